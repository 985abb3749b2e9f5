package com.solmeza.multi.cmd;

/**
 * 设备命令基类（ProtocolUtils 继承）；子类不使用任何继承成员。
 */
public class DeviceBaseCommand {
}
