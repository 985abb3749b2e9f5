package com.solmeza.multi.util;

import java.util.UUID;

/**
 * 解析广播包（AD 结构：长度、类型、数据），判断是否带有指定的服务 UUID。
 */
public class ScannerServiceParser {
	private static final int SERVICES_MORE_16 = 0x02;
	private static final int SERVICES_COMPLETE_16 = 0x03;
	private static final int SERVICES_MORE_32 = 0x04;
	private static final int SERVICES_COMPLETE_32 = 0x05;
	private static final int SERVICES_MORE_128 = 0x06;
	private static final int SERVICES_COMPLETE_128 = 0x07;
	/** 16/32-bit UUIDs are short forms of xxxxxxxx-0000-1000-8000-00805f9b34fb. */
	private static final long BASE_LSB = 0x800000805F9B34FBL;

	/**
	 * True when an AD record of the scan record lists service (16-, 32- or 128-bit form; the data
	 * is little endian). A null service matches any record. Parsing stops at a 0 length or at a
	 * record that runs past the end.
	 */
	public static boolean decodeDeviceAdvData(byte[] scanRecord, UUID service) {
		if (scanRecord == null) {
			return false;
		}
		if (service == null) {
			return true;
		}
		int i = 0;
		while (i < scanRecord.length) {
			int len = scanRecord[i] & 0xFF;
			if (len == 0 || i + len >= scanRecord.length) {
				break;
			}
			int type = scanRecord[i + 1] & 0xFF;
			int size = 0;
			if (type == SERVICES_MORE_16 || type == SERVICES_COMPLETE_16) {
				size = 2;
			} else if (type == SERVICES_MORE_32 || type == SERVICES_COMPLETE_32) {
				size = 4;
			} else if (type == SERVICES_MORE_128 || type == SERVICES_COMPLETE_128) {
				size = 16;
			}
			for (int p = i + 2; size > 0 && p + size <= i + 1 + len; p += size) {
				if (service.equals(toUuid(scanRecord, p, size))) {
					return true;
				}
			}
			i += len + 1;
		}
		return false;
	}

	private static UUID toUuid(byte[] b, int off, int size) {
		long v = 0;
		if (size < 16) {
			for (int k = size - 1; k >= 0; k--) {
				v = (v << 8) | (b[off + k] & 0xFF);
			}
			return new UUID((v << 32) | 0x1000L, BASE_LSB);
		}
		long lsb = 0;
		for (int k = 7; k >= 0; k--) {
			lsb = (lsb << 8) | (b[off + k] & 0xFF);
		}
		for (int k = 15; k >= 8; k--) {
			v = (v << 8) | (b[off + k] & 0xFF);
		}
		return new UUID(v, lsb);
	}
}
