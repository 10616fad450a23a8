/*
 * Lays out a trial view: the given board fills the centre inside a 5/10/5/5-pixel empty border.
 * Below it, a tryOpPanel for the same control holds the navigation buttons and the trial checkbox.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.board;
import cn.com.dorreto.go.mainControl;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class tryMainPane extends JPanel {
  JPanel jPanel1;

  JPanel jPanel2;

  BorderLayout borderLayout1 = new BorderLayout();

  Border border1 = BorderFactory.createEmptyBorder(5, 10, 5, 5);

  Border border2;

  public tryMainPane(board theBoard, mainControl theMainControl) {
    this.setLayout(borderLayout1);
    jPanel1 = new JPanel();
    jPanel1.setLayout(new BorderLayout());
    jPanel1.setBorder(border1);
    jPanel1.add(theBoard, BorderLayout.CENTER);

    jPanel2 = new tryOpPanel(theMainControl);

    this.add(jPanel1, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.SOUTH);
  }
}
