/*
 * Named integer codes grouped by hundreds: 1 and 2, a run from 100 to 118, then single codes at
 * 200, 300, 400 and 500. Every value is distinct, so any of them can serve as a switch label.
 */
package cn.com.dorreto.go.common;

public interface commandType {
	final int ADD=1;
	final int BOARD_CLICK=2;
	final int SET_DIGITAL_STATE=100;
	final int SET_FIND_STATE=101;
	final int SET_TRIAL_STATE=102;
	final int FIRST=103;
	final int LAST=104;
	final int NEXT=105;
	final int PREVIOUS=106;
	final int SET_SELECT_STATE=107;
	final int CUT_TO_CURRENT_STEP=108;
	final int SET_WHITE_DIAN_MU=109;
	final int SET_BLACK_DIAN_MU=110;
	final int NEW_DATA=111;
	final int RENAME=112;
	final int ACTIVE=113;
	final int SHOW_DOT_COUNT=114;
	final int LOAD_DATA=115;
	final int SET_NEXT_STEP_COLOR=116;
	final int SET_KEEP_COLOR=117;
	final int SHOW_INFO=118;
	final int MOUSE_MOVE=200;
	final int NOTHING=300;
	final int LENGTH=400;
	final int FINISH=500;
}
