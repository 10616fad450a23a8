/*
 * Server that receives slices from one client at a time. On accept it sends the starting number as
 * a bare 4-byte int. Each frame it then reads has the layout tools.sendSlice writes: a long total
 * length, an int number, then the file bytes. The file part is saved as saveDir + number + ".rec",
 * the shared fileNo is set to that number, and the number plus one is sent back as a bare int.
 */
package cn.com.dorreto.go.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class newReceiveData extends goNetServer{

	private String saveDir;
	private fileNo theFileNo;
	private boolean firstRead;
    protected ByteBuffer readBuffer=null;
    private int startNo=0;
    private boolean isConnected=false;

	
	public newReceiveData(int port,String saveDir,fileNo theFileNo,int startNo)
	{
		this.port=port;
		this.saveDir=saveDir;
		this.theFileNo=theFileNo;
		this.startNo=startNo;
		readBuffer = ByteBuffer.allocate(65536);
		firstRead=true;
	}
	
	protected boolean accept(SelectionKey key)
	{
		// isConnected is cleared only when read closes the current client.
		if(isConnected)
		{
			try {
				closeSocketChannel(((ServerSocketChannel)key.channel()).accept());//已有连接,拒绝新的连接
			} catch (IOException e) {}
			return false;
		}
		if(!super.accept(key))return false;
		SocketChannel channel=socketChannel;
		readBuffer.clear();
		readBuffer.putInt(startNo);
		readBuffer.flip();
		try {
			channel.write(readBuffer);
		} catch (IOException e) {
			return false;
		}
		isConnected=true;
		return true;
	}
	
	protected void close(){super.close();}
	
	@Override
	protected void read(SelectionKey key)
	{
		SocketChannel channel=(SocketChannel)key.channel();
		try {
			if(firstRead)
			{
				readBuffer.clear();
				firstRead=false;
			}
			if(channel.read(readBuffer)<0)
			{
				closeSocketChannel(channel);//对方已断开
				isConnected=false;
				firstRead=true;
				return;
			}
			readBuffer=tools.fitAnnouncedLength(readBuffer);
			// The frame is complete once position reaches its announced length; earlier reads just
			// return and keep the bytes.
			if(readBuffer.getLong(0)>readBuffer.position())return;
			readBuffer.flip();
			readBuffer.getLong();
			int no=readBuffer.getInt();
			File file=new File(saveDir+no+".rec");
			FileOutputStream fileOut=new FileOutputStream(file);
			FileChannel fileChannel=fileOut.getChannel();
			try {
				fileChannel.write(readBuffer);
			} finally {
				fileChannel.close();
				fileOut.close();
			}
			// fileNo is set only after the file is closed, so threads in waitNextNo resume once
			// the slice is fully written.
			theFileNo.setValue(no);
			readBuffer.clear();
			readBuffer.putInt(no+1);
			readBuffer.flip();
			channel.write(readBuffer);
			firstRead=true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();//没有写权限
			stopMark=true;
		} catch (IOException e) {
			e.printStackTrace();
			// Other IO errors drop only this client and reset state so a new one can connect,
			// whereas a missing file stops the whole loop.
			closeSocketChannel(channel);
			isConnected=false;
			firstRead=true;
		}		
	}
	@Override
	protected int select() throws IOException {
		return theSelector.select();
	}

	@Override
	protected Object attachment() {
		return null;
	}
	
}
