package com.solmeza.multi.nativedatabase;

/**
 * 协议库版本, filled in by the native Protocol.ProtocolGetVersion.
 */
public class ProtocolVersion {

	/**
	 * Set by native code, so keep these field names and int types.
	 */
	public int major;
	public int minor;
	public int patch;
}
