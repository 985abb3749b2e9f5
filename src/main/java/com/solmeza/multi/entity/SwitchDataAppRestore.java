package com.solmeza.multi.entity;

/**
 * app 恢复运动（ProtocolUtils.appSwitchRestore 的参数；没有调用方，故无字段）。
 */
public class SwitchDataAppRestore {
}
