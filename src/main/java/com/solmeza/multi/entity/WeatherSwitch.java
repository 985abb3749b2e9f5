/*
 * A single on/off flag, false when it has not been set.
 */
package com.solmeza.multi.entity;

/**
 * 天气开关，JSON {"on_off":true}。
 */
public class WeatherSwitch {

	public boolean on_off;
}
