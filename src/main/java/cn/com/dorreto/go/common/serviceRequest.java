/*
 * Service code and parameters that newFetchData sends once connected.
 */
package cn.com.dorreto.go.common;

import java.io.Serializable;
import java.util.LinkedList;

public class serviceRequest implements Serializable{
	public int serviceNo;
	public LinkedList params;
}
