package com.solmeza.multi.entity;

/**
 * 回复手环请求的暂停（ProtocolUtils.bleSwitchPauseReply 的参数；没有调用方，故无字段）。
 */
public class SwitchDataBlePauseReply {
}
