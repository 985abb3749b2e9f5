/*
 * The start: the host's part of launching the app, run in Robolectric (stand-in for a phone's launcher and system).
 * Starts the backend stand-in on a free loopback port, points the app at it (system property sn.server), switches the
 * phone's Bluetooth on with a bracelet stand-in in reach (stubs/device), launches the
 * activity the manifest marks MAIN/LAUNCHER (the app's own, or the one named by -Dstart.activity=...), runs the main
 * looper as the system would, starts each activity the app starts, and for each screen prints its class and visible
 * texts and saves a PNG under target/screens/. Run: mvn -B test -Dtest=Start [-Dstart.activity=<class>] [-Dstart.seconds=N]
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import device.Bracelet;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(0);
		System.setProperty("sn.server", server.url());
		System.out.println("backend stand-in at " + server.url());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		new Bracelet("SN-Band", "C0:11:22:33:44:55");
		try {
			Intent intent = launcher(System.getProperty("start.activity"));
			int seconds = Integer.getInteger("start.seconds", 8);
			File dir = new File("target/screens");
			dir.mkdirs();
			for (int n = 1; intent != null && n <= 12; n++) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
				Intent next = null;
				for (int s = 0; s < seconds * 4 && next == null; s++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
					Thread.sleep(20); // replies from the backend arrive on other threads
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
				show(activity, new File(dir, n + "-" + cls.getSimpleName() + ".png"));
				intent = next != null && next.getComponent() != null ? next : null;
			}
		} finally {
			server.stop();
		}
	}

	private static Intent launcher(String wanted) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> all = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		for (ResolveInfo ri : all) {
			String name = ri.activityInfo.name;
			if (wanted == null ? name.startsWith("com.taltator.") : name.equals(wanted)) {
				return new Intent(main).setClassName(ri.activityInfo.packageName, name);
			}
		}
		throw new IllegalStateException("no launcher " + (wanted == null ? "of the app" : wanted) + " in " + all.size() + " entries");
	}

	private static void show(Activity activity, File png) throws Exception {
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		for (String t : texts) {
			System.out.println("   " + t);
		}
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   saved " + png.getPath());
		}
	}

	private static void collect(View v, List<String> texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
