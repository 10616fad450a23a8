package cn.com.dorreto.go.common;

import static org.junit.jupiter.api.Assertions.*;

import example.lessonWriter;
import example.netExample;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class netTest {
  @TempDir
  File dir;

  @Test
  void fetchesWholeLessonAndStopsOnDeny() throws Exception {
    File lesson = new File(dir, "l.rec");
    lessonWriter.writeSample(lesson, 1);
    List<Object> got = netExample.fetch("127.0.0.1", 17100, lesson, "l.rec");
    assertTrue(got.get(0) instanceof passedCommands);
    assertEquals(4, got.size());
    assertTrue(((record_) got.get(3)).finish);
    List<Object> denied = netExample.fetch("127.0.0.1", 17101, lesson, "missing.rec");
    assertEquals(0, denied.size());
  }

  @Test
  void relaysSlicesByteForByte() throws Exception {
    File lesson = new File(dir, "l.rec");
    lessonWriter.writeSample(lesson, 1);
    File to = netExample.relay("127.0.0.1", 17102, lesson);
    try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(lesson)) {
      for (int n = 0; n <= 3; n++) {
        assertArrayEquals(zip.getInputStream(zip.getEntry("" + n)).readAllBytes(),
            Files.readAllBytes(new File(to, n + ".rec").toPath()));
      }
    }
  }
}
