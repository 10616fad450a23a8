/*
 * Drives playback of a recording onto the inherited board control. startPlay builds two queues,
 * starts a localFetchData reader on the record file and a playVoice player, and first calls
 * prePlay so the board catches up to the chosen position. A Swing Timer then runs timerAction,
 * which executes timed command lists taken from commandsQueue and advances position, mirrored on
 * guageSilder. clear tears down the timer, player and reader and drops both queues, so startPlay
 * must run again before anything more is read; restart does that when no player exists, which is
 * how a slider seek resumes from its new position.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.common.FIFO;
import cn.com.dorreto.go.common.ImessageBoard;
import cn.com.dorreto.go.common.commandType;
import cn.com.dorreto.go.common.goCommand;
import cn.com.dorreto.go.common.passedCommands;
import cn.com.dorreto.go.mainControl;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class playerControl extends mainControl {
  // 是否正在播放
  private boolean playing = false;

  private Timer theTimer = null;

  private timerAction theTimerAction = null;

  private playVoice thePlayVoice = null;

  private localFetchData theLocalFetchData = null;

  private FIFO dataQueue = null;

  private FIFO commandsQueue = null;

  /**
   * Commands already passed before the requested position. startPlay takes this as the first
   * dataQueue item when starting from block 0, and prePlay walks its commands list.
   */
  private passedCommands thePassedCommands = null;

  private File recFile = null;

  /**
   * Playback position in slider units. timerAction adds one every 25 ticks of the 40 ms timer, and
   * startPlay treats each 10 units as one loaded data block.
   */
  private int position = 0;
  
  /**
   * startPlay enables both buttons and relabels playButton with the app bundle's pause text.
   */
  public JButton playButton = null;

  public JButton stopButton = null;
  
  /**
   * Assigned by positionPanel; stop, startPlay, rePaintPosition and LENGTH commands drive it.
   */
  public JSlider guageSilder = null;
  
  public ImessageBoard  messageBoard = null;//显示下面的消息版块

  public boolean isPlaying() {
    return playing;
  }

  public void setPlaying(boolean playing) {
    this.playing = playing;
  }

  /**
   * Rebuilds board state for the first blocksLoaded data blocks in two passes. The first pass
   * stamps each command's time with a tag: 100 outside trial mode, or the current tryLevel inside
   * it. When trial mode is switched off, every command tagged with that level up to the switch
   * becomes -1. For example, at tryLevel 2 a trial-on, two moves and a trial-off all get 2 and
   * then become -1. The second pass replays only commands whose time is not negative, so discarded
   * trial moves leave no trace.
   */
  public void prePlay(int blocksLoaded) {
    // 按试下层次标记已传命令的时间，退出试下后的试下步骤时间置为 -1
    int tryLevel = 0;
    int remainBlocks = blocksLoaded;
    boolean trying = false;
    LinkedList commands = thePassedCommands.commands;
    Iterator it = commands.iterator();
    // Processing ends right after the blocksLoaded-th NOTHING marker.
    while (remainBlocks > 0 && it.hasNext()) {
      goCommand com = (goCommand) it.next();
      if (trying) {
        com.time = tryLevel;
      } else {
        com.time = 100;
      }

      switch (com.commandNo) {
      case commandType.NOTHING: {
        // 数据块标记
        remainBlocks--;
        break;
      }

      // NEW_DATA and LOAD_DATA open a new level and end any trying in progress.
      case commandType.NEW_DATA: {
        ++tryLevel;
        trying = false;
        break;
      }

      case commandType.ACTIVE: {
        // ACTIVE switches to the data number it carries, so trial tags that follow use that number
        // as their level.
        tryLevel = ((Integer) com.params.get(0)).intValue();
        break;
      }

      case commandType.LOAD_DATA: {
        ++tryLevel;
        trying = false;
        break;
      }

      case commandType.SET_TRIAL_STATE: {
        // The switch command itself is tagged with the level so clearTryCommand discards it along
        // with the trial moves.
        trying = ((Boolean) com.params.get(0)).booleanValue();
        com.time = tryLevel;
        if (!trying) {
          clearTryCommand(commands, com, tryLevel);
        }
        break;
      }

      default:
        break;
      }
    }

    // 清除消息版块
    messageBoard.ImessageBoard_clear();
    // 重放命令，跳过已清除的试下步骤
    Iterator it2 = commands.iterator();
    // Board display and sound are suppressed during the replay, then restored with a single
    // boardDataChanged to show the result.
    setShow(false);
    setSilent(true);
    while (blocksLoaded > 0 && it2.hasNext()) {
      goCommand com = (goCommand) it2.next();
      // The marker is counted before the time check, so skipped commands never throw the block
      // count off.
      if (com.commandNo == commandType.NOTHING) {
        blocksLoaded--;
      }

      if (com.time < 0) {
        continue;
      }

      executeCommand(com);
    }

    setShow(true);
    boardDataChanged();
    setSilent(false);
  }

  /**
   * stop resets position to 0, so startPlay reads the passed commands afresh from block 0 of the
   * new file.
   */
  public void startPlay(File file) {
    recFile = file;
    thePassedCommands = null;
    stop();
    startPlay();
  }

  /**
   * Creates the frame timer on the event dispatch thread and waits for it.
   * SwingUtilities.invokeAndWait throws an Error when called from that thread, so this belongs on
   * worker threads. Failures are printed, not rethrown.
   */
  public void startVideo() {
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          initVideo();
        }
      });
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  private void initVideo() {
    // A 1000 / 25 ms delay gives 40 ms ticks, so 25 ticks make about one second. commandsQueue is
    // passed as it stands now; if it is null, each tick returns before running any commands.
    theTimerAction = new timerAction(this, commandsQueue);
    theTimer = new Timer(1000 / 25, theTimerAction);
    theTimer.setRepeats(true);
    theTimer.start();
  }

  public void pauseVideo() {
    theTimer.stop();
  }

  /**
   * Full reset: tears playback down via clear, then zeroes position and disables the slider until
   * startPlay enables it again.
   */
  public void stop() {
    clear();

    setPlaying(false);
    boardDataChanged();

    setPosition(0);
    guageSilder.setValue(0);
    guageSilder.setEnabled(false);
  }

  /**
   * Dispatches one recorded command to the matching board operation. Params are read by index and
   * cast to the type each command stores, so a command with missing or differently typed params
   * throws. Command numbers not listed are ignored.
   */
  public void executeCommand(goCommand com) {
    switch (com.commandNo) {
    case commandType.BOARD_CLICK: {
      int x = ((Integer) com.params.get(0)).intValue();
      int y = ((Integer) com.params.get(1)).intValue();
      boardClicked(new Point(x, y));
      break;
    }

    case commandType.LOAD_DATA: {
      byte[] data = (byte[]) com.params.get(0);
      loadData(data);
      break;
    }
    case commandType.NEW_DATA: {
      newData((String) com.params.get(0));
      break;
    }
    case commandType.SET_DIGITAL_STATE: {
      boolean bSet = (Boolean) com.params.get(0);
      setDigitalState(bSet);
      break;
    }
    case commandType.SET_FIND_STATE: {
      boolean bFind = (Boolean) com.params.get(0);
      setFindState(bFind);
      break;
    }
    case commandType.SET_SELECT_STATE: {
      boolean bSelect = (Boolean) com.params.get(0);
      setSelectState(bSelect);
      break;
    }
    case commandType.SET_TRIAL_STATE: {
      boolean bTrival = (Boolean) com.params.get(0);
      setTrivalState(bTrival);
      break;
    }
    case commandType.RENAME: {
      String newName = (String) com.params.get(0);
      rename(newName);
      break;
    }

    case commandType.FIRST: {
      first();
      break;
    }

    case commandType.LAST: {
      last();
      break;
    }

    case commandType.NEXT: {
      next();
      break;
    }

    case commandType.PREVIOUS: {
      previous();
      break;
    }

    case commandType.SHOW_DOT_COUNT: {
      showDotCount();
      break;
    }

    case commandType.ACTIVE: {
      int dataNo = ((Integer) com.params.get(0)).intValue();
      active(dataNo);
      break;
    }

    case commandType.SHOW_INFO: {
      String info = (String) com.params.get(0);
      showInfo(info);
      // SHOW_INFO is also echoed to the message board, which prePlay clears before replaying.
      messageBoard.ImessageBoard_show(info);
      break;
    }

    case commandType.CUT_TO_CURRENT_STEP: {
      cutToCurrentStep();
      break;
    }
    case commandType.SET_BLACK_DIAN_MU: {
      boolean bDianMu = (Boolean) com.params.get(0);
      setBlackDianMuState(bDianMu);
      break;
    }
    case commandType.SET_KEEP_COLOR: {
      boolean bKeep = (Boolean) com.params.get(0);
      setKeepColor(bKeep);
      break;
    }

    case commandType.SET_NEXT_STEP_COLOR: {
      int step = (Integer) com.params.get(0);
      setNextStepColor(step);
      break;
    }
    case commandType.SET_WHITE_DIAN_MU: {
      boolean bDianMu = (Boolean) com.params.get(0);
      setWhiteDianMuState(bDianMu);
      break;
    }
    case commandType.MOUSE_MOVE: {
      float x = ((Float) com.params.get(0)).floatValue();//光标移动同步
      float y = ((Float) com.params.get(1)).floatValue();
      mouseMove(x, y);
      break;
    }
    case commandType.LENGTH: {//设置滑动条的最大值
      int n = ((Integer) com.params.get(0)).intValue();
      // LENGTH gives the slider maximum, in the same units as position.
      guageSilder.setMaximum(n);
    }
    default: {
      break;
    }
    }
  }
  //光标移动同步
  public void mouseMove(float x,float y)
  {
    ((playerBoard) theBoard).mousePosition(x, y);
    boardDataChanged();
  }
  public void setTalkValue(int v) {
    thePlayVoice.setValue(v);
  }

  public void pause() {
    if (thePlayVoice != null) {
      thePlayVoice.pause();
    }
  }

  /**
   * After clear there is no player, so restart performs a full startPlay from the current
   * position; otherwise it resumes the existing player.
   */
  public void restart() {
    if (thePlayVoice == null) {
      startPlay();
    } else {
      thePlayVoice.restart();
    }
  }

  public void vidoePause() {
    theTimerAction.pause();
  }

  public void vidoRestart() {
    theTimerAction.restart();
  }

  /**
   * Starts playback from the current position. position / 10 gives the number of blocks already
   * passed; for example, position 37 gives 3. At position 0, the first dataQueue item is the
   * passedCommands snapshot, counted as one block; the reader is started first because that item
   * comes from it. If the file cannot be opened, or playVoice.init does not return 1, it returns
   * early and leaves the buttons untouched.
   */
  public void startPlay() {
    guageSilder.setEnabled(true);
    // 启动文件读取和播放线程
    dataQueue = new FIFO(3);
    commandsQueue = new FIFO(3);

    int blocksLoaded = getPosition() / 10;
    try {
      theLocalFetchData = new localFetchData(this, dataQueue, recFile,
          blocksLoaded);
    } catch (IOException e) {
      e.printStackTrace();
      return;
    }

    theLocalFetchData.start();
    if (blocksLoaded == 0) {
      try {
        thePassedCommands = (passedCommands) dataQueue.remove();
        blocksLoaded = 1;
      } catch (InterruptedException e1) {
        return;
      }
    }
    prePlay(blocksLoaded);

    thePlayVoice = new playVoice(this, dataQueue, commandsQueue);
    if (thePlayVoice.init() != 1) {
      return;
    }

    thePlayVoice.start();
    
    playButton.setEnabled(true);
    
    ResourceBundle res = ResourceBundle
    .getBundle("cn/com/zenvevex/player/app");
    playButton.setText(res.getString("pause"));
    
    stopButton.setEnabled(true);
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Stops and drops the timer, player and reader, then discards both queues and runs the inherited
   * init. The fields are nulled so that restart and startPlay know to rebuild.
   */
  public void clear() {
    if (theTimer != null) {
      theTimer.stop();
      theTimer = null;
    }
    if (thePlayVoice != null) {
      thePlayVoice.stop();
      thePlayVoice = null;
    }
    if (theLocalFetchData != null) {
      theLocalFetchData.stopMe();
      theLocalFetchData = null;
    }

    // 清除两个队列
    dataQueue = null;
    commandsQueue = null;
    init();
  }

  public void rePaintPosition() {
    guageSilder.setValue(getPosition());
  }

  /**
   * Marks every command tagged with level as discarded (time -1). It scans from the list head and
   * stops after refer, which is included; refer is found with equals.
   */
  public void clearTryCommand(LinkedList commands, goCommand refer, int level) {
    Iterator it = commands.iterator();
    while (it.hasNext()) {
      goCommand com = (goCommand) it.next();
      if (com.time == level) {
        com.time = -1;
      }
      if (com.equals(refer)) {
        break;
      }
    }
  }
}
