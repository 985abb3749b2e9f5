package com.solmeza.multi.nativedatabase;

/**
 * 加速度传感器参数 (sample rate in Hz, range in g, motion threshold), passed through to the device.
 */
public class GsensorParam {

	public int sampleRate;
	public int range;
	public int threshold;

	@Override
	public String toString() {
		return "GsensorParam [sampleRate=" + sampleRate + ", range=" + range + ", threshold=" + threshold + "]";
	}
}
