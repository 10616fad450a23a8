/*
 * An ActionListener that calls jButtonPrevious_actionPerformed on the tryOpPanel given at
 * construction, passing the event through unchanged.
 */
package cn.com.zenvevex.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards previous button clicks to tryOpPanel.
 */
class panelControl2_jButtonPrevious_actionAdapter implements ActionListener {
    private tryOpPanel adaptee;
    panelControl2_jButtonPrevious_actionAdapter(tryOpPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonPrevious_actionPerformed(e);
    }
}
