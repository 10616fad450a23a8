/*
 * An ActionListener that calls jButtonLast_actionPerformed on the tryOpPanel given at
 * construction, passing the event through unchanged.
 */
package cn.com.zenvevex.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards last button clicks to tryOpPanel.
 */
class panelControl2_jButtonLast_actionAdapter implements ActionListener {
    private tryOpPanel adaptee;
    panelControl2_jButtonLast_actionAdapter(tryOpPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonLast_actionPerformed(e);
    }
}
