package com.solmeza.multi.entity;

/**
 * 回复手环发起的开始（ProtocolUtils.bleSwitchDataStart 的参数；没有调用方，故无字段）。
 */
public class SwitchDataBleStartReply {
}
