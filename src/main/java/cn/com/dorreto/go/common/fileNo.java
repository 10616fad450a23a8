/*
 * Monitor-guarded int: waitNextNo blocks until setValue has raised it to at least the wanted
 * number.
 */
package cn.com.dorreto.go.common;

public class fileNo {
	int number;
	public fileNo(int no)
	{
		this.number=no;
	}
	public synchronized int getValue()
	{
		return number;
	}
	public synchronized void setValue(int no)
	{
		this.number=no;
		notifyAll();
	}
	public synchronized void waitNextNo(int no)
	{
		while(no>this.number)
		{
			try {
				wait();
			} catch (InterruptedException e) {}
		}
	}


}
