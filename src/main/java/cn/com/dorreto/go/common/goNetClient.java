/*
 * Client side of goNet. openSelector starts a non-blocking connect to ip:port and waits for the
 * connect event; connect completes it and switches the key to reads. close shuts the channel and
 * selector, and accept always refuses because the client never listens.
 */
package cn.com.dorreto.go.common;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * 连接到ip:port的客户端
 */
public abstract class goNetClient extends goNet {

	protected String ip;
	protected SocketChannel channel;

	public goNetClient(String ip, int port) {
		this.ip=ip;
		this.port=port;
	}

	@Override
	protected boolean openSelector() {
		try {
			theSelector=Selector.open();
			channel=SocketChannel.open();
			channel.configureBlocking(false);
			channel.connect(new InetSocketAddress(ip, port));
			channel.register(theSelector, SelectionKey.OP_CONNECT);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected boolean connect(SelectionKey key) {
		try {
			// finishConnect is false while the connection is still pending.
			if(!channel.finishConnect())return false;
			key.interestOps(SelectionKey.OP_READ);
			return true;
		} catch (IOException e) {
			e.printStackTrace();//连接失败
			stopMe();
			return false;
		}
	}

	@Override
	protected boolean accept(SelectionKey key) {
		return false;
	}

	@Override
	protected void close() {
		closeSocketChannel(channel);
		try {
			theSelector.close();
		} catch (IOException e) {}
	}
}
