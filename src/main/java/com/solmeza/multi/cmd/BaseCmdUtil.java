package com.solmeza.multi.cmd;

/**
 * 命令字节工具。
 */
public class BaseCmdUtil {

	/**
	 * Copies as many bytes as both arrays hold; the rest of dst is left as it was (zero for a new
	 * buffer). A null src copies nothing.
	 */
	public static void copy(byte[] src, byte[] dst) {
		if (src == null || dst == null) {
			return;
		}
		// A longer src is cut off: 5 bytes into a 3-byte dst copies the first 3.
		System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
	}

	/**
	 * Rule shared with the protocol library: a health command is a packet whose first byte is 0x08
	 * (health data sync); it goes to the health write characteristic, every other packet to the
	 * normal one.
	 */
	public static boolean isHealthCmd(byte[] data) {
		// A null or empty packet counts as normal.
		return data != null && data.length > 0 && data[0] == 0x08;
	}
}
