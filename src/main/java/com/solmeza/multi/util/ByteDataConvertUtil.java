package com.solmeza.multi.util;

import java.nio.charset.Charset;

/**
 * 字节与字符串转换。JSON 与协议库之间一律按 UTF-8 传递。
 */
public class ByteDataConvertUtil {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * "08 04 1A" form, upper case, one space between bytes; null or empty gives "".
	 */
	public static String bytesToHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * UTF-8 text up to the first 0 byte (native buffers may be zero padded). Never null: null or
	 * empty data gives "", which the callers compare against.
	 */
	public static String bytetoString(byte[] data) {
		if (data == null) {
			return "";
		}
		int len = 0;
		while (len < data.length && data[len] != 0) {
			len++;
		}
		return new String(data, 0, len, UTF8);
	}

	/**
	 * The UTF-8 bytes of a JSON text, without a terminating 0, for Protocol.WriteJsonData.
	 */
	public static byte[] getJsonByte(String json) {
		return json == null ? new byte[0] : json.getBytes(UTF8);
	}

	/**
	 * s in the named charset; an unknown charset falls back to UTF-8, null gives an empty array.
	 */
	public static byte[] StringToByte(String s, String charset) {
		if (s == null) {
			return new byte[0];
		}
		try {
			return s.getBytes(charset);
		} catch (Exception e) {
			return s.getBytes(UTF8);
		}
	}
}
