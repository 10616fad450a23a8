/*
 * Server side of goNet. openSelector binds a non-blocking listening channel on port and waits for
 * accept events. accept takes the pending connection, registers it for reads with the object
 * attachment gives, and keeps it in socketChannel. connect always refuses; close shuts the last
 * accepted channel, the listener and the selector.
 */
package cn.com.dorreto.go.common;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

/**
 * 在port上接受连接的服务端
 */
public abstract class goNetServer extends goNet {

	private ServerSocketChannel serverChannel;
	// 最近接受的连接
	protected SocketChannel socketChannel;

	@Override
	protected boolean openSelector() {
		try {
			theSelector=Selector.open();
			serverChannel=ServerSocketChannel.open();
			serverChannel.configureBlocking(false);
			serverChannel.bind(new InetSocketAddress(port));
			serverChannel.register(theSelector, SelectionKey.OP_ACCEPT);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected boolean accept(SelectionKey key) {
		try {
			socketChannel=serverChannel.accept();
			// A non-blocking accept returns null when no connection is waiting.
			if(socketChannel==null)return false;
			socketChannel.configureBlocking(false);
			socketChannel.register(theSelector, SelectionKey.OP_READ, attachment());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	protected abstract Object attachment();

	@Override
	protected boolean connect(SelectionKey key) {
		return false;
	}

	@Override
	protected void close() {
		closeSocketChannel(socketChannel);
		try {
			serverChannel.close();
			theSelector.close();
		} catch (IOException e) {}
	}
}
