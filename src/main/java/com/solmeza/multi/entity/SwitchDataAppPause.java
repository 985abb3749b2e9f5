package com.solmeza.multi.entity;

/**
 * app 暂停运动（ProtocolUtils.appSwitchPause 的参数；没有调用方，故无字段）。
 */
public class SwitchDataAppPause {
}
