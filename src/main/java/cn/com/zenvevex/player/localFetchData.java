package cn.com.zenvevex.player;

import cn.com.dorreto.go.common.FIFO;
import cn.com.dorreto.go.common.tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads a lesson file (a zip whose entries "0", "1", ... are zipped objects) into the data queue.
 * Entry 0 is the command history and entry k is block k-1; with blocksLoaded blocks already
 * replayed from the history it starts at the next block, else at entry 0. It stops after the
 * last entry or when stopped, and then wakes the queue so its reader does not wait for more.
 */
public class localFetchData extends Thread {
  private FIFO dataQueue;

  private ZipFile zipFile;

  private int entryNo;

  private volatile boolean stopMark = false;

  public localFetchData(playerControl control, FIFO dataQueue, File file,
      int blocksLoaded) throws IOException {
    this.dataQueue = dataQueue;
    zipFile = new ZipFile(file);
    entryNo = blocksLoaded;
  }

  public void run() {
    try {
      ZipEntry entry;
      while (!stopMark && (entry = zipFile.getEntry("" + entryNo++)) != null) {
        InputStream in = zipFile.getInputStream(entry);
        Object get = tools.getZippedObject(ByteBuffer.wrap(in.readAllBytes()));
        in.close();
        dataQueue.add(get);
      }
    } catch (IOException | ClassNotFoundException e) {
      e.printStackTrace();
    } finally {
      try {
        zipFile.close();
      } catch (IOException e) {
      }
      dataQueue.wakeUp();
    }
  }

  public void stopMe() {
    stopMark = true;
    dataQueue.wakeUp();
  }
}
