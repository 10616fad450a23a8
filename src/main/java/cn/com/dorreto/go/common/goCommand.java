/*
 * Serializable command: an int code, an untyped parameter list and a long time.
 */
package cn.com.dorreto.go.common;

import java.io.Serializable;
import java.util.LinkedList;

public class goCommand implements Serializable{
	public int commandNo;
	public LinkedList params;
	public long time;
	public goCommand(int commandNo,LinkedList params,long time)
	{
		this.commandNo=commandNo;
		this.params=params;
		this.time=time;
	}
}
