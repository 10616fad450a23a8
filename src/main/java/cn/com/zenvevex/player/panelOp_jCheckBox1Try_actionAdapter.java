/*
 * An ActionListener that calls jCheckBox1Try_actionPerformed on the tryOpPanel given at
 * construction, passing the event through unchanged.
 */
package cn.com.zenvevex.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards try check box clicks to tryOpPanel.
 */
class panelOp_jCheckBox1Try_actionAdapter implements ActionListener {
    private tryOpPanel adaptee;
    panelOp_jCheckBox1Try_actionAdapter(tryOpPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jCheckBox1Try_actionPerformed(e);
    }
}
