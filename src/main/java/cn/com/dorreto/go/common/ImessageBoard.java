/*
 * Lets a display show or clear text; systemOut sends printed strings here.
 */
package cn.com.dorreto.go.common;

public interface ImessageBoard {
	public void ImessageBoard_show(String message);
	public void ImessageBoard_clear();
}
