package cn.com.zenvevex.player;

import cn.com.dorreto.go.common.FIFO;
import cn.com.dorreto.go.common.record_;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.SwingUtilities;

/**
 * Plays the voice of each record_ from the data queue and hands its commands to the commands
 * queue, so the timer replays them while the voice sounds. The first block starts the video; the
 * finish block, or the end of the queue, ends playback as stop does.
 */
public class playVoice implements Runnable {
  // 8 kHz, 16 bit, mono, signed, little-endian PCM
  public static final AudioFormat FORMAT = new AudioFormat(8000f, 16, 1, true, false);

  private playerControl thePlayerControl;

  private FIFO dataQueue;

  private FIFO commandsQueue;

  private SourceDataLine line = null;

  private FloatControl volume = null;

  private volatile boolean started = false;

  private volatile boolean stopMark = false;

  public playVoice(playerControl control, FIFO dataQueue, FIFO commandsQueue) {
    thePlayerControl = control;
    this.dataQueue = dataQueue;
    this.commandsQueue = commandsQueue;
  }

  /**
   * Opens the voice line; returns 1 when it can play, 0 otherwise.
   */
  public int init() {
    try {
      line = AudioSystem.getSourceDataLine(FORMAT);
      line.open(FORMAT);
      volume = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
      return 1;
    } catch (LineUnavailableException | IllegalArgumentException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public void start() {
    new Thread(this, "playVoice").start();
  }

  public void run() {
    try {
      while (!stopMark) {
        record_ rec = (record_) dataQueue.remove();
        commandsQueue.add(rec.commands);
        if (!started) {
          if (stopMark) {
            return;
          }
          thePlayerControl.startVideo();
          line.start();
          started = true;
          thePlayerControl.setPlaying(true);
        }
        AudioInputStream in = AudioSystem.getAudioInputStream(FORMAT,
            AudioSystem.getAudioInputStream(new ByteArrayInputStream(rec.au)));
        byte[] au = in.readAllBytes();
        line.write(au, 0, au.length - au.length % FORMAT.getFrameSize());
        if (rec.finish) {
          break;
        }
      }
    } catch (InterruptedException e) {
    } catch (IOException | UnsupportedAudioFileException e) {
      e.printStackTrace();
    }
    if (stopMark) {
      return;
    }
    line.drain();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (!stopMark) {
          thePlayerControl.stop();
          thePlayerControl.playButton.setText(ResourceBundle.getBundle(
              "cn/com/zenvevex/player/app").getString("play"));
        }
      }
    });
  }

  public void pause() {
    line.stop();
    if (started) {
      thePlayerControl.vidoePause();
    }
    thePlayerControl.setPlaying(false);
  }

  public void restart() {
    line.start();
    if (started) {
      thePlayerControl.vidoRestart();
    }
    thePlayerControl.setPlaying(true);
  }

  /**
   * Sets the voice volume 0--100 as hitSound.setValue does: 100 gives 0 dB, 0 gives -80 dB.
   */
  public void setValue(int value) {
    if (volume == null) {
      return;
    }
    double scale = (value == 0) ? 0.0001 : value / 100.0;
    volume.setValue((float) (Math.log(scale) / Math.log(10.0) * 20.0));
  }

  public void stop() {
    stopMark = true;
    dataQueue.wakeUp();
    commandsQueue.wakeUp();
    if (line != null) {
      line.close();
    }
  }
}
