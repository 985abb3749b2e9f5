/*
 * Carries the same head, major and minor values as IBeaconGetHead, each paired with a boolean
 * modify flag. All six fields are set together by the single constructor and stay public and
 * mutable. No method links a flag to its value, so a value is stored even when its flag is false.
 */
package com.solmeza.multi.entity;

import java.util.Arrays;

public class IBeaconWriteHead {
	
	public boolean modify_head;
	public boolean modify_major;
	public boolean modify_minor;
	/**
	 * Stored by reference from the constructor or setBeacon_head, not copied; it may be null,
	 * which toString prints as "null".
	 */
	public int[] beacon_head;
	public int major;
	public int minor;

	/**
	 * The three flags come first, then head, major and minor. Swapping two booleans or the two
	 * ints still compiles. For example, new IBeaconWriteHead(false, true, false, null, 5, 0) sets
	 * only modify_major, with major 5 and minor 0.
	 */
	public IBeaconWriteHead(boolean modify_head, boolean modify_major,
			boolean modify_minor, int[] beacon_head, int major, int minor) {
		super();
		this.modify_head = modify_head;
		this.modify_major = modify_major;
		this.modify_minor = modify_minor;
		this.beacon_head = beacon_head;
		this.major = major;
		this.minor = minor;
	}

	public int[] getBeacon_head() {
		return beacon_head;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public boolean isModify_head() {
		return modify_head;
	}

	public boolean isModify_major() {
		return modify_major;
	}

	public boolean isModify_minor() {
		return modify_minor;
	}

	public void setBeacon_head(int[] beacon_head) {
		this.beacon_head = beacon_head;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	public void setModify_head(boolean modify_head) {
		this.modify_head = modify_head;
	}

	public void setModify_major(boolean modify_major) {
		this.modify_major = modify_major;
	}

	public void setModify_minor(boolean modify_minor) {
		this.modify_minor = modify_minor;
	}

	@Override
	public String toString() {
		return "IBeaconWriteHead [modify_head=" + modify_head
				+ ", modify_major=" + modify_major + ", modify_minor="
				+ modify_minor + ", beacon_head=" + Arrays.toString(beacon_head)
				+ ", major=" + major + ", minor=" + minor + "]";
	}

}
