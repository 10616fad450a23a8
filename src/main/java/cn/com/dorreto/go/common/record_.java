/*
 * Serializable bytes plus commands; a set finish flag ends a newFetchData fetch.
 */
package cn.com.dorreto.go.common;

import java.io.Serializable;
import java.util.LinkedList;

public class record_ implements Serializable{
	public byte []au;
	public LinkedList commands;//多个结束是否影响?
	public boolean finish;
	public record_()
	{
		finish=false;
	}
}
