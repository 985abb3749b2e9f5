/*
 * Holds a status code and a timeout as two int fields, both 0 until set, with accessors and a
 * toString that prints both.
 */
package com.solmeza.multi.nativedatabase;

public class MotorParam {

	int status;
	int timeOut;
	public int getStatus() {
		return status;
	}
	public int getTimeOut() {
		return timeOut;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	@Override
	public String toString() {
		return "MotorParam [status=" + status + ", timeOut=" + timeOut + "]";
	}
	
	
}
