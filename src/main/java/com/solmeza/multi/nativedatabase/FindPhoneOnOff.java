/*
 * Holds the find-phone switch for one key: a long dId and an on/off flag, read and written by
 * FindPhoneOnOffDao through its getters and setters. A new instance has dId 0 and the flag off.
 */
package com.solmeza.multi.nativedatabase;

public class FindPhoneOnOff {
	
	private long dId;
	private boolean onOff;

	public FindPhoneOnOff() {
		super();
	}

	public FindPhoneOnOff(long dId) {
		super();
		this.dId = dId;
	}

	public FindPhoneOnOff(long dId, boolean onOff) {
		super();
		this.dId = dId;
		this.onOff = onOff;
	}

	public long getDId() {
		return dId;
	}

	public boolean getOnOff() {
		return onOff;
	}

	public void setDId(long dId) {
		this.dId = dId;
	}

	public void setOnOff(boolean onOff) {
		this.onOff = onOff;
	}

	@Override
	public String toString() {
		return "FindPhoneOnOff [dId=" + dId + ", onOff=" + onOff + "]";
	}
	

}
