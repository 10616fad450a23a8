/*
 * Routes clicks on the trial button to startTryPanel.jButtonTry_actionPerformed.
 */
package cn.com.zenvevex.player;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class startTryPanel_jButtonTry_actionAdapter implements ActionListener {
    private startTryPanel adaptee;
    startTryPanel_jButtonTry_actionAdapter(startTryPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonTry_actionPerformed(e);
    }
}
