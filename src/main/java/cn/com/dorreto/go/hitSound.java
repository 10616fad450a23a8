/*
 * Loads the hitSound.wav resource that sits beside this class into an in-memory Clip once, then
 * replays it on demand, with optional muting and a master-gain volume. The constructor prefers the
 * first mixer whose name starts with "Java" and falls back to the system default line. Any loading
 * failure shows a message dialog and leaves the object inert, so play and setValue then quietly do
 * nothing.
 */
package cn.com.dorreto.go;

import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JOptionPane;

/**
 * 落子声音控制器
 */
public class hitSound {
    private Clip theClip;
    /**
     * Set only after the clip has been opened; while it is false, play returns at once.
     */
    private boolean OK = false;
    private boolean silent = false;						//是否静音
    private FloatControl volume = null;				//声音强度

    /**
     * 初始化落子声音
     */
    public hitSound() {
        AudioInputStream theStream = null;
        Mixer m = null;

        //优先使用Java声音
        Mixer.Info[] mi = AudioSystem.getMixerInfo();
        // Only the first match is used; if no mixer matches, m stays null and the default line is
        // used below.
        for (int i = 0; i < mi.length; i++) {
            if (mi[i].getName().startsWith("Java")) {
                m = AudioSystem.getMixer(mi[i]);
                break;
            }
        }

        //读入声音文件
        try {
            theStream = AudioSystem.getAudioInputStream
                    (this.getClass().getResource("hitSound.wav"));
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, e.toString());
            return;
        } catch (UnsupportedAudioFileException e1) {
            JOptionPane.showMessageDialog(null, e1.toString());
            return;
        }

        //分配空间并装载声音到内存
        DataLine.Info info = new DataLine.Info(Clip.class, theStream.getFormat());
        try {
            //没有Java声音时使用系统默认设备
            if (m == null) {
                theClip = (Clip) AudioSystem.getLine(info);
            } else {
                theClip = (Clip) m.getLine(info);
            }
        } catch (LineUnavailableException e2) {
            JOptionPane.showMessageDialog(null, e2.toString());
            return;
        }
        try {
            theClip.open(theStream);
            // Once opened, the clip holds the sound in memory, so the stream is no longer needed.
            theStream.close();
        } catch (IOException e3) {
            JOptionPane.showMessageDialog(null, e3.toString());
            return;
        } catch (LineUnavailableException e4) {
            JOptionPane.showMessageDialog(null, e4.toString());
            return;
        }
        OK = true;
        // Fetched only on success, so volume stays null after any failure and setValue becomes a
        // no-op.
        volume = (FloatControl) theClip.getControl(FloatControl.Type.MASTER_GAIN);
    }

    /**
     * 播放声音
     */
    public void play() {
        if (OK == false || silent == true) {
            return;
        }
        // Stopping and rewinding first makes each call restart the sound from its beginning, even
        // when the previous hit is still playing or the clip has already run to its end.
        theClip.stop();
        theClip.setFramePosition(0);
        theClip.start();
    }
    
    /**
     * 设置静音开关
     * @param flag				是否静音
     */
    public void setSilent(boolean flag) {
        silent = flag;
    }

    /**
     * 设置音量
     * @param value            音量0--100
     */
    public void setValue(int value) {
        if (volume == null) {
            return;
        }
        double dB = 0;		//分贝
        // Maps the 0–100 percentage to decibels as 20·log10(scale): 100 gives 0 dB, 50 gives about
        // -6.02 dB and 10 gives -20 dB.
        double scale = value / 100.0;
        // Zero would give log(0) = -infinity, so it is clamped to 0.0001, which yields -80 dB.
        if (scale == 0) {
            scale = 0.0001;
        }
        dB = Math.log(scale) / Math.log(10.0) * 20.0;
        volume.setValue((float) dB);
    }
}
