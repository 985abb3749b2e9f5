package com.solmeza.multi.nativedatabase;

/**
 * 心率传感器参数 (sample rate in Hz, LED current), passed through to the device.
 */
public class HrSensorParam {

	public int sampleRate;
	public int ledCurrent;

	@Override
	public String toString() {
		return "HrSensorParam [sampleRate=" + sampleRate + ", ledCurrent=" + ledCurrent + "]";
	}
}
