/*
 * Supplies first, previous, next and last buttons and a trial checkbox, all acting directly on one
 * mainControl. Each button's adapter is constructed with this panel, and the matching handler
 * calls the control's navigation method.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.mainControl;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class tryOpPanel extends JPanel {
  JButton jButtonFirst = new JButton();

  JButton jButtonPrevious = new JButton();

  JButton jButtonNext = new JButton();

  JButton jButtonLast = new JButton();

  mainControl theMainControl;

  FlowLayout flowLayout1 = new FlowLayout();

  JCheckBox jCheckBox1Try = new JCheckBox();

  public tryOpPanel(mainControl control) {
    theMainControl = control;
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Labels come from the app resource bundle. The checkbox starts selected and
   * setTrivalState(true) runs last, so the control begins in trial mode to match the checkbox.
   */
  void jbInit() throws Exception {
    ResourceBundle res = ResourceBundle
        .getBundle("cn/com/zenvevex/player/app");
    jButtonFirst.setFont(new Font("Dialog", 0, 12));
    jButtonFirst.setText(res.getString("begin"));
    jButtonFirst
        .addActionListener(new panelControl2_jButtonFirst_actionAdapter(this));
    this.setLayout(flowLayout1);
    jButtonPrevious.setFont(new Font("Dialog", 0, 12));
    jButtonPrevious.setText(res.getString("backward"));
    jButtonPrevious
        .addActionListener(new panelControl2_jButtonPrevious_actionAdapter(
            this));
    jButtonNext.setFont(new Font("Dialog", 0, 12));
    jButtonNext.setText(res.getString("forward"));
    jButtonNext
        .addActionListener(new panelControl2_jButtonNext_actionAdapter(this));
    jButtonLast.setFont(new Font("Dialog", 0, 12));
    jButtonLast.setText(res.getString("end"));
    jButtonLast
        .addActionListener(new panelControl2_jButtonLast_actionAdapter(this));
    jCheckBox1Try.setFont(new Font("Dialog", 0, 12));
    jCheckBox1Try.setSelected(true);
    jCheckBox1Try.setText(res.getString("try"));
    jCheckBox1Try
        .addActionListener(new panelOp_jCheckBox1Try_actionAdapter(this));
    this.add(jButtonFirst, null);
    this.add(jButtonPrevious, null);
    this.add(jButtonNext, null);
    this.add(jButtonLast, null);
    this.add(jCheckBox1Try);

    theMainControl.setTrivalState(true);
  }

  /**
   * The navigation handlers call the control directly, with no checks of their own.
   */
  void jButtonFirst_actionPerformed(ActionEvent e) {
    theMainControl.first();
  }

  void jButtonPrevious_actionPerformed(ActionEvent e) {
    theMainControl.previous();
  }

  void jButtonNext_actionPerformed(ActionEvent e) {
    theMainControl.next();
  }

  void jButtonLast_actionPerformed(ActionEvent e) {
    theMainControl.last();
  }

  /**
   * Reads the checkbox's new state from the event source and applies it, so unticking turns trial
   * mode off on the control.
   */
  public void jCheckBox1Try_actionPerformed(ActionEvent e) {
    boolean bSet = ((JCheckBox) e.getSource()).isSelected();
    theMainControl.setTrivalState(bSet);
  }
}
