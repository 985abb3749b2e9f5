/*
 * New timer ids equal the list size before insertion, so they run 0, 1, 2.
 */
package com.solmeza.multi.ble;

public class TimerMgr {
	
	private TimerLinkedList timerList = new TimerLinkedList();

	public int createTimer() {
		int id = timerList.size();
		timerList.insertFirst(id);
		return id;
	}

	public int startTimer(int id, int timerMilliseconds) {
		if (id < 0 || id > timerList.size()) {

		}
		return 0;
	}
}
