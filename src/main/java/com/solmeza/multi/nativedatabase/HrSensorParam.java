package com.solmeza.multi.nativedatabase;

/**
 * 心率传感器参数, the argument of ProtocolUtils.setHRSensorParam, which nothing calls, so it has no
 * fields.
 */
public class HrSensorParam {
}
