/*
 * Runs on each tick of playerControl's 40 ms Swing timer to replay recorded command lists at their
 * recorded times. It takes one LinkedList of goCommand at a time from commandsQueue and executes
 * every command whose time has come, measured in milliseconds since that list started. A
 * ListIterator keeps its place between ticks. It also advances the player's position every 25
 * ticks, and pause and restart shift the start time so paused time is not counted.
 */
package cn.com.zenvevex.player;

import cn.com.dorreto.go.common.FIFO;
import cn.com.dorreto.go.common.goCommand;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.ListIterator;

public class timerAction implements ActionListener {
  private ListIterator theIterator;

  private playerControl thePlayerControl;

  private FIFO commandsQueue;

  private LinkedList commands;

  /**
   * Wall-clock start of the current list in ms; each command's time is an offset from it.
   */
  private long startPlayTime;

  private long pauseTime;

  private boolean pauseMark = false;
  
  private int tickCount = 0;

  public timerAction(playerControl control, FIFO queue) {
    thePlayerControl = control;
    commandsQueue = queue;
    theIterator = null;
    startPlayTime = System.currentTimeMillis();
  }

  public void actionPerformed(ActionEvent e) {
    if(isPause()){
      return;
    }
    
    tickCount++;
    // 25 ticks of 40 ms make one second of position.
    if(tickCount % 25 == 0){
      tickCount = 0;
      thePlayerControl.setPosition(thePlayerControl.getPosition() + 1);
      thePlayerControl.rePaintPosition();
    }

    if (theIterator == null) {
      if (commandsQueue == null) {
        return;
      }
      if (commandsQueue.getSize() == 0) {
        return;
      }
      try {
        commands = (LinkedList) commandsQueue.remove();
      } catch (InterruptedException e1) {
        return;
      }
      theIterator = commands.listIterator();
      startPlayTime = System.currentTimeMillis();
      // When a list starts at a position that is not a multiple of 10, the tick counter is reset
      // so the next position step comes a full 25 ticks later.
      if (thePlayerControl.getPosition() % 10 > 0) {
        tickCount = 0;
      }
    }

    long currentTime = System.currentTimeMillis();
    long spentTime = currentTime - startPlayTime;

    thePlayerControl.setShow(false);
    while (theIterator.hasNext()) {
      goCommand goCom = (goCommand) theIterator.next();

      // A command not yet due ends this tick, stepping back so it is read again next time; if
      // another list is already waiting, it runs at once to catch up. At 1500 ms elapsed, commands
      // at 1000, 1400 and 2000 run the first two and hold the third.
      if (spentTime < goCom.time) {
        if (commandsQueue.getSize() <= 0) {
          theIterator.previous();
          break;
        }
      }

      thePlayerControl.executeCommand(goCom);
    }
    thePlayerControl.setShow(true);
    thePlayerControl.boardDataChanged();

    // An exhausted list is dropped so that the next tick fetches the following one.
    if (!theIterator.hasNext()) {
      theIterator = null;
    }
  }

  public synchronized void pause() {
    pauseTime = System.currentTimeMillis();
    pauseMark = true;
  }

  /**
   * Shifts the start by the paused span: start 10000, pause at 13000 and resume at 20000 give a
   * new start of 17000, so elapsed time picks up at 3000.
   */
  public synchronized void restart() {
    long nowTime = System.currentTimeMillis();
    startPlayTime = nowTime - (pauseTime - startPlayTime);
    pauseMark = false;
  }
  
  public synchronized boolean isPause(){
    return pauseMark;
  }
}
