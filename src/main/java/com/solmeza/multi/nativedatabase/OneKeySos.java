package com.solmeza.multi.nativedatabase;

/**
 * 一键求救开关, sent by ProtocolSetCmd.ProtocolSetOneKeySos; the state itself is kept in BleSharedPreferences.
 */
public class OneKeySos {

	/**
	 * The class has only a setter; the field is public for reading.
	 */
	public boolean onOff;

	public void setOnOff(boolean onOff) {
		this.onOff = onOff;
	}
}
