/*
 * An ActionListener that calls jButtonFirst_actionPerformed on the tryOpPanel given at
 * construction, passing the event through unchanged.
 */
package cn.com.zenvevex.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards first button clicks to tryOpPanel.
 */
class panelControl2_jButtonFirst_actionAdapter implements ActionListener {
    private tryOpPanel adaptee;
    panelControl2_jButtonFirst_actionAdapter(tryOpPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonFirst_actionPerformed(e);
    }
}
