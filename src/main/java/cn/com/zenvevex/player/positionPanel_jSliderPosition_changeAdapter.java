/*
 * Forwards slider change events to positionPanel.jSliderPosition_stateChanged, where the seek
 * logic lives.
 */
package cn.com.zenvevex.player;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class positionPanel_jSliderPosition_changeAdapter implements
    ChangeListener {
  positionPanel adaptee;

  positionPanel_jSliderPosition_changeAdapter(positionPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.jSliderPosition_stateChanged(e);
  }
}
