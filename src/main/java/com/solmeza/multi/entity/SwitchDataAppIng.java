package com.solmeza.multi.entity;

/**
 * app 发起的运动交换中（ProtocolUtils.appSwitchDataIng 的参数；没有调用方，故无字段）。
 */
public class SwitchDataAppIng {
}
