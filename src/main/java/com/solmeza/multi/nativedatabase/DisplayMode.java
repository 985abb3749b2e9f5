/*
 * Plain value class pairing a long key dId with an int mode, readable and writable through public
 * fields or accessors; the one-argument constructor leaves mode at 0, and toString prints both.
 */
package com.solmeza.multi.nativedatabase;

public class DisplayMode{
	public long dId;
	public int mode;
	public DisplayMode() {
		super();
	}
	public DisplayMode(long dId) {
		super();
		this.dId = dId;
	}
	public DisplayMode(long dId, int mode) {
		super();
		this.dId = dId;
		this.mode = mode;
	}
	public long getDId() {
		return dId;
	}
	public int getMode() {
		return mode;
	}
	public void setDId(long dId) {
		this.dId = dId;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	@Override
	public String toString() {
		return "DisplayMode [dId=" + dId + ", mode=" + mode + "]";
	}

}
