package com.solmeza.multi.entity;

/**
 * 回复手环通知的恢复（ProtocolUtils.bleSwitchAppRestore 的参数；没有调用方，故无字段）。
 */
public class SwitchDataAppBleRestoreReply {
}
