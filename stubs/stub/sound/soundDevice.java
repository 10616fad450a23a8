/*
 * Stand-in for a sound device: this machine has none. A MixerProvider (registered in
 * META-INF/services) whose one mixer gives a SourceDataLine and a Clip for PCM formats, each with
 * a MASTER_GAIN control. The samples are discarded, but the lines keep real time as a sound card
 * does. Members that neither the player nor javax.sound call throw UnsupportedOperationException.
 */
package stub.sound;

import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class soundDevice extends MixerProvider {
  static final Mixer.Info INFO = new Mixer.Info("Stand-in sound device", "stubs",
      "discards samples, keeps real time", "1.0") {};

  private static final mixer MIXER = new mixer();

  public Mixer.Info[] getMixerInfo() {
    return new Mixer.Info[] {INFO};
  }

  public Mixer getMixer(Mixer.Info info) {
    if (!INFO.equals(info)) {
      throw new IllegalArgumentException("no such mixer: " + info);
    }
    return MIXER;
  }

  static class mixer implements Mixer {
    public Mixer.Info getMixerInfo() {
      return INFO;
    }

    public boolean isLineSupported(Line.Info info) {
      if (!(info instanceof DataLine.Info)
          || (info.getLineClass() != SourceDataLine.class && info.getLineClass() != Clip.class)) {
        return false;
      }
      for (AudioFormat f : ((DataLine.Info) info).getFormats()) {
        if (!f.getEncoding().equals(AudioFormat.Encoding.PCM_SIGNED)
            && !f.getEncoding().equals(AudioFormat.Encoding.PCM_UNSIGNED)) {
          return false;
        }
      }
      return true;
    }

    public Line getLine(Line.Info info) {
      if (!isLineSupported(info)) {
        throw new IllegalArgumentException("not supported: " + info);
      }
      return info.getLineClass() == Clip.class ? new clip() : new sourceLine();
    }

    public int getMaxLines(Line.Info info) {
      return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    public Line.Info[] getSourceLineInfo() { throw new UnsupportedOperationException(); }
    public Line.Info[] getTargetLineInfo() { throw new UnsupportedOperationException(); }
    public Line.Info[] getSourceLineInfo(Line.Info info) { throw new UnsupportedOperationException(); }
    public Line.Info[] getTargetLineInfo(Line.Info info) { throw new UnsupportedOperationException(); }
    public Line[] getSourceLines() { throw new UnsupportedOperationException(); }
    public Line[] getTargetLines() { throw new UnsupportedOperationException(); }
    public void synchronize(Line[] lines, boolean maintainSync) { throw new UnsupportedOperationException(); }
    public void unsynchronize(Line[] lines) { throw new UnsupportedOperationException(); }
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
    public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
    /**
     * The mixer never really opens or closes here and isOpen is always true, unlike a javax.sound
     * Mixer, which reports false until open is called.
     */
    public void open() {}
    public void close() {}
    public boolean isOpen() { return true; }
    public Control[] getControls() { return new Control[0]; }
    public boolean isControlSupported(Control.Type control) { return false; }
    public Control getControl(Control.Type control) { throw new IllegalArgumentException(); }
    public void addLineListener(LineListener listener) {}
    public void removeLineListener(LineListener listener) {}
  }

  /**
   * The clock of a line: frames played so far, counted in real time while the line runs, never
   * past limit() (what was written, or the clip's length).
   */
  static abstract class line implements DataLine {
    AudioFormat format;
    boolean open;
    boolean running;
    long base;        // frames played when the clock last started or stopped
    long startNanos;
    final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN,
        -80f, 6.0206f, 0.01f, -1, 0f, "dB") {};

    abstract long limit();

    synchronized long played() {
      long p = base;
      if (running) {
        p += (long) ((System.nanoTime() - startNanos) * (double) format.getFrameRate() / 1e9);
      }
      return Math.min(p, limit());
    }

    synchronized void restartClock(long frames) {
      base = frames;
      startNanos = System.nanoTime();
      notifyAll();
    }

    /** Waits a little; false when the waiting thread was interrupted. */
    boolean nap() {
      try {
        wait(5);
        return true;
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return false;
      }
    }

    public synchronized void start() {
      if (!running) {
        running = true;
        restartClock(base);
      }
    }

    public synchronized void stop() {
      if (running) {
        base = played();
        running = false;
        notifyAll();
      }
    }

    public synchronized void drain() {
      while (open && played() < limit() && nap()) {}
    }

    public synchronized void close() {
      open = false;
      running = false;
      notifyAll();
    }

    public synchronized boolean isOpen() { return open; }
    public synchronized boolean isRunning() { return running; }
    public synchronized boolean isActive() { return running && played() < limit(); }
    public AudioFormat getFormat() { return format; }
    public int getFramePosition() { return (int) played(); }
    public long getLongFramePosition() { return played(); }
    public long getMicrosecondPosition() { return (long) (played() * 1e6 / format.getFrameRate()); }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Control[] getControls() { return new Control[] {gain}; }
    public boolean isControlSupported(Control.Type control) { return control == FloatControl.Type.MASTER_GAIN; }

    public Control getControl(Control.Type control) {
      if (!isControlSupported(control)) {
        throw new IllegalArgumentException("not supported: " + control);
      }
      return gain;
    }

    /**
     * Listeners are dropped, so no OPEN, CLOSE, START or STOP events are ever sent, unlike
     * javax.sound lines, which notify registered listeners.
     */
    public void addLineListener(LineListener listener) {}
    public void removeLineListener(LineListener listener) {}
    /**
     * Throws here, whereas SourceDataLine.open() opens the line in a default format.
     */
    public void open() { throw new UnsupportedOperationException(); }
  }

  static class sourceLine extends line implements SourceDataLine {
    long written;
    long bufferFrames;

    long limit() {
      return written;
    }

    public synchronized void open(AudioFormat format, int bufferSize) {
      this.format = format;
      bufferFrames = bufferSize > 0 ? bufferSize / format.getFrameSize() : (long) format.getFrameRate() / 4;
      written = 0;
      base = 0;
      open = true;
    }

    public void open(AudioFormat format) {
      open(format, AudioSystem.NOT_SPECIFIED);
    }

    /** Returns once all but bufferFrames of what was written so far would have played. */
    public synchronized int write(byte[] b, int off, int len) {
      if (!open) {
        return 0;
      }
      long p = played();
      if (p >= written) {
        restartClock(p); // the buffer ran empty: the card waited for this data
      }
      // A length that is not a whole number of frames is cut down silently here, whereas
      // SourceDataLine.write throws IllegalArgumentException for it.
      written += len / format.getFrameSize();
      while (open && written - played() > bufferFrames && nap()) {}
      return len;
    }

    public synchronized void flush() {
      base = played();
      written = base;
      restartClock(base);
    }

    public int getBufferSize() {
      return (int) bufferFrames * format.getFrameSize();
    }

    public synchronized int available() {
      return (int) (bufferFrames - (written - played())) * format.getFrameSize();
    }

    public Line.Info getLineInfo() {
      return new DataLine.Info(SourceDataLine.class, format);
    }
  }

  static class clip extends line implements Clip {
    int frames;

    long limit() {
      return frames;
    }

    /**
     * data and offset are ignored and a line that is already open is opened again, whereas
     * Clip.open loads the data and throws IllegalStateException when the line is already open.
     */
    public synchronized void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
      this.format = format;
      frames = bufferSize / format.getFrameSize();
      base = 0;
      open = true;
    }

    public void open(AudioInputStream stream) throws IOException {
      byte[] data = stream.readAllBytes();
      open(stream.getFormat(), data, 0, data.length);
    }

    public synchronized void setFramePosition(int frames) {
      restartClock(Math.min(frames, this.frames));
    }

    public int getFrameLength() { return frames; }
    public long getMicrosecondLength() { return (long) (frames * 1e6 / format.getFrameRate()); }
    public int getBufferSize() { return frames * format.getFrameSize(); }
    public int available() { return 0; }
    public void flush() {}
    public Line.Info getLineInfo() { return new DataLine.Info(Clip.class, format); }
    public void setMicrosecondPosition(long microseconds) { throw new UnsupportedOperationException(); }
    /**
     * setLoopPoints and loop throw here, though a javax.sound Clip supports them.
     */
    public void setLoopPoints(int start, int end) { throw new UnsupportedOperationException(); }
    public void loop(int count) { throw new UnsupportedOperationException(); }
  }
}
