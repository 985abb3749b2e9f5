package com.solmeza.multi.nativedatabase;

/**
 * 加速度传感器参数, the argument of ProtocolUtils.setGSensorParam, which nothing calls, so it has no
 * fields.
 */
public class GsensorParam {
}
