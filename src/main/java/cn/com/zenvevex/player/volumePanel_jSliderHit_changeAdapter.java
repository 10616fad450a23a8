/*
 * Passes each hit slider change event on to volumePanel.jSliderHit_stateChanged, which ignores
 * those fired while dragging.
 */
package cn.com.zenvevex.player;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class volumePanel_jSliderHit_changeAdapter implements ChangeListener {
    volumePanel adaptee;

    volumePanel_jSliderHit_changeAdapter(volumePanel adaptee) {
        this.adaptee = adaptee;
    }
    public void stateChanged(ChangeEvent e) {
        adaptee.jSliderHit_stateChanged(e);
    }
}
