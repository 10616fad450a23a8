package cn.com.zenvevex.player;

import cn.com.dorreto.go.common.ImessageBoard;
import cn.com.dorreto.go.mainControl;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The message board: a line for the dot count and info texts that the control notifies, and the
 * messages shown through ImessageBoard below it.
 */
public class panelInfo extends JPanel implements ImessageBoard, Observer {
  JLabel jLabelInfo = new JLabel(" ");

  JTextArea jTextAreaMessage = new JTextArea();

  public panelInfo(playerControl thePlayerControl) {
    thePlayerControl.messageBoard = this;
    thePlayerControl.addObserver(this);
    jTextAreaMessage.setEditable(false);
    jTextAreaMessage.setLineWrap(true);
    this.setLayout(new BorderLayout());
    this.add(jLabelInfo, BorderLayout.NORTH);
    this.add(new JScrollPane(jTextAreaMessage), BorderLayout.CENTER);
  }

  public void ImessageBoard_show(String message) {
    jTextAreaMessage.append(message + "\n");
  }

  public void ImessageBoard_clear() {
    jTextAreaMessage.setText("");
  }

  /**
   * Shows the dot count (message 114) and info (message 1001) texts.
   */
  public void update(Observable o, Object arg) {
    mainControl.message m = (mainControl.message) arg;
    if (m.type == 114 || m.type == 1001) {
      jLabelInfo.setText(((String) m.arg).trim());
    }
  }
}
