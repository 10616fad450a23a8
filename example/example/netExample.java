package example;

import cn.com.dorreto.go.common.FIFO;
import cn.com.dorreto.go.common.fileNo;
import cn.com.dorreto.go.common.newDataTransfer;
import cn.com.dorreto.go.common.newFetchData;
import cn.com.dorreto.go.common.newReceiveData;
import cn.com.dorreto.go.common.record_;
import cn.com.dorreto.go.common.serviceRequest;
import cn.com.dorreto.go.common.serviceType;
import stub.server.lessonServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The network library on this machine. It serves a lesson with the lesson-server stand-in and
 * fetches it with newFetchData; then it relays the lesson's entries, as slice files N.rec, from one
 * folder to another with newDataTransfer (sender) and newReceiveData (receiver).
 * Arguments: host port lesson-file. A missing lesson file is first written as a sample lesson.
 */
public class netExample {
  public static void main(String[] args) throws Exception {
    String host = args.length > 0 ? args[0] : "127.0.0.1";
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 7000;
    File lesson = new File(args.length > 2 ? args[2] : "lesson.rec");
    if (!lesson.exists()) {
      lessonWriter.writeSample(lesson, 10);
      System.out.println("wrote the sample lesson " + lesson);
    }
    fetch(host, port, lesson, lesson.getName());
    relay(host, port + 1, lesson);
  }

  /** Fetches the lesson called name from a stand-in serving lessonFile; returns what arrived. */
  public static List<Object> fetch(String host, int port, File lessonFile, String name)
      throws IOException {
    lessonServer server = new lessonServer(host, port, lessonFile);
    server.start();
    serviceRequest request = new serviceRequest();
    request.serviceNo = serviceType.REQUEST_VOD;
    request.params = new LinkedList<Object>();
    request.params.add(name);
    FIFO dataQueue = new FIFO(3);
    new newFetchData(host, port, dataQueue, request).start();
    List<Object> got = new ArrayList<Object>();
    try {
      Object get;
      do {
        get = dataQueue.remove();
        got.add(get);
        System.out.println("fetched " + get.getClass().getSimpleName());
      } while (!(get instanceof record_) || !((record_) get).finish);
    } catch (InterruptedException e) {
      System.out.println("fetch of " + name + " stopped after " + got.size() + " entries");
    }
    server.close();
    return got;
  }

  /** Relays the lesson's entries as slices; returns the receiving folder. */
  public static File relay(String host, int port, File lessonFile)
      throws IOException, InterruptedException {
    File from = Files.createTempDirectory("slices").toFile();
    File to = Files.createTempDirectory("received").toFile();
    int last = -1;
    try (ZipFile zip = new ZipFile(lessonFile)) {
      for (ZipEntry entry; (entry = zip.getEntry("" + (last + 1))) != null; last++) {
        Files.write(new File(from, (last + 1) + ".rec").toPath(), zip.getInputStream(entry).readAllBytes());
      }
    }
    fileNo saved = new fileNo(-1);
    newReceiveData receiver = new newReceiveData(port, to + File.separator, saved, 0);
    receiver.setDaemon(true);
    receiver.start();
    Thread.sleep(1000); // the receiver listens before the sender connects
    newDataTransfer sender = new newDataTransfer(host, port, from + File.separator, new fileNo(last));
    sender.setDaemon(true);
    sender.start();
    saved.waitNextNo(last);
    for (int n = 0; n <= last; n++) {
      File file = new File(to, n + ".rec");
      System.out.println("saved " + file + " (" + file.length() + " bytes)");
    }
    return to;
  }
}
