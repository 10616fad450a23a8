/*
 * Keeps a list of dot marks, at most one per point when marks come only through add, and counts
 * them by colour; 1 is black and WHITE is 2.
 */
package cn.com.dorreto.go;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 点目：在棋盘上标出黑白双方的目,并数出各方的目数
 */
public class countDot implements Serializable {
	public static final int WHITE = 2;

	/**
	 * 一个点目标记
	 */
	public class dot implements Serializable {
		public int x;
		public int y;
		public int color;

		dot(int color, int x, int y) {
			this.color = color;
			this.x = x;
			this.y = y;
		}
	}

	private LinkedList<dot> mus = new LinkedList<dot>();

	/**
	 * 在(x,y)标一目;再点同色的标记则取消,点异色的标记则改色
	 */
	public void add(int color, int x, int y) {
		Iterator<dot> it = mus.iterator();
		while (it.hasNext()) {
			dot d = it.next();
			// Marking black over a white mark removes it and appends a black one; marking black
			// over a black mark removes it for good.
			if (d.x == x && d.y == y) {
				it.remove();
				if (d.color == color) {
					return;
				}
			}
		}
		mus.add(new dot(color, x, y));
	}

	public LinkedList getMus() {
		return mus;
	}

	/**
	 * 某一方的目数
	 */
	public int count(int color) {
		int n = 0;
		for (dot d : mus) {
			if (d.color == color) {
				n++;
			}
		}
		return n;
	}
}
