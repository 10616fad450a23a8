/*
 * Base thread for a selector loop. run has the subclass open the selector, then selects and passes
 * each ready key to connect, accept and read, in that order. It stops when stopMark is set or
 * select throws, and finally calls close. Because stopMark is checked only between selects,
 * stopping a blocked select also needs a selector wakeup, as newFetchData.stopMe does.
 */
package cn.com.dorreto.go.common;

import java.io.IOException;
import java.net.Socket;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public abstract class goNet extends Thread{
	
    protected int port;
    protected Selector theSelector;
    protected volatile boolean stopMark=false;//挂接点

    @Override
    public void run() {
    	SelectionKey key;
    	Set keys;
    	if(!openSelector())return;
        while (!stopMark) {
            try {
                // A count of zero, as after a wakeup, goes straight back to the stop check.
                if(select()==0)continue;
            } catch (IOException ex) {
                ex.printStackTrace();
                break;
            }
            keys = theSelector.selectedKeys();
            Iterator i=keys.iterator();
            while (i.hasNext()) {
                key=(SelectionKey)i.next();
                if(key.isConnectable())
                {
                	connect(key);
                }
                if(key.isAcceptable()){
                    accept(key);
                }
                if(key.isReadable()){
                    read(key);
                }
            }
            // The selector never empties its selected set itself; without this clear, keys already
            // handled would be handled again.
            keys.clear();
        }
        close();
    }

    protected abstract void close();
    protected abstract int select() throws IOException ;
    protected abstract boolean openSelector();
    protected abstract boolean accept(SelectionKey key);
    protected abstract void read(SelectionKey key);
    protected abstract boolean connect(SelectionKey key);

    protected void closeSocketChannel(SocketChannel channel)
    {
        if(channel==null)return;
	    Socket socket = channel.socket();
	    try {
			socket.shutdownInput();
		    socket.shutdownOutput();
			socket.close();
		} catch (IOException e) {}
	    try {
			channel.close();
		} catch (IOException e) {}
    }
    
    public void stopMe()
    {
    	stopMark=true;
    }
}
