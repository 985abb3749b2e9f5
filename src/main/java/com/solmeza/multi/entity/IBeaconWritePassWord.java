package com.solmeza.multi.entity;

/**
 * 写入 iBeacon 配置密码（ProtocolUtils.writePassWord 的参数；没有调用方，故无字段）。
 */
public class IBeaconWritePassWord {
}
