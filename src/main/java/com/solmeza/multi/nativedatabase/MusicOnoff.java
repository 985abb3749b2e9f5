/*
 * Entity stored by MusicOnoffDao in the MUSIC_ONOFF table, where dId is the primary key and onOff
 * is written as the integer 1 or 0.
 */
package com.solmeza.multi.nativedatabase;

public class MusicOnoff {
 
	private long dId;

	private boolean onOff;

	public MusicOnoff() {
	}

	/**
	 * onOff keeps its default of false here.
	 */
	public MusicOnoff(long dId) {
		this.dId = dId;
	}

	public MusicOnoff(long dId, boolean onOff) {
		this.dId = dId;
		this.onOff = onOff;
	}

	public long getDId() {
		return this.dId;
	}

	public boolean getOnOff() {
		return this.onOff;
	}

	public void setDId(long dId) {
		this.dId = dId;
	}

	public void setOnOff(boolean onOff) {
		this.onOff = onOff;
	}

	@Override
	public String toString() {
		return "MusicOnoff [dId=" + dId + ", onOff=" + onOff + "]";
	}

}
