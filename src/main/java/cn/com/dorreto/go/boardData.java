/*
 * Holds one game record as a list of steps and replays it at any current step. display rebuilds
 * the stones on the board at the current step, keeping stones whose capture comes later. add
 * appends a stone at the end, removes groups that hasLiberty finds without liberties, and stamps
 * them with the capturing step's index. Every method that moves currentStep then calls
 * followColor.
 */
package cn.com.dorreto.go;

import java.awt.Point;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 一个棋谱的棋盘数据：所有步骤、当前步和围棋规则
 * 步骤的index就是它在steps中的位置；被提的子记下提它的那一步(diedAge)
 */
public class boardData implements Serializable {
	// 所有步骤
	protected LinkedList<step> steps = new LinkedList<step>();
	// 当前步,null表示空棋盘
	protected step currentStep = null;
	// 选中的子
	private step selectedStep = null;
	// 下一步的颜色,1黑2白
	private int nextStepColor = 1;
	// 是否保持颜色
	private boolean keepColor = false;
	private info theInfo = new info();
	// 点目
	public countDot theCountDot = new countDot();

	public boolean getKeepColor() {
		return keepColor;
	}

	public void setKeepColor(boolean keep) {
		keepColor = keep;
	}

	public int getNextStepColor() {
		return nextStepColor;
	}

	public void setNextStepColor(int color) {
		nextStepColor = color;
	}

	public info getInfo() {
		return theInfo;
	}

	/**
	 * 不保持颜色时,下一步是当前步的另一种颜色
	 */
	private void followColor() {
		if (!keepColor) {
			// Colours are 1 and 2, so 3 minus one colour gives the other: after a black step (1)
			// the next is white (2). An empty board gives black.
			nextStepColor = (currentStep == null) ? 1 : 3 - currentStep.getColor();
		}
	}

	/**
	 * 当前步时棋盘上的子(按步序)
	 */
	private LinkedList<step> display() {
		LinkedList<step> shown = new LinkedList<step>();
		if (currentStep == null) {
			return shown;
		}
		int now = currentStep.getIndex();
		for (step s : steps) {
			// Steps are in index order, so the first later step ends the scan.
			if (s.getIndex() > now) {
				break;
			}
			if (s.isLive() || s.getDiedAge() > now) {
				shown.add(s);
			}
		}
		return shown;
	}

	public Iterator getDisplayIterator() {
		return display().iterator();
	}

	private step stoneAt(LinkedList<step> shown, int x, int y) {
		for (step s : shown) {
			if (s.x == x && s.y == y) {
				return s;
			}
		}
		return null;
	}

	/**
	 * 只有在最后一步时才能落子
	 */
	public boolean inputable() {
		// True on an empty record (both sides null) or when the last step is shown.
		return currentStep == (steps.isEmpty() ? null : steps.getLast());
	}

	public int add(int x, int y) {
		return inputable() ? add(x, y, true) : 0;
	}

	public int add(int x, int y, boolean isFormal) {
		return add(x, y, getNextStepColor(), isFormal);
	}

	/**
	 * 在棋谱最后落一子,提掉没有气的棋块
	 * @return 1成功,0该点已有子
	 */
	public int add(int x, int y, int color, boolean isFormal) {
		// A stone always goes after the last step, whatever step was shown; the board is rebuilt
		// for that step before the point is checked.
		currentStep = steps.isEmpty() ? null : steps.getLast();
		LinkedList<step> shown = display();
		if (x < 0 || y < 0 || x > 18 || y > 18 || stoneAt(shown, x, y) != null) {
			return 0;
		}
		step newStep = new step(new Point(x, y), steps.size(), color, isFormal);
		steps.add(newStep);
		shown.add(newStep);
		currentStep = newStep;
		// 先提对方的子,再看自己的棋块
		int[][] near = { { x + 1, y }, { x - 1, y }, { x, y + 1 }, { x, y - 1 }, { x, y } };
		for (int[] p : near) {
			step s = stoneAt(shown, p[0], p[1]);
			// Skips empty points and the mover's other stones; a group already removed is gone
			// from shown and yields null.
			if (s == null || (s.getColor() == color && s != newStep)) {
				continue;
			}
			LinkedList<step> group = new LinkedList<step>();
			if (!hasLiberty(shown, s, group)) {
				for (step dead : group) {
					dead.setDiedAge(newStep.getIndex());
				}
				shown.removeAll(group);
			}
		}
		followColor();
		return 1;
	}

	/**
	 * 收集s所在的棋块,返回它是否有气
	 */
	private boolean hasLiberty(LinkedList<step> shown, step s, LinkedList<step> group) {
		group.add(s);
		int[][] near = { { s.x + 1, s.y }, { s.x - 1, s.y }, { s.x, s.y + 1 }, { s.x, s.y - 1 } };
		boolean liberty = false;
		for (int[] p : near) {
			if (p[0] < 0 || p[1] < 0 || p[0] > 18 || p[1] > 18) {
				continue;
			}
			step n = stoneAt(shown, p[0], p[1]);
			if (n == null) {
				liberty = true;
			} else if (n.getColor() == s.getColor() && !group.contains(n)
					&& hasLiberty(shown, n, group)) {
				liberty = true;
			}
		}
		return liberty;
	}

	/**
	 * 回到空棋盘
	 */
	public void first() {
		currentStep = null;
		followColor();
	}

	public int previous() {
		if (currentStep == null) {
			return 0;
		}
		int index = currentStep.getIndex();
		currentStep = (index == 0) ? null : steps.get(index - 1);
		followColor();
		return 1;
	}

	public int next() {
		// If the last step is already shown, or the record is empty, there is nothing to advance
		// to; from the empty board it goes to step 0.
		if (currentStep == (steps.isEmpty() ? null : steps.getLast())) {
			return 0;
		}
		currentStep = steps.get(currentStep == null ? 0 : currentStep.getIndex() + 1);
		followColor();
		return 1;
	}

	public void last() {
		currentStep = steps.isEmpty() ? null : steps.getLast();
		followColor();
	}

	/**
	 * 删除当前步之后的所有步骤,被删除的步骤提掉的子复活
	 */
	public void cutToCurrentStep() {
		int now = (currentStep == null) ? -1 : currentStep.getIndex();
		// Keeps steps 0..now; with now = -1 every step is removed.
		while (steps.size() > now + 1) {
			steps.removeLast();
		}
		for (step s : steps) {
			if (!s.isLive() && s.getDiedAge() > now) {
				// Stones captured by a removed step get a diedAge above any index below 1000, so
				// display shows them again.
				s.setDiedAge(1000);
			}
		}
		followColor();
	}

	/**
	 * 在(x,y)找到棋盘上的子,跳到下这个子的那一步
	 */
	public int findZi(int x, int y) {
		step s = stoneAt(display(), x, y);
		if (s == null) {
			return 0;
		}
		currentStep = s;
		followColor();
		return 1;
	}

	/**
	 * 选中(x,y)上的子
	 * @return 1选中,0该点没有子
	 */
	public int selectZi(int x, int y) {
		step s = stoneAt(display(), x, y);
		if (s == null) {
			return 0;
		}
		selectedStep = s;
		return 1;
	}

	public step getSelectedStep() {
		return selectedStep;
	}

	/**
	 * 把选中的子移到空点(x,y)
	 */
	public void move(int x, int y) {
		if (selectedStep != null && stoneAt(display(), x, y) == null) {
			selectedStep.x = x;
			selectedStep.y = y;
		}
		unSelect();
	}

	public void unSelect() {
		selectedStep = null;
	}

	public int getBlackDotCount() {
		return theCountDot.count(1);
	}

	public int getWhiteDotCount() {
		return theCountDot.count(countDot.WHITE);
	}
}
