/*
 * Client that serves saved slices on demand. Each read takes a 4-byte slice number from the peer
 * and waits until the shared fileNo reaches that number. It then streams the matching file back
 * with tools.sendSlice. End of stream or an IO error stops the loop; a missing file only prints
 * the error.
 */
package cn.com.dorreto.go.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class newDataTransfer extends goNetClient {

    private String saveDir;
    private fileNo theFileNo;
    private ByteBuffer readBuffer;
    
    public newDataTransfer(String ip, int port,String saveDir,fileNo theFileNo) {
		super(ip, port);
		this.saveDir=saveDir;
		this.theFileNo=theFileNo;
		readBuffer = ByteBuffer.allocate(65536);
    }

	protected void read(SelectionKey key) {
		SocketChannel channel=(SocketChannel)key.channel();
		try {
			if(channel.read(readBuffer)<0)
			{
				stopMe();//对方已断开
				return;
			}
			if(readBuffer.position()<4)return;//片号还没收全
			int sliceNo=readBuffer.getInt(0);
			// Any bytes after the first four are dropped here.
			readBuffer.clear();
			theFileNo.waitNextNo(sliceNo);
			tools.sendSlice(sliceNo,channel,readBuffer,saveDir);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return ;
		} catch (IOException e) {
			e.printStackTrace();
			stopMe();
			return ;
		}	
	}

	@Override
	protected int select() throws IOException {
		return theSelector.select();
	}
	
}
