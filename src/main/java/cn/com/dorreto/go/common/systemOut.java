/*
 * PrintStream over System.out. Only print(String) and println(String) go to the board, without a
 * newline; the other overloads still reach System.out.
 */
package cn.com.dorreto.go.common;

import java.io.PrintStream;

public class systemOut extends PrintStream{

	private ImessageBoard mb;
	
	public systemOut(ImessageBoard mb){
		super(System.out);
		this.mb=mb;
	}
	@Override
	public void print(String x) {
		mb.ImessageBoard_show(x);
	}
	@Override
	public void println(String x) {
		mb.ImessageBoard_show(x);
	}
}
