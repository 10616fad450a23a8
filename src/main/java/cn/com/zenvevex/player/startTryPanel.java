/*
 * Adds a button that opens a modal trial board seeded with the player's current data, pausing
 * playback while the dialog is open and resuming it afterwards.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.board;
import cn.com.dorreto.go.mainControl;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class startTryPanel extends JPanel {
  FlowLayout flowLayout1 = new FlowLayout();

  JButton jButtonTry = new JButton();

  playerControl thePlayerControl;

  ResourceBundle res = ResourceBundle
      .getBundle("cn/com/zenvevex/player/app");

  public startTryPanel(playerControl thePlayerControl) {
    this.thePlayerControl = thePlayerControl;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(flowLayout1);
    jButtonTry.setFont(new Font("Dialog", 0, 12));
    jButtonTry.setText(res.getString("try"));
    jButtonTry.addActionListener(new startTryPanel_jButtonTry_actionAdapter(
        this));
    this.add(jButtonTry, null);
  }

  /**
   * The dialog is modal, so setVisible blocks until it closes; playback resumes only then, and
   * only if it was running when the button was pressed. Trial moves go through a separate
   * mainControl built from getCurrentData, not through the player's control.
   */
  public void jButtonTry_actionPerformed(ActionEvent e) {
    boolean bPlaying = thePlayerControl.isPlaying();
    if (bPlaying) {
      thePlayerControl.pause();
    }
    mainControl theTryControl = new mainControl(thePlayerControl
        .getCurrentData());

    JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(this);
    tryDialog dlg = new tryDialog(frame, res.getString("try"), true,
        new board(theTryControl), theTryControl);
    dlg.pack();
    dlg.setVisible(true);
    dlg = null;
    if (bPlaying) {
      thePlayerControl.restart();
    }
  }
}
