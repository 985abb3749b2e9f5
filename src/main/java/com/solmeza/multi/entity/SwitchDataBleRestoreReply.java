package com.solmeza.multi.entity;

/**
 * 回复手环请求的恢复（ProtocolUtils.bleSwitchRestoreReply 的参数；没有调用方，故无字段）。
 */
public class SwitchDataBleRestoreReply {
}
