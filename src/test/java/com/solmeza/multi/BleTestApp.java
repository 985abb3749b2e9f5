package com.solmeza.multi;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.solmeza.multi.ble.AppBleListener;
import com.solmeza.multi.ble.ProtocalCallBack;
import com.solmeza.multi.nativedatabase.DBHelper;
import com.solmeza.multi.nativeprotocol.Protocol;
import com.solmeza.multi.nativeprotocol.ProtocolUtils;
import com.solmeza.multi.util.BleScanTool;

import device.Bracelet;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's Application for tests (@Config(application = BleTestApp.class)), with the shared fixture.
 * ProtocolUtils, DBHelper and BleScanTool keep singletons and statics that outlive a test's fresh
 * database and looper, so they start afresh before BleApplication runs ProtocolUtils.init. Protocol
 * stays (the native library holds it): it loses its listeners and manager, and the library forgets
 * the previous test's link.
 */
public class BleTestApp extends BleApplication {

	@Override
	public void onCreate() {
		// Must run before super.onCreate. BleApplication runs ProtocolUtils.init there, and init
		// would otherwise reuse the previous test's singletons, which point at a database and
		// looper that are gone.
		reset();
		super.onCreate();
		// This runs after init, so the native library drops any link left over from the previous
		// test.
		ProtocolUtils.getInstance().setDisConnect();
	}

	/** Starts the SDK's statics afresh; an Application calls it before ProtocolUtils.init. */
	public static void reset() {
		try {
			// daoMaster and daoSession hold the previous test's database, so they are nulled
			// together with the instance.
			for (String f : new String[] { "instance", "daoMaster", "daoSession" })
				clear(ProtocolUtils.class, f);
			clear(DBHelper.class, "instance");
			clear(BleScanTool.class, "instance");
		} catch (Exception e) {
			// A renamed field fails the whole run here instead of letting tests share stale state.
			throw new RuntimeException(e);
		}
		// Protocol is never recreated, so its listeners and manager are dropped by hand.
		Protocol.getInstance().clearCallBack();
		Protocol.getInstance().setBleManager(null);
	}

	/**
	 * Static fields only: f.set(null, null) on an instance field throws NullPointerException.
	 */
	private static void clear(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** The phone's Bluetooth (it supports LE) switched on or off. */
	public static void bluetooth(boolean on) {
		// LE support is declared in both cases; only the adapter state follows on.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
	}

	/** Runs the main looper for ms of clock time. */
	public static void run(long ms) {
		// idleFor moves the paused looper's clock forward and runs every task that falls due,
		// including delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Connects and binds the band through ProtocolUtils, as the app's bind screen does. */
	public static void bind(Bracelet band) {
		ProtocolUtils.getInstance().connect(band.address);
		// Gives connect time to finish, since setBind needs a live link.
		run(200);
		ProtocolUtils.getInstance().setBind();
		run(200);
	}

	/** Records every call of the SDK's listener interfaces, registered as an app does. */
	public static class Calls implements InvocationHandler {
		public final List<String> names = new ArrayList<String>();
		public final List<Object[]> args = new ArrayList<Object[]>();

		@Override
		public Object invoke(Object proxy, Method m, Object[] a) {
			// Object methods also reach invoke. Answering them by identity keeps them out of names
			// and lets the proxy act as a map or set key.
			if (m.getName().equals("equals")) {
				return proxy == a[0];
			} else if (m.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (m.getName().equals("toString")) {
				return "Calls";
			}
			// names and args share one index, which last and sysEvt rely on. a is null for a
			// method without parameters.
			names.add(m.getName());
			args.add(a);
			return null;
		}

		public int count(String name) {
			int n = 0;
			for (String s : names) {
				n += s.equals(name) ? 1 : 0;
			}
			return n;
		}

		public Object[] last(String name) {
			int i = names.lastIndexOf(name);
			// Gives null when the method was never called.
			return i < 0 ? null : args.get(i);
		}

		/** Whether onSysEvt(base, type, err, ...) came. */
		public boolean sysEvt(int base, int type, int err) {
			for (int i = 0; i < names.size(); i++) {
				Object[] a = args.get(i);
				// The int arguments box to Integer, so a callback argument of another boxed type
				// never matches.
				if (names.get(i).equals("onSysEvt") && a[0].equals(base) && a[1].equals(type) && a[2].equals(err)) {
					return true;
				}
			}
			return false;
		}
	}

	public static Calls listen() {
		Calls calls = new Calls();
		// One proxy implements all three interfaces, so a single list keeps the calls from every
		// listener in their true order.
		Object p = Proxy.newProxyInstance(BleTestApp.class.getClassLoader(), new Class<?>[] { ProtocalCallBack.class,
				AppBleListener.class, BleScanTool.ScanDeviceListener.class }, calls);
		ProtocolUtils.getInstance().setProtocalCallBack((ProtocalCallBack) p);
		ProtocolUtils.getInstance().setBleListener((AppBleListener) p);
		ProtocolUtils.getInstance().setScanDeviceListener((BleScanTool.ScanDeviceListener) p);
		return calls;
	}
}
