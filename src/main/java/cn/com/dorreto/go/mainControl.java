/*
 * Acts as the Observable controller between the board view and a list of open records. mutiData
 * holds every record added, and currentData is the one that all queries and edits are delegated
 * to. Clicks and navigation are forwarded to currentData.theBoardData; on success,
 * boardDataChanged repaints theBoard and notifies observers with a message, unless notifications
 * were switched off with setShow(false). Trial mode swaps theBoardData for a trialBoardData built
 * from it and keeps the original in oldBoardData until the mode ends. theBoard is never assigned
 * here, so callers must set this public field before any call that repaints or renames.
 */
package cn.com.dorreto.go;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;

public class mainControl extends Observable {
	public board theBoard;
	//控制的数据
	protected data currentData;
	/**
	 * Records are kept in the order they were added; index 0 is the one created by init or by the
	 * copy constructor, and active selects by this index.
	 */
	private LinkedList<data> mutiData;
	/**
	 * Null when the controller is built from an existing data object, so every use of it is
	 * guarded.
	 */
	private hitSound theHitSound;
	//是否接受并且显示数据变化
	private boolean showDataChange = true;

	/**
	 * 获取思索状态
	 * 
	 * @return true如果处于思索状态
	 */
	public boolean getFindState() {
		return currentData.findState;
	}

	/**
	 * 设置思索状态
	 * 
	 * @param state
	 *            是否思索模式
	 */
	public void setFindState(boolean state) {
		if (currentData.findState == state) {
			return;
		}
		// Unlike the other mode setters, this one does not repaint or notify.
		currentData.findState = state;
	}

	/**
	 * 设置数字显示模式
	 * 
	 * @param bo
	 *            true以数字方式显示
	 */
	public void setDigitalState(boolean bo) {
		if (currentData.digitalState == bo) {
			return;
		}
		currentData.digitalState = bo;
		boardDataChanged();
	}

	/**
	 * 获取数字显示模式
	 * 
	 * @return true 如果以数字方式显示
	 */
	public boolean getDigitalState() {
		return currentData.digitalState;
	}

	/**
	 * 打开棋谱保存文件
	 * 
	 * @return 读入的数据,失败返回null
	 */
	public byte[] openQiPu() {
		// Returns null when the dialog is cancelled or the file cannot be opened or read. On
		// success the bytes also become a new record named after the file, and that record becomes
		// current.
		File theFile = openQiPu.getQiPuFile();
		if (theFile == null) {
			return null;
		}
		FileInputStream in = null;
		byte[] buffer = null;
		int size = 0;
		try {
			in = new FileInputStream(theFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		try {
			// The buffer size is taken from available(), and the file is read with a single read
			// call.
			size = in.available();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		buffer = new byte[size];
		try {
			in.read(buffer);
			in.close();
		} catch (IOException e1) {
			return null;
		}
		newData(theFile.getName(), buffer);
		return buffer;
	}
	
	/**
	 * 根据data数据添加一个新的数据
	 * @param data 			新的数据
	 */
	public void loadData(byte[] data) {
		// The new record gets an empty name.
		newData("", data);
	}

	/**
	 * 数据发生变化,通知画面进行显示
	 */
	public void boardDataChanged() {
		// With setShow(false), neither the repaint nor the notification happens, so changes made
		// in the meantime show only on a later call made with notifications on.
		if (showDataChange) {
			theBoard.repaint();
			setChanged();
			notifyObservers(new message(1000, null));
		}
	}

	/**
	 * 根据鼠标位置增加一个子
	 * 
	 * @return int 0:失败1:成功
	 * @param theMousePoint
	 *            鼠标位置;
	 */
	public int boardClicked(Point theMousePoint) {
		if (theMousePoint == null) {
			return 0;
		}
		// Modes are checked in a fixed order: find, select, black counting, white counting, and
		// only then a normal move, so an earlier mode that is on hides the later ones.
		if (getFindState()) {
			if (currentData.theBoardData.findZi(theMousePoint.x,
					theMousePoint.y) == 1) {
				boardDataChanged();
				return 1;
			}
			return 0;
		} else if (getSelectState()) {
			// When selectZi returns 0 and a stone is already selected, that stone is moved to the
			// clicked point; with nothing selected, the click fails without repainting. Any other
			// return value repaints and succeeds.
			if (currentData.theBoardData.selectZi(theMousePoint.x,
					theMousePoint.y) == 0) {
				if (currentData.theBoardData.getSelectedStep() == null) {
					return 0;
				}
				currentData.theBoardData.move(theMousePoint.x, theMousePoint.y);
			}
			boardDataChanged();
			return 1;
		} else if (getBlackDianMuState()) {
			currentData.theBoardData.theCountDot.add(1, theMousePoint.x,
					theMousePoint.y);
			boardDataChanged();
			return 1;
		} else if (getWhiteDianMuState()) {
			currentData.theBoardData.theCountDot.add(countDot.WHITE, theMousePoint.x,
					theMousePoint.y);
			boardDataChanged();
			return 1;
		} else if (currentData.theBoardData.add(theMousePoint.x,
				theMousePoint.y) == 1) {
			boardDataChanged();
			if (theHitSound != null) {
				theHitSound.play();
			}
			return 1;
		}
		return 0;
	}

	/**
	 * 获取显示用的iterator
	 * 
	 * @return Iterator 显示用的Iterator
	 */
	public Iterator getDisplayIterator() {
		return currentData.theBoardData.getDisplayIterator();
	}

	/**
	 * 获取变例状态
	 * 
	 * @return boolean true如果在变例状态
	 */
	public boolean getTrialState() {
		return currentData.trivalState;
	}

	/**
	 * 构造函数
	 */
	public mainControl() {
		super();
		init();
		theHitSound = new hitSound();
	}

	/**
	 * 初始化
	 */
	public void init() {
		// Replaces the whole list, dropping any records held before, and starts over with a single
		// record named "unnamed".
		mutiData = new LinkedList<data>();
		currentData = new data("unnamed");
		mutiData.add(currentData);
	}

	/**
	 * 向下寻找一步
	 */
	public void next() {
		// Only a forward step that succeeds plays the sound; previous below repaints without
		// sound.
		if (currentData.theBoardData.next() == 1) {
			boardDataChanged();
			if (theHitSound != null) {
				theHitSound.play();
			}
		}
	}

	/**
	 * 向上寻找一步
	 */
	public void previous() {
		if (currentData.theBoardData.previous() == 1) {
			boardDataChanged();
		}
	}

	/**
	 * 寻找第一步
	 * 
	 */
	public void first() {
		currentData.theBoardData.first();
		boardDataChanged();
	}

	/**
	 * 寻找最后一步
	 * 
	 */
	public void last() {
		currentData.theBoardData.last();
		boardDataChanged();
	}

	/**
	 * 开始变例状态
	 * 
	 */
	public void beginTrialSession() {
		// oldBoardData keeps the formal record while the trial board is in use; endTrialSession
		// puts it back, and the trial board and its moves are dropped.
		currentData.oldBoardData = currentData.theBoardData;
		currentData.theBoardData = new trialBoardData(currentData.oldBoardData);
	}

	/**
	 * 结束变例状态
	 */
	public void endTrialSession() {
		currentData.theBoardData = currentData.oldBoardData;
		currentData.oldBoardData = null;
	}

	/**
	 * 设置变例状态
	 * 
	 * @param trivalFlag
	 *            变例开关
	 */
	public void setTrivalState(boolean trivalFlag) {
		if (currentData.trivalState == trivalFlag) {
			return;
		}
		// The flag is stored before the session switches, and the repaint comes last so that the
		// view shows the trial board or the restored one.
		currentData.trivalState = trivalFlag;
		if (currentData.trivalState == true) {
			beginTrialSession();
		} else {
			endTrialSession();
		}
		boardDataChanged();
	}

	/**
	 * 向棋谱添加一步
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @return int 0:失败1:成功
	 */
	public int appendStep(int x, int y) {
		// In trial mode the step is written to the kept formal board, not to the trial board being
		// shown, so appended steps stay in the record; the last argument is true in both cases.
		if (currentData.oldBoardData == null) {
			return currentData.theBoardData.add(x, y,
					currentData.theBoardData.getNextStepColor(), true);
		} else {
			return currentData.oldBoardData.add(x, y,
					currentData.oldBoardData.getNextStepColor(), true);
		}
	}

	/**
	 * 取得是否正在设置黑棋目数
	 * 
	 * @return boolean true正在设置黑棋目数
	 */
	public boolean getBlackDianMuState() {
		return currentData.blackDianMuState;
	}

	/**
	 * 设置是否正在设置黑棋目数
	 * 
	 * @param sta
	 *            是否正在设置黑棋目数
	 */
	public void setBlackDianMuState(boolean sta) {
		if (currentData.blackDianMuState == sta) {
			return;
		}
		currentData.blackDianMuState = sta;
		boardDataChanged();
	}

	/**
	 * 取得是否正在设置白棋目数
	 * 
	 * @return boolean true正在设置白棋目数
	 */
	public boolean getWhiteDianMuState() {
		return currentData.whiteDianMuState;
	}

	/**
	 * 设置是否正在设置白棋目数
	 * 
	 * @param sta
	 *            是否正在设置白棋目数
	 */
	public void setWhiteDianMuState(boolean sta) {
		if (currentData.whiteDianMuState == sta) {
			return;
		}
		currentData.whiteDianMuState = sta;
		boardDataChanged();
	}

	/**
	 * 删除当前步之前的所有棋谱
	 * 
	 */
	public void cutToCurrentStep() {
		currentData.theBoardData.cutToCurrentStep();
		boardDataChanged();
	}

	/**
	 * 取得目数
	 * 
	 * @return LinkedList 所有目数
	 */
	public LinkedList getMus() {
		return currentData.theBoardData.theCountDot.getMus();
	}

	/**
	 * 目数发生变化调用此函数，以便更新用户界面
	 * 
	 */
	public void dotCountChanged() {
		return;
	}

	/**
	 * 显示目数计算结果
	 */
	public void showDotCount() {
		int blackCount = 0, whiteCount = 0;
		blackCount = currentData.theBoardData.getBlackDotCount();
		whiteCount = currentData.theBoardData.getWhiteDotCount();
		String text = "(黑目:" + blackCount + ")  ";
		text += (" (白目:" + whiteCount + ")  ");
		// For black 30 and white 25, the text reads "(黑目:30)   (白目:25)  (黑-白:5)" followed by a
		// newline. It is sent to observers even when setShow(false) is in effect.
		text += ("(黑-白:" + (blackCount - whiteCount) + ")\n");
		setChanged();
		notifyObservers(new message(114, text));
	}

	/**
	 * 判断是否处于选择状态
	 * 
	 * @return true处于选择状态
	 */
	public boolean getSelectState() {
		return currentData.selectState;
	}

	/**
	 * 设置是否处于选择状态
	 * 
	 * @param selectend
	 *            是否处于选择状态
	 */
	public void setSelectState(boolean selectend) {
		if (currentData.selectState == selectend) {
			return;
		}
		currentData.selectState = selectend;
		// Only leaving select mode clears the selection and repaints; entering it changes just the
		// flag.
		if (selectend == false) {
			currentData.theBoardData.unSelect();
			boardDataChanged();
		}
	}

	/**
	 * 取得当前选中的子
	 * 
	 * @return step 选中的子
	 */
	public step getSelectedStep() {
		return currentData.theBoardData.getSelectedStep();
	}

	/**
	 * 设置静音开关
	 * 
	 * @param flag
	 *            是否静音
	 */
	public void setSilent(boolean flag) {
		if (theHitSound != null) {
			theHitSound.setSilent(flag);
		}
	}

	/**
	 * 激活数据
	 * 
	 * @param ind
	 *            数据编号
	 */
	public void active(int ind) {
		// LinkedList.get throws IndexOutOfBoundsException for an index outside the list. The view
		// is renamed before observers are told which record is now active.
		currentData = mutiData.get(ind);
		// 驱动UI更新
		theBoard.rename(currentData.name);
		boardDataChanged();
		setChanged();
		notifyObservers(new message(113, currentData.name));
	}

	/**
	 * 新建空数据
	 * 
	 * @param name
	 *            新数据的名字
	 * @return 创建的新数据
	 */
	public data newData(String name) {
		return newData(name, null);
	}

	/**
	 * 新建带有数据的数据
	 * 
	 * @param name
	 *            新数据的名字
	 * @param boardData
	 *            带有的数据
	 * @return 创建的新数据
	 */
	public data newData(String name, byte[] boardData) {
		// In both branches the new record becomes current and is appended, so its index equals the
		// list's previous size.
		if (boardData == null) {
			currentData = new data(name);
		} else {
			currentData = new data(name, boardData);
		}
		mutiData.add(currentData);

		// 驱动UI更新
		setChanged();
		// Observers hear of the new record before the board repaints and is renamed.
		notifyObservers(new message(111, null));
		boardDataChanged();
		theBoard.rename(name);

		return currentData;
	}

	/**
	 * 改名
	 * 
	 * @param newName
	 *            新名字
	 */
	public void rename(String newName) {
		currentData.name = newName;
		theBoard.rename(newName);
	}

	/**
	 * 设置是否转移数据变化通知
	 * 
	 * @param bo
	 *            是否接受数据变化
	 */
	public void setShow(boolean bo) {
		showDataChange = bo;
	}

	/**
	 * 设置落子声音
	 * 
	 * @param value
	 *            落子声音
	 */
	public void setHitValue(int value) {
		if (theHitSound != null) {
			theHitSound.setValue(value);
		}
	}

	/**
	 * 下一步颜色
	 * 
	 * @return int 下一步颜色
	 */
	public int getNextStepColor() {
		return currentData.theBoardData.getNextStepColor();
	}

	/**
	 * 设置下一步的颜色
	 * 
	 * @param nextColor
	 *            下一步的颜色
	 */
	public void setNextStepColor(int nextColor) {
		currentData.theBoardData.setNextStepColor(nextColor);
	}

	/**
	 * 设置是否保持颜色状态
	 * 
	 * @param keep
	 *            是否保持颜色状态
	 */
	public void setKeepColor(boolean keep) {
		currentData.theBoardData.setKeepColor(keep);
	}

	/**
	 * 取得是否保持颜色状态
	 */
	public boolean getKeepColor() {
		return currentData.theBoardData.getKeepColor();
	}

	/**
	 * 是否可以落子
	 * 
	 * @return boolean true能够落子
	 */
	public boolean inputable() {
		return currentData.theBoardData.inputable();
	}

	/**
	 * 获得棋谱资料
	 * 
	 * @return info 棋谱资料
	 */
	public info getInfo() {
		return currentData.theBoardData.getInfo();
	}

	/**
	 * 显示资料内容
	 * 
	 * @param data
	 *            需要显示的内容
	 */
	public void showInfo(String data) {
		setChanged();
		notifyObservers(new message(1001, data));
	}

	public data getCurrentData() {
		return currentData;
	}

	/**
	 * Builds a controller around a copy of one record, without calling init and without sound;
	 * methods that would play the hit sound skip it because theHitSound is null.
	 */
	public mainControl(data theData) {
		super();
		mutiData = new LinkedList<data>();
		currentData = new data(theData);
		mutiData.add(currentData);
		theHitSound = null;
	}

	/**
	 * 消息发送类
	 */
	public class message {
		/**
		 * type holds the numeric code passed by the sender; arg holds an optional payload such as
		 * a name or a text, or null.
		 */
		public int type;
		public Object arg;

		public message(int mType, Object mArg) {
			type = mType;
			arg = mArg;
		}
	}
}
