/*
 * Stand-in for the lesson server (a game's server is not rebuilt here). It serves one lesson file,
 * in the player's lesson format, on a port of this machine, speaking the protocol newFetchData
 * expects: it reads the serviceRequest (long length, serialized object), answers OK for a VOD
 * request naming its lesson file and RIGHT_DENY otherwise (long 12, int signal), then for each
 * acknowledged number (long 12, int number) sends that entry of the lesson as long length,
 * int number, zipped object, until the client closes or the entry does not exist.
 */
package stub.server;

import cn.com.dorreto.go.common.communicationSignal;
import cn.com.dorreto.go.common.serviceRequest;
import cn.com.dorreto.go.common.serviceType;
import cn.com.dorreto.go.common.tools;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class lessonServer extends Thread {
  private final ServerSocketChannel server;
  private final File lesson;

  public lessonServer(String host, int port, File lesson) throws IOException {
    server = ServerSocketChannel.open();
    server.bind(new InetSocketAddress(host, port));
    this.lesson = lesson;
  }

  public void run() {
    while (server.isOpen()) {
      try (SocketChannel channel = server.accept()) {
        serve(channel);
      } catch (AsynchronousCloseException e) {
        return;
      } catch (IOException | ClassNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  public void close() throws IOException {
    server.close();
  }

  private void serve(SocketChannel channel) throws IOException, ClassNotFoundException {
    serviceRequest request = (serviceRequest) tools.getObject(readMessage(channel));
    boolean known = request.serviceNo == serviceType.REQUEST_VOD && request.params != null
        && lesson.getName().equals(request.params.getFirst());
    send(channel, known ? communicationSignal.OK : communicationSignal.RIGHT_DENY, new byte[0]);
    if (!known) {
      return;
    }
    try (ZipFile zip = new ZipFile(lesson)) {
      ByteBuffer ack;
      ZipEntry entry;
      while ((ack = readMessage(channel)) != null
          && (entry = zip.getEntry("" + ack.getInt(0))) != null) {
        send(channel, ack.getInt(0), zip.getInputStream(entry).readAllBytes());
      }
    }
  }

  private static void send(SocketChannel channel, int number, byte[] body) throws IOException {
    ByteBuffer out = ByteBuffer.allocate(12 + body.length);
    out.putLong(out.capacity()).putInt(number).put(body).flip();
    while (out.hasRemaining()) {
      channel.write(out);
    }
  }

  /** Reads one message (a long giving its whole length, then the body); null at the end. */
  private static ByteBuffer readMessage(SocketChannel channel) throws IOException {
    ByteBuffer head = ByteBuffer.allocate(8);
    if (!readFully(channel, head)) {
      return null;
    }
    ByteBuffer body = ByteBuffer.allocate((int) head.getLong(0) - 8);
    if (!readFully(channel, body)) {
      return null;
    }
    return body.flip();
  }

  private static boolean readFully(SocketChannel channel, ByteBuffer buffer) throws IOException {
    while (buffer.hasRemaining()) {
      if (channel.read(buffer) < 0) {
        return false;
      }
    }
    return true;
  }
}
