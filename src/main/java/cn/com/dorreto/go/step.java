/*
 * Represents one move as a board point plus its sequence index, its color, the move at which it
 * died, its trial number and whether it belongs to the formal record.
 */
package cn.com.dorreto.go;

import java.awt.Point;

/**
 * 棋谱每一步的表示
 */
public class step extends Point {

    // 棋谱项的号码
    private int index;
    // 所下的子的颜色
    private int color;
    // 被其它子压死的手数
    private int diedAge;
    // 变例中的手数
    private int trialStepNo;
    // 判断是正式棋谱还是变例棋谱，ture表示正式棋谱,false表示变例棋谱
    private boolean formalState = true;

    /**
     * 构造一手棋谱
     *
     * @param index    当前步序
     * @param point    点位
     * @param color    颜色
     * @param isFormal 是否是正式棋谱
     */
    public step(Point point, int index, int color, boolean isFormal) {
        this.index = index;
        this.color = color;
        this.x = point.x;
        this.y = point.y;
        // The value 1000 marks a stone still on the board; isLive tests exactly this value, so
        // setDiedAge(1000) counts the stone as alive again.
        this.diedAge = 1000;
        formalState = isFormal;
    }

    @Override
    public boolean equals(Object tmpStep) {
        if (tmpStep == null) {
            return false;
        }
        // Equality ignores index and trialStepNo, so the same stone recorded at a different move
        // number still matches. hashCode comes from Point's x and y, which equal steps always
        // share.
        if ((x == ((step) tmpStep).x) && (y == ((step) tmpStep).y)
                && (color == ((step) tmpStep).getColor())
                && (diedAge == ((step) tmpStep).getDiedAge())
                && (formalState == ((step) tmpStep).isFormal())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前棋子的位置
     *
     * @return 当前棋子的位置
     */
    public int getIndex() {
        return index;
    }

    public int getColor() {
        return color;
    }

    /**
     * 设置在第diedAge手棋被其它子压死
     *
     * @param diedAge 第diedAge手棋被其它子压死
     */
    public void setDiedAge(int diedAge) {
        this.diedAge = diedAge;
    }

    public void setFormal(boolean value) {
        formalState = value;
    }

    public int getDiedAge() {
        return diedAge;
    }

    /**
     * 判断是正式棋谱还是变例棋谱，ture表示正式棋谱,false表示变例棋谱
     *
     * @return ture表示正式棋谱,false表示变例棋谱
     */
    public boolean isFormal() {
        return formalState;
    }

    /**
     * 获得变例棋谱中设置的第几手棋
     *
     * @return 变例编号
     */
    public int getTrialStepNo() {
        return trialStepNo;
    }

    /**
     * Starts at 0 until set; trialBoardData stores here the step's offset from the point where the
     * trial began.
     */
    public void setTrialStepNo(int trialStepNo) {
        this.trialStepNo = trialStepNo;
    }

    /**
     * 判断该颗棋子有没有被吃掉
     *
     * @return true没有被吃掉
     */
    public boolean isLive() {
        return diedAge == 1000;
    }
}
