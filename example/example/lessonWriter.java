/*
 * Turns blocks of timed commands into a lesson file. write wraps each block in a record_ whose
 * voice is a generated tone. It also gathers every command of every block, in order, into one
 * passedCommands history. That history is saved under the name "0" of a jar and the records under
 * "1", "2" and on. command builds the goCommand values, and writeSample hands write three
 * ready-made blocks.
 */
package example;

import cn.com.dorreto.go.common.commandType;
import cn.com.dorreto.go.common.goCommand;
import cn.com.dorreto.go.common.passedCommands;
import cn.com.dorreto.go.common.record_;
import cn.com.dorreto.go.common.tools;
import cn.com.zenvevex.player.playVoice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Writes a lesson file in the player's format (see the README) with the project's tools.
 */
public class lessonWriter {
  public static goCommand command(int commandNo, long time, Object... params) {
    // The params are put into a new LinkedList; with no params the list is empty.
    return new goCommand(commandNo, new LinkedList<Object>(Arrays.asList(params)), time);
  }

  /**
   * blocks.get(k) holds block k's commands, their times in ms from the block's start; each block
   * gets seconds of voice, a NOTHING (300) marker before its commands, and the first block the
   * LENGTH (400).
   */
  public static void write(File file, List<List<goCommand>> blocks, int seconds) throws IOException {
    passedCommands passed = new passedCommands();
    LinkedList<record_> records = new LinkedList<record_>();
    for (List<goCommand> block : blocks) {
      record_ rec = new record_();
      rec.commands = new LinkedList<goCommand>();
      rec.commands.add(command(commandType.NOTHING, 0));
      if (records.isEmpty()) {
        // Only the first record carries the total length: with 3 blocks of 10 seconds it gets 30.
        rec.commands.add(command(commandType.LENGTH, 0, blocks.size() * seconds));
      }
      rec.commands.addAll(block);
      rec.au = voice(seconds);
      // The history receives the markers too, so it holds exactly the commands of all records, in
      // record order.
      passed.commands.addAll(rec.commands);
      records.add(rec);
    }
    // The player stops after a finish record. With an empty blocks list, getLast throws
    // NoSuchElementException before any file is opened.
    records.getLast().finish = true;
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(file));
    tools.saveZippedObject(passed, jar, "0");
    for (int k = 0; k < records.size(); k++) {
      // Record k is stored under the name k + 1, so the names run 1..n after the history's 0, with
      // no gap.
      tools.saveZippedObject(records.get(k), jar, "" + (k + 1));
    }
    jar.close();
  }

  /** A quiet 400 Hz tone as a WAV file's bytes. */
  static byte[] voice(int seconds) throws IOException {
    // FORMAT's frame rate is 8000, so 10 seconds gives 80000 frames; each 16-bit mono frame takes
    // 2 bytes, 160000 in all.
    int frames = seconds * (int) playVoice.FORMAT.getFrameRate();
    ByteBuffer pcm = ByteBuffer.allocate(frames * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
    for (int i = 0; i < frames; i++) {
      // Sample i of a 400 Hz sine at 8000 samples per second, with amplitude 2000 out of the 32767
      // a short allows: at i = 5 the angle is pi/2, giving 2000.
      pcm.putShort((short) (2000 * Math.sin(2 * Math.PI * 400 * i / 8000)));
    }
    ByteArrayOutputStream wav = new ByteArrayOutputStream();
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.array()), playVoice.FORMAT,
        frames), AudioFileFormat.Type.WAVE, wav);
    return wav.toByteArray();
  }

  /** A sample lesson of three blocks: a corner opening, a capture, a try and a dot count. */
  public static void writeSample(File file, int seconds) throws IOException {
    // t is a tenth of a block in milliseconds. With 10 seconds t is 1000, so each block's commands
    // fall between 500 and 8100 ms, before its voice ends.
    int t = seconds * 1000 / 10;
    write(file, Arrays.asList(
        Arrays.asList(command(commandType.NEW_DATA, t / 2, "sample lesson"),
            command(commandType.BOARD_CLICK, t, 3, 3),
            command(commandType.BOARD_CLICK, 3 * t, 15, 15),
            command(commandType.BOARD_CLICK, 5 * t, 15, 3),
            command(commandType.MOUSE_MOVE, 6 * t, 0.8f, 0.8f),
            command(commandType.BOARD_CLICK, 7 * t, 3, 15)),
        Arrays.asList(command(commandType.SHOW_INFO, t / 2, "White 16-16 will be taken"),
            command(commandType.BOARD_CLICK, t, 14, 15),
            command(commandType.BOARD_CLICK, 2 * t, 10, 10),
            command(commandType.BOARD_CLICK, 3 * t, 16, 15),
            command(commandType.BOARD_CLICK, 4 * t, 10, 12),
            command(commandType.BOARD_CLICK, 5 * t, 15, 14),
            command(commandType.BOARD_CLICK, 6 * t, 10, 14),
            command(commandType.BOARD_CLICK, 7 * t, 15, 16)),
        Arrays.asList(command(commandType.SET_DIGITAL_STATE, t, true),
            command(commandType.SET_TRIAL_STATE, 2 * t, true),
            command(commandType.BOARD_CLICK, 3 * t, 9, 9),
            command(commandType.BOARD_CLICK, 4 * t, 9, 10),
            command(commandType.SET_TRIAL_STATE, 5 * t, false),
            command(commandType.SET_BLACK_DIAN_MU, 6 * t, true),
            command(commandType.BOARD_CLICK, 6 * t + 100, 18, 18),
            command(commandType.BOARD_CLICK, 7 * t, 18, 17),
            command(commandType.SET_BLACK_DIAN_MU, 8 * t, false),
            command(commandType.SHOW_DOT_COUNT, 8 * t + 100))),
        seconds);
  }
}
