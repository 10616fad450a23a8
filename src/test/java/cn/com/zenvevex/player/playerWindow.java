package cn.com.zenvevex.player;

import cn.com.dorreto.go.mainControl;
import cn.com.dorreto.go.step;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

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
    PrintStream out = System.out;
    SwingUtilities.invokeAndWait(() -> frame = playerMain.createFrame());
    printed = System.out;
    System.setOut(out);
    control = find(frame, startTryPanel.class).thePlayerControl;
  }

  public static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) {
      return type.cast(c);
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        T found = find(child, type);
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
    if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
      return (AbstractButton) c;
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        AbstractButton found = button(child, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Clicks Open and picks file in its dialog (null cancels it). */
  public void open(File file) throws Exception {
    SwingUtilities.invokeLater(() -> button("Open").doClick());
    JFileChooser[] chooser = new JFileChooser[1];
    waitFor(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && find(w, JFileChooser.class) != null) {
          chooser[0] = find(w, JFileChooser.class);
        }
      }
      return chooser[0] != null;
    }, 10000);
    SwingUtilities.invokeAndWait(() -> {
      if (file == null) {
        chooser[0].cancelSelection();
      } else {
        chooser[0].setSelectedFile(file);
        chooser[0].approveSelection();
      }
    });
  }

  public static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    while (!done.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      Thread.sleep(20);
    }
  }

  /** Colour of the stone shown at (x, y), 0 when none. */
  public static int stone(mainControl c, int x, int y) {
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
