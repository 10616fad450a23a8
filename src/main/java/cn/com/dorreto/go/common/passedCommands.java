/*
 * Serializable command list with a start number, default 1, that newFetchData echoes back.
 */
package cn.com.dorreto.go.common;

import java.io.Serializable;
import java.util.LinkedList;

public class passedCommands implements Serializable{
	public int startNo=1;
	public LinkedList commands;
	public passedCommands()
	{
		commands=new LinkedList();
	}
}
