/*
 * Builds the player's frame on the event thread and gives tests ways to find its components, wait
 * for windows and conditions, answer the Open dialog and read the stones the board shows. control
 * and printed are set only by the constructor.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.mainControl;
import cn.com.dorreto.go.step;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Test helper: the player's window as playerMain builds it, and ways to drive it. */
public class playerWindow {
  public JFrame frame;
  public playerControl control;
  public PrintStream printed;

  public playerWindow() throws Exception {
    // createFrame leaves another stream in System.out; it is kept as printed and the original is
    // restored, so the tests' own output still reaches the console.
    PrintStream out = System.out;
    SwingUtilities.invokeAndWait(() -> frame = playerMain.createFrame());
    printed = System.out;
    System.setOut(out);
    control = find(frame, startTryPanel.class).thePlayerControl;
  }

  public static <T> T find(Component c, Class<T> type) {
    return find(c, type, found -> true);
  }

  /**
   * Depth-first, parent before children; returns the first match, or null when nothing in the tree
   * matches.
   */
  public static <T> T find(Component c, Class<T> type, Predicate<T> wanted) {
    if (type.isInstance(c) && wanted.test(type.cast(c))) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type, wanted);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public AbstractButton button(String text) {
    return button(frame, text);
  }

  public static AbstractButton button(Component c, String text) {
    return find(c, AbstractButton.class, b -> text.equals(b.getText()));
  }

  /** Waits for a showing window that holds a type, and returns that component. */
  public static <T> T showing(Class<T> type) throws InterruptedException {
    // A list, because the lambda cannot assign a local; it holds the first component found, and
    // waitFor throws AssertionError after 10 s.
    List<T> found = new ArrayList<T>();
    waitFor(() -> {
      for (Window w : Window.getWindows()) {
        T component = w.isShowing() ? find(w, type) : null;
        if (component != null) {
          found.add(component);
          return true;
        }
      }
      return false;
    }, 10000);
    return found.get(0);
  }

  /** Clicks Open and picks file in its dialog (null cancels it). */
  public void open(File file) throws Exception {
    // invokeLater, so the test thread is free to find and answer the chooser while the click is
    // still being handled.
    SwingUtilities.invokeLater(() -> button("Open").doClick());
    JFileChooser chooser = showing(JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      if (file == null) {
        chooser.cancelSelection();
      } else {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      }
    });
  }

  public static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    // Checks before sleeping, so a condition that is already true returns at once; otherwise it
    // polls every 20 ms.
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(20);
    }
  }

  /** Colour of the stone shown at (x, y), 0 when none. */
  public static int stone(mainControl c, int x, int y) {
    // Takes the first shown step at (x, y).
    for (Iterator it = c.getDisplayIterator(); it.hasNext();) {
      step s = (step) it.next();
      if (s.x == x && s.y == y) {
        return s.getColor();
      }
    }
    return 0;
  }

  public static int stones(mainControl c) {
    int n = 0;
    for (Iterator it = c.getDisplayIterator(); it.hasNext(); it.next()) {
      n++;
    }
    return n;
  }
}
