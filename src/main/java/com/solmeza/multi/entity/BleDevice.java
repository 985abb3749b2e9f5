package com.solmeza.multi.entity;

/**
 * A device seen by the LE scan. Sorted strongest signal (largest rssi) first.
 */
public class BleDevice implements Comparable<BleDevice> {

	public String mDeviceName;
	public String mDeviceAddress;
	public int mRssi;

	@Override
	public int compareTo(BleDevice another) {
		// Reversed order: rssi -40 sorts before -70; equal rssi compares as 0.
		return another.mRssi < mRssi ? -1 : (another.mRssi == mRssi ? 0 : 1);
	}
}
