/*
 * Android Handler, bound by its no-argument constructor to the creating thread's Looper, carrying
 * a fixed id that lists match on; the id-taking post overloads pass only the runnable on.
 */
package com.solmeza.multi.ble;

import android.os.Handler;

public class TimerHandler extends Handler {
	private int id;

	public TimerHandler(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
	
	public synchronized boolean post(int id,Runnable r){
		return post(r);
	}
	
	public synchronized boolean postDelayed(final int id,final Runnable r,int delayMillis){
		return postDelayed(new Runnable(){
			@Override
			public void run() {
				r.run();
			}
		},delayMillis);
	}
	
	@Override
	public String toString() {
		return "TimerHandler (" + this.getClass().getName() + ") {"
				+ Integer.toHexString(System.identityHashCode(this)) + " ,id="
				+ id + "}";
	}
}
