/*
 * An ActionListener that calls jButtonNext_actionPerformed on the tryOpPanel given at
 * construction, passing the event through unchanged.
 */
package cn.com.zenvevex.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards next button clicks to tryOpPanel.
 */
class panelControl2_jButtonNext_actionAdapter implements ActionListener {
    private tryOpPanel adaptee;
    panelControl2_jButtonNext_actionAdapter(tryOpPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonNext_actionPerformed(e);
    }
}
