/*
 * Exercises the network side against local sockets. netExample.fetch and relay talk to a lesson
 * served from a file built here, while newReceiveData and newDataTransfer are driven directly with
 * hand-written frames. Each data frame checked here is a long giving the frame's whole length,
 * then an int number, then the body; the bare replies are four-byte ints. lesson builds the files
 * as a jar whose entry names are the numbers 0, 1, 2 and on, with entry 0 an empty passedCommands.
 */
package cn.com.dorreto.go.common;

import static org.junit.jupiter.api.Assertions.*;

import example.lessonWriter;
import example.netExample;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// a separate thread, since a hung fetch or relay waits in calls that ignore interrupts
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class netTest {
  @TempDir
  File dir;

  /** A lesson: entry 0 an empty history, then the given entries, raw bytes or zipped objects. */
  File lesson(String name, Object... entries) throws IOException {
    File file = new File(dir, name);
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file))) {
      tools.saveZippedObject(new passedCommands(), jar, "0");
      for (int n = 1; n <= entries.length; n++) {
        // Raw bytes are stored as they are, which gives an entry that cannot be read back as a
        // zipped object.
        if (entries[n - 1] instanceof byte[]) {
          jar.putNextEntry(new ZipEntry("" + n));
          jar.write((byte[]) entries[n - 1]);
        } else {
          tools.saveZippedObject(entries[n - 1], jar, "" + n);
        }
      }
    }
    return file;
  }

  /** An unfinished block whose voice is noise, so that its entry outgrows the network buffers. */
  static record_ noisyBlock() {
    record_ rec = new record_();
    rec.au = new byte[200000];
    // A fixed seed makes every call return the same bytes, so a test can compare a fetched block
    // with a fresh one; random bytes also barely compress, so the entry stays near 200000 bytes.
    new Random(1).nextBytes(rec.au);
    return rec;
  }

  @Test
  void fetchesWholeLessonAndStopsOnDeny() throws Exception {
    File lesson = new File(dir, "l.rec");
    lessonWriter.writeSample(lesson, 1);
    List<Object> got = netExample.fetch("127.0.0.1", 17100, lesson, "l.rec");
    assertTrue(got.get(0) instanceof passedCommands);
    assertEquals(4, got.size());
    assertTrue(((record_) got.get(3)).finish);
    // The requested name differs from the served file, so nothing follows the refusal.
    List<Object> denied = netExample.fetch("127.0.0.1", 17101, lesson, "missing.rec");
    assertEquals(0, denied.size());
  }

  @Test
  void fetchTakesLargeEntriesAndStopsWhenServerClosesOrEntryIsCorrupt() throws Exception {
    // the server closes after the last entry, which is not marked finished
    List<Object> got = netExample.fetch("127.0.0.1", 17103, lesson("big.rec", noisyBlock()), "big.rec");
    assertEquals(2, got.size());
    assertArrayEquals(noisyBlock().au, ((record_) got.get(1)).au);
    List<Object> corrupt = netExample.fetch("127.0.0.1", 17104,
        lesson("bad.rec", "not a zipped object".getBytes()), "bad.rec");
    // Only entry 0 arrives; fetching stops at the entry that fails to unzip.
    assertEquals(1, corrupt.size());
  }

  @Test
  void relaysSlicesByteForByte() throws Exception {
    File sample = new File(dir, "l.rec");
    lessonWriter.writeSample(sample, 1);
    File big = lesson("big.rec", noisyBlock());
    int port = 17102;
    for (File lesson : new File[] { sample, big }) {
      // Ports 17102 and then 17103; each relay returns a folder that holds entry n as n.rec.
      File to = netExample.relay("127.0.0.1", port++, lesson);
      try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(lesson)) {
        for (int n = 0; n < zip.size(); n++) {
          assertArrayEquals(zip.getInputStream(zip.getEntry("" + n)).readAllBytes(),
              Files.readAllBytes(new File(to, n + ".rec").toPath()));
        }
      }
    }
  }

  static int readInt(InputStream in) throws IOException {
    // Big-endian, as ByteBuffer reads by default; a stream that ends early gives fewer than four
    // bytes, and getInt then throws BufferUnderflowException.
    return ByteBuffer.wrap(in.readNBytes(4)).getInt();
  }

  @Test
  void receiverTurnsAwaySecondSenderAndTakesNextOneAfterFirstLeaves() throws Exception {
    fileNo saved = new fileNo(-1);
    newReceiveData receiver = new newReceiveData(17106, dir + File.separator, saved, 5);
    receiver.setDaemon(true);
    receiver.start();
    Thread.sleep(1000); // the receiver listens before the senders connect
    Socket first = new Socket("127.0.0.1", 17106);
    assertEquals(5, readInt(first.getInputStream()));
    try (Socket second = new Socket("127.0.0.1", 17106)) {
      second.setSoTimeout(5000);
      // -1 means the receiver closed this connection without sending anything.
      assertEquals(-1, second.getInputStream().read());
    }
    first.close();
    Thread.sleep(300); // the receiver sees the first leave before the next comes
    try (Socket third = new Socket("127.0.0.1", 17106)) {
      third.setSoTimeout(5000);
      assertEquals(5, readInt(third.getInputStream()));
      OutputStream out = third.getOutputStream();
      // 15 bytes: the long 15 (8 bytes), slice number 5 (4 bytes) and the 3-byte body abc; the
      // receiver answers with 6.
      out.write(ByteBuffer.allocate(15).putLong(15).putInt(5).put("abc".getBytes()).array());
      assertEquals(6, readInt(third.getInputStream()));
    }
    assertEquals("abc", Files.readString(new File(dir, "5.rec").toPath()));
    assertTrue(receiver.isAlive());
  }

  @Test
  void senderWaitsForWholeSliceNumberAndStopsWhenPeerCloses() throws Exception {
    Files.write(new File(dir, "0.rec").toPath(), "zero".getBytes());
    Files.write(new File(dir, "1.rec").toPath(), "one".getBytes());
    try (ServerSocket server = new ServerSocket(17107)) {
      newDataTransfer sender = new newDataTransfer("127.0.0.1", 17107, dir + File.separator, new fileNo(1));
      sender.setDaemon(true);
      sender.start();
      try (Socket peer = server.accept()) {
        OutputStream out = peer.getOutputStream();
        // The number 1 is sent in two halves 300 ms apart, so the sender has to wait for all four
        // bytes before it answers.
        out.write(new byte[] { 0, 0 });
        out.flush();
        Thread.sleep(300);
        out.write(new byte[] { 0, 1 });
        // An 8-byte length, a 4-byte number and the 3 bytes of 1.rec make 15.
        ByteBuffer slice = ByteBuffer.wrap(peer.getInputStream().readNBytes(15));
        assertEquals(15, slice.getLong());
        assertEquals(1, slice.getInt());
      }
      sender.join(5000);
      assertFalse(sender.isAlive());
    }
  }
}
