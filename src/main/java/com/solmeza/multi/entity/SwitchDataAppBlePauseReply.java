package com.solmeza.multi.entity;

/**
 * 回复手环通知的暂停（ProtocolUtils.bleSwitchAppPause 的参数；没有调用方，故无字段）。
 */
public class SwitchDataAppBlePauseReply {
}
