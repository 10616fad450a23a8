/*
 * Three distinct integer service codes: 1, 2 and 3.
 */
package cn.com.dorreto.go.common;

public interface serviceType {
	final int REQUEST_LBC=1;
	final int REQUEST_VOD=2;
	final int REQUEST_PASSEDCOMMANDS=3;
}
