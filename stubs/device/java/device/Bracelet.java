package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the bracelet: the BLE wristband that the SDK (com.solmeza.multi) drives, in Robolectric
 * runs and tests. Own code over Robolectric's Bluetooth shadows, speaking the frame format of
 * stubs/native/solmeza_multi.c (20-byte packets: channel 0x07/0x08, index, then type and u16 length
 * in the first packet; numbers little-endian).
 * <p>
 * While on and not linked it advertises service 0x0AF0 with its name to every LE scan (each 500 ms
 * on the main looper). It accepts connectGatt with the service and the write/notify
 * characteristics of BleGattAttributes, reads each packet the app writes and answers on the notify
 * characteristics (posted to the main looper): bind/unbind, device info (battery), live data, MAC,
 * function table, its setting requests and the done event on a config sync, the day records it
 * was given and the done event on a health sync. It keeps what the app set (JSON settings by evt
 * code, alarms, mode, system events). It can drop the link, be switched off, or stay silent.
 */
public class Bracelet {

	public static final UUID SERVICE = uuid("0af0"), WRITE_NORMAL = uuid("0af6"), NOTIFY_NORMAL = uuid("0af7"),
			WRITE_HEALTH = uuid("0af1"), NOTIFY_HEALTH = uuid("0af2"), CCC = uuid("2902");
	/** Day record kinds for addDay (message types of the frame format). */
	public static final int SPORT = 0x20, SLEEP = 0x21, HR = 0x22;
	private static final int EVT = 0x01, JSON = 0x02, MODE = 0x03, SYNC = 0x04, INFO = 0x10, LIVE = 0x11,
			MAC = 0x12, FUNC = 0x13;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public final String name, address;
	public int rssi = -58;
	/** Battery %, sent as BasicInfos.energe. */
	public int battery = 86;
	public int firmware = 0x0102;
	/** Live data: steps, calories, distance (m), active minutes, heart rate. */
	public int[] live = { 3500, 120, 2400, 35, 72 };
	/** Settings asked for on a config sync: time 104, user info 107, goal 105, alarms 100, units 108. */
	public int[] configRequests = { 104, 107, 105, 100, 108 };
	/** Reads what the app writes and answers nothing. */
	public boolean silent;
	/** Messages still sent before the band drops the link (instead of sending the next); -1: never. */
	public int dropAfter = -1;
	/** The last JSON setting the app sent, by evt code (107 user info, 100 alarm, ...). */
	public final Map<Integer, String> settings = new HashMap<Integer, String>();
	/** Alarms set since the app last cleaned them. */
	public final List<String> alarms = new ArrayList<String>();
	/** Types of the system events the app sent (200 bind, 1 connect, 301 device info, ...). */
	public final List<Integer> events = new ArrayList<Integer>();
	public boolean bound;
	public int mode = -1;

	private final List<byte[]> days = new ArrayList<byte[]>();
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final BluetoothDevice device;
	private final BluetoothGattService service = new BluetoothGattService(SERVICE,
			BluetoothGattService.SERVICE_TYPE_PRIMARY);
	private final BluetoothGattCharacteristic notifyNormal = characteristic(NOTIFY_NORMAL, true),
			notifyHealth = characteristic(NOTIFY_HEALTH, true);
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean on = true;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private final byte[][] rx = new byte[2][];
	private final int[] rxType = new int[2], rxGot = new int[2], rxNext = { -1, -1 };

	public Bracelet(String name, String address) {
		this.name = name;
		this.address = address;
		characteristic(WRITE_NORMAL, false);
		characteristic(WRITE_HEALTH, false);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
			@Override
			public void onNewGattConnection(BluetoothGatt g) {
				ShadowBluetoothGatt s = shadowOf(g);
				s.addDiscoverableService(service);
				s.allowCharacteristicNotification(notifyNormal);
				s.allowCharacteristicNotification(notifyHealth);
				app = s.getGattCallback();
				s.setGattCallback(link);
				connectLater(g);
			}
		});
		main.post(advertise);
	}

	/** A day record handed over on the next health sync (kept until sent). SPORT summary: steps,
	 * calories, distance, active minutes, item count, item interval; items of 4 (offset minute, steps,
	 * calories, distance). SLEEP: end hour, end minute, total, light/deep/awake counts, light and deep
	 * minutes; items (offset minute, status). HR: silent, avg, max, min, warm-up, fat-burn, aerobic and
	 * limit minutes; items (offset minute, bpm). */
	public void addDay(int kind, int year, int month, int day, int[] summary, int... items) {
		ByteBuffer b = ByteBuffer.allocate(5 + 4 * summary.length + 2 * items.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) kind).putShort((short) year).put((byte) month).put((byte) day);
		for (int v : summary) {
			b.putInt(v);
		}
		for (int v : items) {
			b.putShort((short) v);
		}
		days.add(b.array());
	}

	public int daysLeft() {
		return days.size();
	}

	public boolean isConnected() {
		return linked() != null;
	}

	/** The link breaks as when the band goes out of reach: the app sees a disconnect. */
	public void dropLink() {
		BluetoothGatt g = linked();
		if (g != null) {
			link.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
		}
	}

	/** Off: the link drops, no advertising, connection attempts never complete. */
	public void setOn(boolean on) {
		this.on = on;
		if (!on) {
			dropLink();
		}
		main.removeCallbacks(advertise);
		main.post(advertise);
	}

	private final Runnable advertise = new Runnable() {
		@Override
		public void run() {
			if (!on) {
				return;
			}
			if (linked() == null) {
				byte[] n = name.getBytes(UTF8);
				ByteBuffer r = ByteBuffer.allocate(9 + n.length);
				r.put(new byte[] { 2, 1, 6, 3, 3, (byte) 0xF0, 0x0A, (byte) (n.length + 1), 9 }).put(n);
				for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
						shadowOf(adapter).getLeScanCallbacks())) {
					cb.onLeScan(device, rssi, r.array());
				}
			}
			main.postDelayed(this, 500);
		}
	};

	/** Wraps the app's gatt callback: sees the link come and go and every packet the app writes. */
	private final BluetoothGattCallback link = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
			if (state == BluetoothProfile.STATE_CONNECTED) {
				BluetoothGatt now = linked();
				if (!on || now != null && now != g || shadowOf(g).isClosed()) {
					return; // off, busy or closed: the attempt never completes
				}
				gatt = g;
			} else if (g == gatt) {
				gatt = null;
				rxNext[0] = rxNext[1] = -1;
			}
			app.onConnectionStateChange(g, status, state);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			app.onDescriptorWrite(g, d, status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			if (g == linked() && c.getValue() != null) {
				read(c.getValue());
			}
			app.onCharacteristicWrite(g, c, status);
		}
	};

	/** Completes a connection attempt once connectGatt has returned to the app. */
	private void connectLater(final BluetoothGatt g) {
		main.postDelayed(new Runnable() {
			@Override
			public void run() {
				g.connect();
			}
		}, 50);
	}

	private BluetoothGatt linked() {
		if (gatt != null && shadowOf(gatt).isClosed()) {
			gatt = null; // the app closed it
		}
		return gatt;
	}

	/** Joins the packets of one channel into a message. */
	private void read(byte[] p) {
		int ch = p[0] - 0x07, i = p.length < 5 ? -2 : p[1] & 0xFF;
		if (ch < 0 || ch > 1 || i < 0) {
			return; // not ours, e.g. the log request 0x21 0x06
		}
		if (i == 0) {
			rx[ch] = new byte[(p[3] & 0xFF) | (p[4] & 0xFF) << 8];
			rxType[ch] = p[2];
			rxGot[ch] = 0;
			rxNext[ch] = 0;
		} else if (i != rxNext[ch]) {
			rxNext[ch] = -1;
			return;
		}
		int off = i == 0 ? 5 : 2, n = Math.min(p.length - off, rx[ch].length - rxGot[ch]);
		System.arraycopy(p, off, rx[ch], rxGot[ch], n);
		rxGot[ch] += n;
		rxNext[ch]++;
		if (rxGot[ch] == rx[ch].length) {
			rxNext[ch] = -1;
			handle(rxType[ch], rx[ch]);
		}
	}

	private void handle(int type, byte[] m) {
		ByteBuffer b = ByteBuffer.wrap(m).order(ByteOrder.LITTLE_ENDIAN);
		if (type == EVT) {
			int base = b.getShort(0) & 0xFFFF, t = b.getShort(2) & 0xFFFF;
			events.add(t);
			if (base == 0x2400 && (t == 200 || t == 201)) {
				bound = t == 200;
				answer(0, message(EVT, 2, 0x2300, t, 0, 0));
			} else if (base == 0x2500 && t == 301) {
				answer(0, message(INFO, 4, 1, firmware, 0, Math.max(mode, 0), bound ? 1 : 0, 0, battery));
			} else if (base == 0x2500 && t == 304) {
				answer(0, message(LIVE, 4, live));
			} else if (base == 0x2500 && t == 300) {
				byte[] mac = new byte[7];
				mac[0] = MAC;
				for (int i = 0; i < 6; i++) {
					mac[1 + i] = (byte) Integer.parseInt(address.substring(3 * i, 3 * i + 2), 16);
				}
				answer(0, mac);
			} else if (base == 0x2500 && t == 302) {
				answer(0, new byte[] { FUNC, 4, -1, -1, -1, -1, -1, -1, -1 });
			} else if (base == 0x2500) {
				answer(0, message(EVT, 2, 0x2500, t, 0, 0));
			}
		} else if (type == JSON && m.length >= 4) {
			int evt = b.getShort(0) & 0xFFFF;
			String json = new String(m, 4, m.length - 4, UTF8);
			settings.put(evt, json);
			if (evt == 100 && json.contains("\"clean\"")) {
				alarms.clear();
			} else if (evt == 100 && !json.contains("\"end\"")) {
				alarms.add(json);
			}
		} else if (type == MODE && m.length > 0) {
			mode = m[0];
		} else if (type == SYNC && m.length > 0 && m[0] == 1) {
			for (int c : configRequests) {
				answer(0, message(EVT, 2, 0x2600, c, 0, 0));
			}
			answer(0, message(EVT, 2, 0x2300, 4, 0, 0));
		} else if (type == SYNC && m.length > 0 && m[0] == 2) {
			for (byte[] d : days) {
				answer(1, d);
			}
			answer(1, message(EVT, 2, 0x2300, 5, 0, 0));
		} else if (type == SYNC && m.length > 0 && m[0] == 3) {
			answer(0, message(JSON, 2, 651, 0));
		}
	}

	private static byte[] message(int type, int size, int... values) {
		ByteBuffer b = ByteBuffer.allocate(1 + size * values.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put((byte) type);
		for (int v : values) {
			if (size == 2) {
				b.putShort((short) v);
			} else {
				b.putInt(v);
			}
		}
		return b.array();
	}

	/** Sends one message (type byte, then payload) as notifications, after a short radio delay. */
	private void answer(final int ch, final byte[] msg) {
		final BluetoothGatt to = gatt;
		if (silent || to == null) {
			return;
		}
		main.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (linked() != to) {
					return; // the link is gone
				}
				if (dropAfter == 0) {
					dropAfter = -1;
					dropLink();
					return;
				}
				if (dropAfter > 0) {
					dropAfter--;
				}
				BluetoothGattCharacteristic c = ch == 0 ? notifyNormal : notifyHealth;
				int len = msg.length - 1;
				for (int i = 0, off = 0; (i == 0 || off < len) && linked() == to; i++) {
					byte[] p = new byte[20];
					int head = i == 0 ? 5 : 2, n = Math.min(20 - head, len - off);
					p[0] = (byte) (0x07 + ch);
					p[1] = (byte) i;
					if (i == 0) {
						p[2] = msg[0];
						p[3] = (byte) len;
						p[4] = (byte) (len >> 8);
					}
					System.arraycopy(msg, 1 + off, p, head, n);
					off += n;
					c.setValue(p);
					app.onCharacteristicChanged(to, c);
				}
				days.remove(msg);
			}
		}, 10);
	}

	private BluetoothGattCharacteristic characteristic(UUID uuid, boolean notify) {
		BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
				notify ? BluetoothGattCharacteristic.PROPERTY_NOTIFY
						: BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
				notify ? BluetoothGattCharacteristic.PERMISSION_READ : BluetoothGattCharacteristic.PERMISSION_WRITE);
		if (notify) {
			c.addDescriptor(new BluetoothGattDescriptor(CCC,
					BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		}
		service.addCharacteristic(c);
		return c;
	}

	private static UUID uuid(String short16) {
		return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
	}
}
