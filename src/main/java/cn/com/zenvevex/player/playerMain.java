/*
 * Builds the player window around one playerControl shared by the board, the side panels and the
 * buttons. main only schedules createFrame on the Swing event thread. createFrame lays out the
 * parts, routes System.out to the control's message board, and wires the open, play and stop
 * buttons to the control.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.common.systemOut;
import cn.com.dorreto.go.openQiPu;
import cn.com.dorreto.go.recFilter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Starts the player: the board on the left; on the right the message board, the volume sliders,
 * the position slider, the open, play and stop buttons and the try button.
 */
public class playerMain {
  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        createFrame().setVisible(true);
      }
    });
  }

  static JFrame createFrame() {
    final ResourceBundle res = ResourceBundle.getBundle("cn/com/zenvevex/player/app");
    final playerControl control = new playerControl();
    playerBoard theBoard = new playerBoard(control);
    rightPanel theRightPanel = new rightPanel(control);
    // Runs after the board and right panel are built, so it uses whatever message board the
    // control holds by then.
    System.setOut(new systemOut(control.messageBoard));

    JButton open = new JButton(res.getString("open"));
    final JButton play = new JButton(res.getString("play"));
    JButton stop = new JButton(res.getString("stop"));
    // The control keeps both buttons; playVoice sets the play button's text back to the play label
    // when playback ends.
    control.playButton = play;
    control.stopButton = stop;
    // Both buttons start disabled; nothing in this method enables them.
    play.setEnabled(false);
    stop.setEnabled(false);
    open.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        File file = openQiPu.getFile(new recFilter(), "recDir");
        // A null result opens nothing.
        if (file != null) {
          control.startPlay(file);
        }
      }
    });
    play.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // One button toggles: while playing it pauses and offers play, otherwise it resumes and
        // offers pause.
        if (control.isPlaying()) {
          control.pause();
          play.setText(res.getString("play"));
        } else {
          control.restart();
          play.setText(res.getString("pause"));
        }
      }
    });
    stop.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        control.stop();
        // After stop the play button shows play again, ready for the next start.
        play.setText(res.getString("play"));
      }
    });

    JPanel buttons = new JPanel(new FlowLayout());
    buttons.add(open);
    buttons.add(play);
    buttons.add(stop);
    buttons.add(new startTryPanel(control));
    JPanel controls = new JPanel(new BorderLayout());
    controls.add(new positionPanel(control), BorderLayout.NORTH);
    controls.add(buttons, BorderLayout.SOUTH);
    JPanel east = new JPanel(new BorderLayout());
    east.add(theRightPanel, BorderLayout.CENTER);
    east.add(controls, BorderLayout.SOUTH);

    JFrame frame = new JFrame(res.getString("title"));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(theBoard, BorderLayout.CENTER);
    frame.getContentPane().add(east, BorderLayout.EAST);
    frame.pack();
    return frame;
  }
}
