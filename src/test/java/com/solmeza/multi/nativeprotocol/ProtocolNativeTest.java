package com.solmeza.multi.nativeprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solmeza.multi.BleTestApp;
import com.solmeza.multi.ble.ProtocalCallBack;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * libSolmeZaMulti (stubs/native) under Robolectric: a band message cut into two 20-byte packets
 * reaches the registered ProtocalCallBack only once both have arrived, and an app event goes out
 * as one framed packet. A plain Application keeps the app's start-up (ProtocolUtils.init) out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolNativeTest {

	@Test
	public void packetsAreJoinedAndFramed() throws Exception {
		// ProtocolUtils' static block loads the library
		Class.forName(ProtocolUtils.class.getName());
		BleTestApp.Calls calls = new BleTestApp.Calls();
		ProtocalCallBack cb = (ProtocalCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ProtocalCallBack.class }, calls);
		Protocol protocol = Protocol.getInstance();
		protocol.setProtocalCallBack(cb);
		try {
			byte[] data = new byte[24];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) (i + 1);
			}
			// channel 0x07, packet 0, type 0x14 (sensor data), length 24, then 15 bytes; packet 1 holds the other 9
			byte[] first = { 0x07, 0, 0x14, 24, 0 };
			first = java.util.Arrays.copyOf(first, 20);
			System.arraycopy(data, 0, first, 5, 15);
			byte[] second = new byte[20];
			second[0] = 0x07;
			second[1] = 1;
			System.arraycopy(data, 15, second, 2, 9);

			protocol.ReceiveDatafromBle(first);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(calls.names.contains("onSensorData"));
			protocol.ReceiveDatafromBle(second);
			shadowOf(Looper.getMainLooper()).idle();
			assertArrayEquals(data, (byte[]) calls.last("onSensorData")[0]);

			// APP_SET 0x2400 / find device 504: an EVT message (type 1, 8 bytes) in one packet
			protocol.SysEvtSet(0x2400, 504, 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			byte[] packet = java.util.Arrays.copyOf(new byte[] { 0x07, 0, 1, 8, 0, 0x00, 0x24, (byte) 0xF8, 0x01 }, 20);
			assertArrayEquals(packet, (byte[]) calls.last("onWriteDataToBle")[0]);
		} finally {
			protocol.removeCallBack(cb);
		}
	}
}
