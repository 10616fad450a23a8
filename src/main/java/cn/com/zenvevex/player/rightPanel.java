/*
 * Places a volumePanel below a panelInfo, both built on the same playerControl, inside an etched
 * border with 5-pixel padding. The panel's minimum and preferred size are both 260 by 300.
 */
package cn.com.zenvevex.player;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class rightPanel extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanelVolume;

  JPanel jPanelInfo;

  Border border1;

  public rightPanel(playerControl thePlayerControl) {
    jPanelVolume = new volumePanel(thePlayerControl);
    jPanelInfo = new panelInfo(thePlayerControl);

    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Exceptions thrown here are printed by the constructor rather than propagated.
   */
  void jbInit() throws Exception {
    border1 = BorderFactory.createCompoundBorder(BorderFactory
        .createEtchedBorder(Color.white, new Color(165, 163, 151)),
        BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.setLayout(borderLayout1);
    this.setBorder(border1);
    this.setMinimumSize(new Dimension(260, 300));
    this.setPreferredSize(new Dimension(260, 300));
    this.add(jPanelVolume, BorderLayout.SOUTH);
    this.add(jPanelInfo, BorderLayout.CENTER);
  }
}
