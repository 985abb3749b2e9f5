/*
 * Holds a head array plus major and minor ints, all set by the only constructor and left public
 * and mutable afterwards.
 */
package com.solmeza.multi.entity;

import java.util.Arrays;

public class IBeaconGetHead {
	
	public int[] beacon_head;
	public int major;
	public int minor;

	public IBeaconGetHead(int[] beacon_head, int major, int minor) {
		super();
		// Keeps the caller's array reference without copying it, so later changes to that array
		// show up here and in toString.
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

	public void setBeacon_head(int[] beacon_head) {
		this.beacon_head = beacon_head;
	}

	public void setMajor(int major) {
		this.major = major;
	}

	public void setMinor(int minor) {
		this.minor = minor;
	}

	@Override
	public String toString() {
		return "IBeaconGetHead [beacon_head=" + Arrays.toString(beacon_head)
				+ ", major=" + major + ", minor=" + minor + "]";
	}

}
