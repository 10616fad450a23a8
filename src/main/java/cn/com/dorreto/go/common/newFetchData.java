/*
 * Client that fetches a stream of zipped objects into a FIFO. On connect it sends its
 * serviceRequest. Each server frame starts with a long total length, and reads accumulate until
 * the whole frame has arrived. The first frame holds a permission int; later ones hold a number
 * plus a zipped object, which is queued. Each frame is answered with a 12-byte frame naming the
 * number wanted next.
 */
package cn.com.dorreto.go.common;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class newFetchData extends goNetClient{
	
    private FIFO dataQueue;
    private serviceRequest request;
    private boolean firstRead=false;
    private boolean rightCheck=false;
    private ByteBuffer readBuffer=null;
    private int recNo=-1;

	public newFetchData(String ip, int port,FIFO dataQueue,serviceRequest request) {
		super(ip, port);
		
		this.dataQueue=dataQueue;
		this.request=request;
		readBuffer = ByteBuffer.allocate(98304);
	}
	
	/**
	 * 续播用
	 * @param ip
	 * @param port
	 * @param dataQueue
	 * @param request
	 * @param recNo 第一片文件编号
	 */
	public newFetchData(String ip, int port,FIFO dataQueue,serviceRequest request,int recNo) {
		super(ip, port);
		
		this.dataQueue=dataQueue;
		this.request=request;
		readBuffer = ByteBuffer.allocate(98304);
		this.recNo=recNo;
	}
	
	@Override
	protected int select() throws IOException {
		return theSelector.select();
	}
	
	@Override
	protected boolean connect(SelectionKey key)
	{
		if(!super.connect(key))return false;

		try {
			tools.sendObject(request, (SocketChannel)key.channel());		
			return true;
		} catch (IOException e) {
            e.printStackTrace();
            return false;
		}
	}

	@Override
	protected void read(SelectionKey key)
	{
		try {
			fetchRead(key);
		} catch (InterruptedException e) {
			return ;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			stopMe();
			return ;
		} catch (IOException e) {
			e.printStackTrace();
			stopMe();
			return ;
		}
	}
	
    private void fetchRead(SelectionKey key)
    throws IOException,ClassNotFoundException,InterruptedException
	{			
		SocketChannel channel=(SocketChannel)key.channel();
		if(firstRead)
		{
			// firstRead is set only after a whole frame has been handled, so a partial frame keeps
			// accumulating across reads.
			readBuffer.clear();			
			firstRead=false;
		}
		if(channel.read(readBuffer)<0)
		{
			stopMe();//服务器已断开
			return;
		}
		readBuffer=tools.fitAnnouncedLength(readBuffer);
		if(readBuffer.getLong(0)>readBuffer.position())return;

		firstRead=true;
		
		readBuffer.flip();
		readBuffer.getLong();
		int backNo=-1;
		if(!rightCheck)
		{
			if(readBuffer.getInt()==communicationSignal.RIGHT_DENY)
			{
				stopMe();
				return;
			}
			rightCheck=true;
			// After permission, 0 is requested first, or recNo when resuming.
			if(recNo==-1)
			{
				backNo=0;
			}
			else
			{
				backNo=recNo;
			}
		}
		else{
			backNo=readBuffer.getInt();
			Object get=tools.getZippedObject(readBuffer);
			dataQueue.add(get);
			// A passedCommands is answered with its startNo. A finished record_ ends the fetch
			// after being queued and gets no answer. Any other record_ asks for the received
			// number plus one, and other types echo the received number.
			if(get instanceof passedCommands)
			{
				backNo=((passedCommands)get).startNo;
			}
			else if(get instanceof record_)
			{
				if(((record_)get).finish)
				{
					super.stopMe();
					return;
				}
				++backNo;
			}
		}
		readBuffer.clear();
		readBuffer.putLong(12);//long 统一长度
		readBuffer.putInt(backNo);
		readBuffer.flip();
		channel.write(readBuffer);
	}
	
	@Override
	public void stopMe()
	{
		super.stopMe();
		// Waking the queue and the selector lets threads blocked on either of them see the stop.
		dataQueue.wakeUp();
		theSelector.wakeup();
	}
}
