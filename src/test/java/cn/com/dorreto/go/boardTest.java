/*
 * Drives the board logic of a freshly built player window through playerControl.executeCommand,
 * and checks what it shows through the stone and stones helpers, which read the display iterator.
 * click turns each coordinate pair into one command 2, so each test is a run of commands followed
 * by checks on the shown stones, the frame title or the messages sent to observers. The last test
 * goes through the real file chooser: it is opened on the event thread while the test thread waits
 * for it to show.
 */
package cn.com.dorreto.go;

import static cn.com.zenvevex.player.playerWindow.*;
import static example.lessonWriter.command;
import static org.junit.jupiter.api.Assertions.*;

import cn.com.dorreto.go.common.tools;
import cn.com.zenvevex.player.playerControl;
import cn.com.zenvevex.player.playerWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class boardTest {
  @TempDir
  File dir;

  /**
   * Takes x, y pairs; an odd count reads past the array and throws.
   */
  static void click(playerControl c, int... xy) {
    for (int i = 0; i < xy.length; i += 2) {
      c.executeCommand(command(2, 0, xy[i], xy[i + 1]));
    }
  }

  @Test
  void stonesAlternateAndCaptureRemovesDeadStones() throws Exception {
    playerControl c = new playerWindow().control;
    // Colours alternate from black (1): (1,0) black, (0,0) white, then (0,1) black, which fills
    // the last liberty of the white corner stone, then (5,5) white, so three stones remain.
    click(c, 1, 0, 0, 0, 0, 1, 5, 5);
    assertEquals(1, stone(c, 1, 0));
    assertEquals(0, stone(c, 0, 0), "white corner stone captured");
    click(c, 1, 0);
    assertEquals(3, stones(c), "occupied point refused");
    c.executeCommand(command(103, 0));
    assertEquals(0, stones(c));
    click(c, 9, 9);
    assertEquals(0, stones(c), "no stone while not at the last step");
    c.executeCommand(command(105, 0));
    c.executeCommand(command(105, 0));
    // Two forward steps from the empty start show (1,0) and the white (0,0), from before its
    // capture.
    assertEquals(2, stones(c));
    c.executeCommand(command(104, 0));
    c.executeCommand(command(105, 0));
    c.executeCommand(command(106, 0));
    assertEquals(1, stone(c, 0, 1));
    c.executeCommand(command(106, 0));
    assertEquals(2, stone(c, 0, 0), "previous brings the captured stone back");
    c.executeCommand(command(108, 0));
    // The display now shows the board from before the capture, so this click is the third move and
    // is black.
    click(c, 9, 9);
    assertEquals(1, stone(c, 9, 9));
    assertEquals(0, stone(c, 5, 5), "cut dropped the later steps");
    assertEquals(2, stone(c, 0, 0));
  }

  @Test
  void keepColourNextColourFindSelectMoveAndDianMu() throws Exception {
    playerWindow w = new playerWindow();
    playerControl c = w.control;
    LinkedList<Object> told = new LinkedList<Object>();
    // Each notification is cast to mainControl.message and only its arg is kept, so a notification
    // of another type throws inside the observer.
    c.addObserver((o, m) -> told.add(((mainControl.message) m).arg));
    c.executeCommand(command(116, 0, 2));
    c.executeCommand(command(117, 0, true));
    click(c, 3, 3, 4, 4);
    assertEquals(2, stone(c, 4, 4));
    c.executeCommand(command(117, 0, false));
    click(c, 5, 5);
    assertEquals(2, stone(c, 5, 5), "keep off: the set colour plays once more");
    c.executeCommand(command(101, 0, true));
    click(c, 3, 3);
    assertEquals(1, stones(c), "find goes to the step of that stone");
    c.executeCommand(command(101, 0, false));
    c.executeCommand(command(104, 0));
    c.executeCommand(command(107, 0, true));
    click(c, 5, 5, 6, 6);
    c.executeCommand(command(107, 0, false));
    assertEquals(0, stone(c, 5, 5));
    assertEquals(2, stone(c, 6, 6), "selected stone moved");
    c.executeCommand(command(110, 0, true));
    click(c, 0, 0, 1, 1, 1, 1);
    c.executeCommand(command(110, 0, false));
    c.executeCommand(command(109, 0, true));
    click(c, 18, 18);
    c.executeCommand(command(109, 0, false));
    c.executeCommand(command(114, 0));
    assertTrue(told.contains("(黑目:1)   (白目:1)  (黑-白:0)\n"), told.toString());
    assertEquals(3, stones(c), "dian-mu clicks place no stones");
  }

  @Test
  void recordsLoadRenameActivate() throws Exception {
    playerWindow w = new playerWindow();
    playerControl c = w.control;
    click(c, 3, 3);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Serialized while the record holds the single stone at (3,3); command 115 later shows that
    // stone again.
    new ObjectOutputStream(bytes).writeObject(c.getCurrentData().theBoardData);
    c.executeCommand(command(111, 0, "second"));
    assertEquals(0, stones(c));
    assertEquals("second", w.frame.getTitle());
    c.executeCommand(command(115, 0, bytes.toByteArray()));
    assertEquals(1, stone(c, 3, 3));
    c.executeCommand(command(112, 0, "renamed"));
    assertEquals("renamed", w.frame.getTitle());
    // The checks after this expect index 1 to be the record titled second, with no stones.
    c.executeCommand(command(113, 0, 1));
    assertEquals("second", w.frame.getTitle());
    assertEquals(0, stones(c));
    // the class filter refuses classes outside the project's records
    ByteArrayOutputStream other = new ByteArrayOutputStream();
    // DefaultBoundedRangeModel serializes without trouble, so writing succeeds and only the read
    // side can make the call below fail.
    new ObjectOutputStream(other).writeObject(new javax.swing.DefaultBoundedRangeModel());
    assertThrows(java.io.InvalidClassException.class,
        () -> tools.getObject(ByteBuffer.wrap(other.toByteArray())));
  }

  @Test
  void openQiPuShowsBoardFileAndName() throws Exception {
    playerWindow w = new playerWindow();
    boardData b = new boardData();
    b.add(2, 2);
    b.add(3, 3);
    File f = new File(dir, "game.qipu");
    tools.saveObject(b, f);
    // invokeLater, because the chooser is shown inside this call; the test thread finds it with
    // showing and approves it on the event thread.
    SwingUtilities.invokeLater(() -> w.control.openQiPu());
    JFileChooser ch = showing(JFileChooser.class);
    assertTrue(ch.getFileFilter().accept(f));
    SwingUtilities.invokeAndWait(() -> {
      ch.setSelectedFile(f);
      ch.approveSelection();
    });
    waitFor(() -> "game.qipu".equals(w.frame.getTitle()), 5000);
    // The second stone added to boardData is white.
    assertEquals(2, stone(w.control, 3, 3));
  }
}
