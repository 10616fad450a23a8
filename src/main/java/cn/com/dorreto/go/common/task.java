/*
 * Pairs a selection key with the slice number it concerns.
 */
package cn.com.dorreto.go.common;

import java.nio.channels.SelectionKey;

public class task {
	public SelectionKey readyKey;
	public int sliceNo;
	public task(SelectionKey key,int sliceNo)
	{
		this.readyKey=key;
		this.sliceNo=sliceNo;
	}

}
