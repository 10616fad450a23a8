/*
 * Tests the player window end to end through playerWindow: opening a lesson through the file
 * chooser, playback onto the board over time, pause, seeking, stop, the volume sliders and the Try
 * dialog. lesson writes three blocks of commands. Wherever it can, each test waits on what the
 * board or text area shows instead of sleeping a fixed time. Clicks that open a window go through
 * invokeLater; the other clicks go through invokeAndWait, so the checks after them see their
 * result.
 */
package cn.com.zenvevex.player;

import static cn.com.zenvevex.player.playerWindow.*;
import static example.lessonWriter.command;
import static org.junit.jupiter.api.Assertions.*;

import example.lessonWriter;

import java.io.File;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class playerTest {
  @TempDir
  File dir;

  File lesson() throws Exception {
    File f = new File(dir, "l.rec");
    // (4,4) is given 1500 where (3,3) has 0, and the tests expect it to appear later; the second
    // block carries the text that has to reach the text area.
    lessonWriter.write(f, Arrays.asList(
        Arrays.asList(command(2, 0, 3, 3), command(200, 100, 0.5f, 0.5f), command(2, 1500, 4, 4)),
        Arrays.asList(command(118, 0, "hello board"), command(2, 0, 5, 5)),
        Arrays.asList(command(2, 0, 6, 6))), 2);
    return f;
  }

  @Test
  void startShowsWindowAndMessages() throws Exception {
    playerWindow w = new playerWindow();
    for (String b : new String[] { "Open", "Play", "Stop", "Try" }) {
      assertNotNull(w.button(b), b);
    }
    assertNotNull(find(w.frame, playerBoard.class));
    assertNotNull(find(w.frame, volumePanel.class));
    assertNotNull(find(w.frame, positionPanel.class));
    // printed is the stream the frame put in System.out while it was built; its output is expected
    // in the frame's text area.
    w.printed.println("printed line");
    assertTrue(find(w.frame, JTextArea.class).getText().contains("printed line"));
  }

  @Test
  void openPlaysAtTimesToTheEnd() throws Exception {
    playerWindow w = new playerWindow();
    w.open(lesson());
    waitFor(() -> stone(w.control, 3, 3) == 1, 5000);
    assertEquals(0, stone(w.control, 4, 4));
    assertTrue(w.control.isPlaying());
    waitFor(() -> stone(w.control, 4, 4) == 2, 3000);
    waitFor(() -> find(w.frame, JTextArea.class).getText().contains("hello board"), 4000);
    // At the end, playback stops by itself with the position back at 0 and the slider disabled.
    waitFor(() -> !w.control.isPlaying() && !w.control.guageSilder.isEnabled(), 8000);
    assertEquals(0, w.control.getPosition());
    assertEquals(6, w.control.guageSilder.getMaximum());
  }

  @Test
  void pauseRestartSeekAndStop() throws Exception {
    playerWindow w = new playerWindow();
    w.open(lesson());
    waitFor(() -> stone(w.control, 3, 3) == 1, 5000);
    SwingUtilities.invokeAndWait(() -> w.button("Pause").doClick());
    assertFalse(w.control.isPlaying());
    // Longer than the 1500 before (4,4), so the stone would appear if playback were still running.
    Thread.sleep(2500);
    assertEquals(0, stone(w.control, 4, 4), "paused board holds");
    SwingUtilities.invokeAndWait(() -> w.button("Play").doClick());
    waitFor(() -> stone(w.control, 4, 4) == 2, 3000);
    // One event-thread task, so no other event-thread work runs between clearing, seeking to 20
    // and restarting.
    SwingUtilities.invokeAndWait(() -> {
      w.control.clear();
      w.control.setPosition(20);
      w.control.restart();
    });
    assertEquals(2, stone(w.control, 4, 4), "board as it stood before block 2");
    waitFor(() -> stone(w.control, 5, 5) != 0, 5000);
    waitFor(() -> stone(w.control, 6, 6) != 0, 5000);
    SwingUtilities.invokeAndWait(() -> w.button("Stop").doClick());
    assertFalse(w.control.isPlaying());
    assertEquals(0, w.control.getPosition());
    assertEquals(0, stones(w.control));
  }

  @Test
  void emptyFileLeavesPlayerStopped() throws Exception {
    playerWindow w = new playerWindow();
    File empty = new File(dir, "empty.rec");
    empty.createNewFile();
    w.open(empty);
    // Gives the player time to start, if it were going to, before the check.
    Thread.sleep(500);
    assertFalse(w.control.isPlaying());
    w.open(null);
    Thread.sleep(300);
    assertFalse(w.control.isPlaying());
  }

  @Test
  void volumeSlidersSetGains() throws Exception {
    playerWindow w = new playerWindow();
    w.open(lesson());
    waitFor(() -> w.control.isPlaying(), 5000);
    volumePanel v = find(w.frame, volumePanel.class);
    SwingUtilities.invokeAndWait(() -> {
      // Both expected gains below equal 20·log10(value/100) dB: 10 gives −20 and 100 gives 0.
      v.jSliderTalk.setValue(10);
      v.jSliderHit.setValue(100);
    });
    assertEquals(-20f, gain(field(w.control, playerControl.class, "thePlayVoice"), "volume"), 0.01);
    Object hit = field(w.control, cn.com.dorreto.go.mainControl.class, "theHitSound");
    assertEquals(0f, gain(hit, "volume"), 0.01);
    // Called by reflection because only the field's runtime type is at hand here; the Clip it
    // holds should be active right afterwards.
    hit.getClass().getMethod("play").invoke(hit);
    assertTrue(((javax.sound.sampled.Clip) field(hit, hit.getClass(), "theClip")).isActive());
    SwingUtilities.invokeAndWait(() -> w.button("Stop").doClick());
  }

  static Object field(Object o, Class<?> c, String name) throws Exception {
    // getDeclaredField searches only c itself, not its superclasses, so theHitSound is looked up
    // on mainControl rather than on playerControl.
    java.lang.reflect.Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  static float gain(Object o, String name) throws Exception {
    return ((javax.sound.sampled.FloatControl) field(o, o.getClass(), name)).getValue();
  }

  @Test
  void tryDialogWorksOnACopyOfTheBoard() throws Exception {
    playerWindow w = new playerWindow();
    SwingUtilities.invokeAndWait(() -> {
      w.control.executeCommand(command(2, 0, 3, 3));
      w.control.executeCommand(command(200, 0, 0.25f, 0.25f));
    });
    // invokeLater, so the test thread is not held while the dialog is up; showing then waits for
    // its tryOpPanel.
    SwingUtilities.invokeLater(() -> w.button("Try").doClick());
    tryOpPanel op = showing(tryOpPanel.class);
    cn.com.dorreto.go.mainControl t = op.theMainControl;
    java.awt.Window dialog = SwingUtilities.getWindowAncestor(op);
    cn.com.dorreto.go.board b = find(dialog, cn.com.dorreto.go.board.class);
    assertEquals(1, stone(t, 3, 3));
    Thread.sleep(500);
    // f is one grid cell, and the click lands in the middle of cell (5,6); for a 380-pixel board,
    // f is 20 and the click is at (110, 130).
    int f = b.getBoardWidth() / 19;
    SwingUtilities.invokeAndWait(() -> b.dispatchEvent(new java.awt.event.MouseEvent(b,
        java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, f / 2 + 5 * f, f / 2 + 6 * f, 1, false,
        java.awt.event.MouseEvent.BUTTON1)));
    // White, because (3,3) was the last stone played.
    assertEquals(2, stone(t, 5, 6));
    SwingUtilities.invokeAndWait(() -> button(op, "Previous").doClick());
    assertEquals(0, stone(t, 5, 6));
    SwingUtilities.invokeAndWait(() -> button(op, "Last").doClick());
    assertEquals(2, stone(t, 5, 6));
    SwingUtilities.invokeAndWait(() -> button(op, "First").doClick());
    assertEquals(0, stone(t, 5, 6));
    SwingUtilities.invokeAndWait(() -> button(op, "Next").doClick());
    assertEquals(2, stone(t, 5, 6), "next shows the first tried stone again");
    SwingUtilities.invokeAndWait(() -> button(op, "Next").doClick());
    assertEquals(2, stone(t, 5, 6), "next at the last step does nothing");
    assertEquals(1, stone(t, 3, 3));
    SwingUtilities.invokeAndWait(() -> button(op, "Try").doClick());
    assertFalse(t.getTrialState());
    SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(
        new java.awt.event.WindowEvent(dialog, java.awt.event.WindowEvent.WINDOW_CLOSING)));
    waitFor(() -> !op.isShowing(), 3000);
    assertEquals(0, stone(w.control, 5, 6), "the lesson's board is untouched");
    // the pointer marker (command 200) is painted over the board
    playerBoard pb = find(w.frame, playerBoard.class);
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(pb.getWidth(),
        pb.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
    SwingUtilities.invokeAndWait(() -> pb.paint(img.getGraphics()));
    // The marker is expected at 0.25 of the board width on both axes; the left inset is used for y
    // as well.
    int at = Math.round(0.25f * pb.getBoardWidth()) + pb.getInsets().left;
    assertEquals(java.awt.Color.orange.getRGB(), img.getRGB(at, at));
  }
}
