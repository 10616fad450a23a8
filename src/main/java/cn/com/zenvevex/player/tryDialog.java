/*
 * Shows a board and its control in a dialog through tryMainPane. The frame, title and modal flag
 * go straight to JDialog, and closing the window disposes it.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.board;
import cn.com.dorreto.go.mainControl;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

public class tryDialog extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();

  public tryDialog(Frame frame, String title, boolean modal,
      board theBoard, mainControl theControl) {
    super(frame, title, modal);
    try {
      this
          .setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      jbInit(theBoard, theControl);
      this.pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(board theBoard, mainControl theControl)
      throws Exception {
    this.getContentPane().add(
        new tryMainPane(theBoard, theControl), null);
  }
}
