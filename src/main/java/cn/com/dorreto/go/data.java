/*
 * Holds one board record by name plus display flags; the constructors build it empty, read it from
 * saved bytes, or copy another record.
 */
package cn.com.dorreto.go;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

import cn.com.dorreto.go.common.tools;

/**
 * 一个棋谱：名字、棋盘数据和显示状态
 */
public class data {
	public String name;
	public boardData theBoardData;
	// 变例时保存的正式棋谱
	public boardData oldBoardData = null;
	public boolean findState = false;
	public boolean digitalState = false;
	public boolean trivalState = false;
	public boolean blackDianMuState = false;
	public boolean whiteDianMuState = false;
	public boolean selectState = false;

	public data(String name) {
		this.name = name;
		theBoardData = new boardData();
	}

	/**
	 * @param bytes 用tools保存的boardData(棋谱文件)
	 */
	public data(String name, byte[] bytes) {
		this(name);
		try {
			// On any read failure theBoardData stays the empty board from this(name).
			theBoardData = (boardData) tools.getObject(ByteBuffer.wrap(bytes));
		} catch (ClassNotFoundException | IOException | ClassCastException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制另一个棋谱,两个棋谱的变化互不影响
	 */
	public data(data other) {
		this(other.name);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// Both boards go through one serialization stream, so the copy shares nothing with
			// other, objects reached from both boards stay shared between the two copies, and a
			// null oldBoardData stays null.
			out.writeObject(new boardData[] { other.theBoardData, other.oldBoardData });
			out.close();
			boardData[] copy = (boardData[]) tools.getObject(ByteBuffer.wrap(bytes.toByteArray()));
			theBoardData = copy[0];
			oldBoardData = copy[1];
		} catch (ClassNotFoundException | IOException e) {
			e.printStackTrace();
		}
		// Only these two flags are copied; the others keep their initial false.
		digitalState = other.digitalState;
		trivalState = other.trivalState;
	}
}
