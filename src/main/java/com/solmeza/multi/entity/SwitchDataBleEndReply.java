package com.solmeza.multi.entity;

/**
 * 回复手环发起的结束（ProtocolUtils.bleSwitchDataEnd 的参数；没有调用方，故无字段）。
 */
public class SwitchDataBleEndReply {
}
