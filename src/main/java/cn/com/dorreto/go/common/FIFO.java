/*
 * A bounded queue shared by threads. Every add and remove runs under the object's lock and wakes
 * all waiters, so blocked producers and consumers recheck their condition. Once set, woken is
 * never cleared.
 */
package cn.com.dorreto.go.common;

import java.util.LinkedList;

/**
 * 线程间共享的有界队列：满时add等待,空时remove等待
 * wakeUp之后不再等待：add直接加入,remove在队列空时抛出InterruptedException
 */
public class FIFO {
	private LinkedList items=new LinkedList();
	private int capacity;
	private boolean woken=false;

	public FIFO(int capacity)
	{
		this.capacity=capacity;
	}

	public synchronized void add(Object obj)
	{
		while(items.size()>=capacity&&!woken)
		{
			try {
				wait();
			} catch (InterruptedException e) {
				// An interrupted add returns without queuing obj.
				return;
			}
		}
		items.add(obj);
		notifyAll();
	}

	public synchronized Object remove() throws InterruptedException
	{
		while(items.isEmpty())
		{
			if(woken)throw new InterruptedException("queue woken up");
			wait();
		}
		notifyAll();
		return items.removeFirst();
	}

	public synchronized int getSize()
	{
		return items.size();
	}

	public synchronized void wakeUp()
	{
		woken=true;
		notifyAll();
	}
}
