/*
 * Plain JUnit checks, run without the Android runtime, of the helpers the protocol jobs use. They
 * cover JSON turned into UTF-8 bytes and back, hex strings for logs, time stamps built from date
 * parts, and the advertisement parser that looks for a service UUID.
 */
package com.solmeza.multi.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.UUID;

/**
 * Rules the protocol jobs rest on: JSON bytes, hex logs, record-key stamps, advertisement filter.
 */
public class ByteTimeRulesTest {

	/**
	 * The 16-bit service 0x0AF0 placed on the Bluetooth base UUID, so both the 16-bit and the
	 * 128-bit form in an advertisement match it.
	 */
	private static final UUID AF0 = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");

	@Test
	public void jsonBytesAreUtf8AndReadBackUpToTheFirstZero() {
		String json = "{\"name\":\"手环\"}";
		byte[] bytes = ByteDataConvertUtil.getJsonByte(json);
		// Four zero bytes follow the JSON. bytetoString stops at the first zero, so the padding is
		// left out of the result.
		byte[] padded = new byte[bytes.length + 4];
		System.arraycopy(bytes, 0, padded, 0, bytes.length);
		assertEquals(json, ByteDataConvertUtil.bytetoString(padded));
		assertEquals("", ByteDataConvertUtil.bytetoString(null));
		assertEquals("", ByteDataConvertUtil.bytetoString(new byte[0]));
		assertArrayEquals(new byte[] {(byte) 0xE6, (byte) 0x89, (byte) 0x8B},
				ByteDataConvertUtil.StringToByte("手", "UTF-8"));
		// With an unknown charset name, the result equals the string's bytes in the default
		// charset, and nothing is thrown.
		assertArrayEquals("ab".getBytes(), ByteDataConvertUtil.StringToByte("ab", "no-such-charset"));
		assertEquals(0, ByteDataConvertUtil.StringToByte(null, "UTF-8").length);
		assertEquals("08 04 FF", ByteDataConvertUtil.bytesToHexString(new byte[] {8, 4, (byte) 0xFF}));
	}

	@Test
	public void stampTakesAOneBasedMonthAndWholeSeconds() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2016, Calendar.AUGUST, 6, 10, 0, 0);
		// The month argument is 1-based (8 is August) while Calendar's is 0-based. 10:01:30 minus
		// 10:00:00 is 90 s, which is 90000 ms.
		long start = TimeUtils.dateToStamp(2016, 8, 6, 10, 0, 0);
		assertEquals(c.getTimeInMillis(), start);
		assertEquals(90000, TimeUtils.dateToStamp(2016, 8, 6, 10, 1, 30) - start);
		assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, TimeUtils.getMonth());
	}

	@Test
	public void advertisementMatchesTheServiceIn16Or128BitForm() {
		// flags, incomplete 16-bit list {0x180D, 0x0AF0}, then the 0 terminator
		byte[] adv16 = {2, 0x01, 0x06, 5, 0x02, 0x0D, 0x18, (byte) 0xF0, 0x0A, 0, 0};
		assertTrue(ScannerServiceParser.decodeDeviceAdvData(adv16, AF0));
		assertFalse(ScannerServiceParser.decodeDeviceAdvData(adv16,
				UUID.fromString("00000af6-0000-1000-8000-00805f9b34fb")));
		// complete 128-bit list, little endian
		byte[] adv128 = new byte[18];
		adv128[0] = 17;
		adv128[1] = 0x07;
		long msb = AF0.getMostSignificantBits(), lsb = AF0.getLeastSignificantBits();
		for (int i = 0; i < 8; i++) {
			// Little endian: the lowest byte of lsb goes first at index 2, and msb fills indexes
			// 10 to 17.
			adv128[2 + i] = (byte) (lsb >>> (8 * i));
			adv128[10 + i] = (byte) (msb >>> (8 * i));
		}
		assertTrue(ScannerServiceParser.decodeDeviceAdvData(adv128, AF0));
		// a record that claims more bytes than the packet holds is not read
		assertFalse(ScannerServiceParser.decodeDeviceAdvData(new byte[] {9, 0x03, (byte) 0xF0, 0x0A}, AF0));
		// A null packet gives false rather than throwing.
		assertFalse(ScannerServiceParser.decodeDeviceAdvData(null, AF0));
	}
}
