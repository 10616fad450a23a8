/*
 * Panel with two 0–100 sliders, labelled from the app resource bundle: speech volume, starting at
 * 80, and hit volume, starting at 20. The hit value is pushed to playerControl during
 * construction. The talk value reaches playerControl only once its slider is moved. Changes go to
 * playerControl through the two adapter classes, and only when the user releases a slider. Labels
 * and sliders stack in one GridBag column, rows 0 to 3. An exception in jbInit is printed and the
 * panel is left half built.
 */
package cn.com.zenvevex.player;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class volumePanel extends JPanel {
    JLabel jLabelTalk = new JLabel();
    JSlider jSliderTalk = new JSlider();
    JLabel jLabelHit = new JLabel();
    JSlider jSliderHit = new JSlider();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    playerControl thePlayerControl;

    public volumePanel(playerControl thePlayerControl) {
        this.thePlayerControl = thePlayerControl;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    void jbInit() throws Exception {
        // getString throws when a key is missing, and the constructor catches it, so the
        // components after it are not set up.
        ResourceBundle res = ResourceBundle.getBundle("cn/com/zenvevex/player/app");
        jLabelTalk.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelTalk.setMaximumSize(new Dimension(1000, 18));
        jLabelTalk.setRequestFocusEnabled(false);
        jLabelTalk.setText(res.getString("speech_vol"));
        this.setFont(new java.awt.Font("Dialog", 0, 11));
        this.setMaximumSize(new Dimension(1000, 124));
        this.setMinimumSize(new Dimension(105, 124));
        this.setLayout(gridBagLayout1);
        jLabelHit.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabelHit.setMaximumSize(new Dimension(1000, 18));
        jLabelHit.setRequestFocusEnabled(false);
        jLabelHit.setText(res.getString("hit_vol"));
        jSliderHit.setMinimum(0);
        jSliderHit.setMaximum(100);
        jSliderHit.setValue(20);
        // Syncs playerControl with the slider's starting value. No matching call is made for the
        // talk slider.
        thePlayerControl.setHitValue(20);
        // The listener is added after setValue(20), so that first value does not fire it.
        jSliderHit.addChangeListener(new
                                     volumePanel_jSliderHit_changeAdapter(this));
        jSliderHit.setMinorTickSpacing(0);
        jSliderHit.setPaintTicks(false);
        jSliderHit.setPaintTrack(true);
        jSliderHit.setMaximumSize(new Dimension(1000, 24));
        jSliderHit.setMinimumSize(new Dimension(100, 24));
        jSliderHit.setPreferredSize(new Dimension(100, 24));
        jSliderTalk.setMinimum(0);
        jSliderTalk.setMaximum(100);
        jSliderTalk.setValue(80);
        jSliderTalk.setMinorTickSpacing(0);
        jSliderTalk.setPaintTrack(true);
        jSliderTalk.setMaximumSize(new Dimension(1000, 24));
        jSliderTalk.setMinimumSize(new Dimension(100, 24));
        jSliderTalk.setPreferredSize(new Dimension(100, 24));
        jSliderTalk.setRequestFocusEnabled(true);
        // Added after setValue(80), so the starting value is never passed on through this
        // listener.
        jSliderTalk.addChangeListener(new
                                      volumePanel_jSliderTalk_changeAdapter(this));
        this.add(jLabelTalk, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(5, 15, 5, 0), 0, 0));
        this.add(jSliderTalk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 5, 5, 0), 0, 0));
        this.add(jLabelHit, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                   new Insets(5, 15, 5, 0), 0, 0));
        // Only this component has weightx 1.0, so the single column takes any extra width, and the
        // horizontal fill stretches every row.
        this.add(jSliderHit, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                    new Insets(5, 5, 10, 0), 0, 0));
    }
    void jSliderHit_stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();
            // Events fired while dragging are ignored, and only the value at release is sent.
            if (!source.getValueIsAdjusting()) {
                    thePlayerControl.setHitValue(source.getValue());
            }
    }
    void jSliderTalk_stateChanged(ChangeEvent e) {
            JSlider source = (JSlider)e.getSource();
            // Works the same way as the hit slider, forwarding only the settled value as the talk
            // volume.
            if (!source.getValueIsAdjusting()) {
                    thePlayerControl.setTalkValue(source.getValue());
            }
    }
}
