/*
 * Shows the playback slider with an elapsed-time label and turns user seeks into a restart from
 * the chosen position. Pressing the mouse or a navigation key pauses playback if it is running and
 * notes that it must resume. Each accepted slider change clears playerControl and stores the new
 * position. On release, the 1.2 s timer is restarted; when it fires it calls restart, which
 * rebuilds playback from that position because clear removed the player.
 */
package cn.com.zenvevex.player;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;

public class positionPanel extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();

  JSlider jSliderPosition = new JSlider();

  JLabel time = new JLabel("00:00");

  playerControl thePlayerControl;
  
  /**
   * dragging and shifting mark a mouse drag or a key-driven move in progress; resume marks that
   * playback was paused by one and must be restarted.
   */
  boolean dragging = false;
  
  boolean shifting = false;
  
  boolean resume = false;
  
  Timer timer;

  /**
   * Hands the slider to the control as guageSilder so playback can move and enable it.
   */
  public positionPanel(final playerControl thePlayerControl) {
    this.thePlayerControl = thePlayerControl;
    thePlayerControl.guageSilder = jSliderPosition;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The timer stops itself after firing once. Calling restart on each release pushes the firing
    // back, so several quick moves lead to one resume.
    timer = new Timer(1200, new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        resume = false;
        thePlayerControl.restart();
        timer.stop();
      }
    });
    timer.stop();
  }

  void jbInit() throws Exception {
    jSliderPosition.setValue(0);
    jSliderPosition.setEnabled(false);
    jSliderPosition.addChangeListener(new positionPanel_jSliderPosition_changeAdapter(
        this));
    jSliderPosition.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (thePlayerControl.isPlaying()) {
          thePlayerControl.pause();
          resume = true;
        }
        dragging = true;
      }
      public void mouseReleased(MouseEvent e) {
        if (resume) {
          timer.restart();
        }
        dragging = false;
      }
    });
    
    jSliderPosition.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == e.VK_PAGE_UP || e.getKeyCode() == e.VK_PAGE_DOWN
            || e.getKeyCode() == e.VK_HOME || e.getKeyCode() == e.VK_END
            || e.getKeyCode() == e.VK_LEFT || e.getKeyCode() == e.VK_RIGHT
            || e.getKeyCode() == e.VK_UP || e.getKeyCode() == e.VK_DOWN) {
          // Held keys auto-repeat keyPressed; this flag makes only the first press pause playback.
          if (shifting) {
            return;
          }

          if (thePlayerControl.isPlaying()) {
            thePlayerControl.pause();
            resume = true;
          }
          shifting = true;
        }
      }

      public void keyReleased(KeyEvent e) {
        if (!shifting) {
          return;
        }
        if (resume) {
          timer.restart();
        }
        shifting = false;
      }
    });
    
    this.setLayout(borderLayout1);
    this.add(jSliderPosition, BorderLayout.CENTER);
    this.add(time, BorderLayout.EAST);
  }

  void jSliderPosition_stateChanged(ChangeEvent e) {
    JSlider jSlider = (JSlider) e.getSource();
    int multiple = jSlider.getValue();
    // 时间数据，简单处理
    time.setText(formatTime(multiple));
    // A drag seeks only once the value stops adjusting, that is on release, while keyboard moves
    // seek on every change.
    if (dragging && !jSlider.getValueIsAdjusting()) {
      thePlayerControl.clear();
      thePlayerControl.setPosition(multiple);
    } 
    else if(shifting){
      thePlayerControl.clear();
      thePlayerControl.setPosition(multiple);
    }
  }

  /**
   * Formats a value as minutes:seconds, left-padded to six characters: 125 gives "  2:05" and 3725
   * gives " 62:05".
   */
  private String formatTime(int multiple) {
    String second = "" + (multiple % 60);
    while (second.length() < 2) {
      second = "0" + second;
    }
    String result = ":" + second;
    String minute = "" + (multiple / 60);
    result = minute + result;
    while (result.length() < 6) {
      result = " " + result;
    }
    return result;
  }
}
