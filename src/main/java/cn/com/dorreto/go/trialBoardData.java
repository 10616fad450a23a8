/*
 * Provides the board used in trial mode. It copies the formal record up to its current step as
 * formal moves, then takes new moves as trial steps numbered from that point. Moving backwards
 * stops at the formal part, and input is always allowed.
 */
package cn.com.dorreto.go;

import java.util.ListIterator;

/**
 * 变例模式下的棋盘数据，它继承自boardData
 */
public class trialBoardData extends boardData {
	// 本变例起始步的index(默认形式从该步开始)
	int firstTrialStepNo;

	public trialBoardData(boardData oldBoardData) {
		super();
		// -1表示原棋谱尚无当前步
		firstTrialStepNo = oldBoardData.currentStep == null ? -1
				: oldBoardData.currentStep.getIndex();
		init(oldBoardData);
	}

    public void init(boardData oldData) {
        setKeepColor(oldData.getKeepColor());
        setNextStepColor(oldData.getNextStepColor());
        // Colors are copied before the replay. The replay stops at the first step equal to the old
        // current step, and the last copied step becomes current.
        initSteps(oldData);
    }

    /**
     * 把原来棋谱的信息(如当前棋的形势等)设置到新的棋盘
     */
    public void initSteps(boardData oldData) {
        if (oldData.currentStep == null) {
            return;
        }
        for (step tmpStep : oldData.steps) {
            this.add(tmpStep.x, tmpStep.y, tmpStep.getColor(), true);
            if (tmpStep.equals(oldData.currentStep)) {
                break;
            }
        }
        currentStep = steps.getLast();
    }

	/**
	 * 返回上一步棋,成功返回1,失败返回0
	 */
	@Override
	public int previous() {
		if (currentStep == null) {
			return 0;
		}
		if (currentStep.isFormal()) {
			// 在正式棋谱状态已不能返回
			return 0;
		}
		// listIterator(n).previous() returns the element at list position n-1.
		ListIterator iterator = steps.listIterator(currentStep.getIndex());
		if (iterator.hasPrevious() == false) {
			return 0;
		}
		currentStep = (step) iterator.previous();
		return 1;
	}

	/**
	 * 在显示变例状态下返回第一步棋
	 * 
	 */
	@Override
	public void first() {
		if (currentStep == null) {
			return;
		}
		if (currentStep.isFormal()) {
			return;
		}
		ListIterator tmpItor = steps.listIterator(currentStep.getIndex());
		step tmpStep = null;
		// 寻找到前面的棋子为正式棋谱步骤
		while (tmpItor.hasPrevious()) {
			tmpStep = (step) tmpItor.previous();
			if (tmpStep.isFormal()) {
				currentStep = tmpStep;
				// 发现如果是正式棋谱,进行显示
				return;
			}
		}
		// With no formal step behind the current one, nothing is current.
		currentStep = null;
	}

    @Override
    public int add(int x, int y) {
        int tmpcolor = getNextStepColor();
        // The next color is saved before cutToCurrentStep and restored after it, so the new stone
        // keeps the color that was due.
        cutToCurrentStep();
        setNextStepColor(tmpcolor);
        if (add(x, y, false) == 1) {
            currentStep.setTrialStepNo(currentStep.getIndex() - firstTrialStepNo);
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean inputable() {
        return true;
    }
}
