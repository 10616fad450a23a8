/*
 * Status codes; newFetchData stops when its first reply carries RIGHT_DENY.
 */
package cn.com.dorreto.go.common;

public interface communicationSignal {
	final int RIGHT_DENY=0;
	final int OK=1;
	final int CLOSE=2;
}
