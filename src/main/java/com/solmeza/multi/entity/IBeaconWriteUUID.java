package com.solmeza.multi.entity;

/**
 * 写入 iBeacon UUID（ProtocolUtils.writeUuid 的参数；没有调用方，故无字段）。
 */
public class IBeaconWriteUUID {
}
