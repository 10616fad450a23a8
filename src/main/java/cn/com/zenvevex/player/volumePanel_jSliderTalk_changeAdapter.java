/*
 * Passes each talk slider change event on to volumePanel.jSliderTalk_stateChanged, which forwards
 * only values set after dragging stops.
 */
package cn.com.zenvevex.player;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class volumePanel_jSliderTalk_changeAdapter implements ChangeListener {
    volumePanel adaptee;

    volumePanel_jSliderTalk_changeAdapter(volumePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
        adaptee.jSliderTalk_stateChanged(e);
    }
}
