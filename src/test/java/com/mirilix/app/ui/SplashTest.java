/*
 * Robolectric tests of the splash start-up flow against a local provisioning HTTP server. The
 * first three tests store an account, launch Splash, let its start-up thread finish, then check
 * the provisioned account row, the preferences written and which screen, if any, opened. The last
 * test calls SipConfig.fetchConfig directly to check its two failure codes and messages.
 */
package com.mirilix.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mirilix.app.R;
import com.mirilix.app.api.SipProfile;
import com.mirilix.app.config.SipConfig;
import com.mirilix.app.db.DBProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import provisioning.ProvisioningServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	static HttpServer server;
	static String url;
	final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the server's replies come from the properties
		// stub file.
		server = ProvisioningServer.start(0, "stubs/provisioning/provisioning.properties");
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
	}
	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}
	/**
	 * Points Splash at the local server, stores account row 1 with the given password through the
	 * provider, and launches Splash with the app's launcher intent.
	 */
	Splash launch(String password) {
		Splash.serverUrl = url;
		SipProfile account = new SipProfile();
		account.id = 1;
		account.username = "alice";
		account.password = password;
		app.getContentResolver().insert(SipProfile.ACCOUNT_URI, account.getDbContentValues());
		return Robolectric.buildActivity(Splash.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}
	/**
	 * Waits up to 200 × 50 ms = 10 s for sipReady, then 500 ms more so the 100 ms poll in
	 * SplashStartupThread can post its result, then runs that result on the main looper.
	 */
	static void settle(Splash splash) throws InterruptedException {
		for (int i = 0; i < 200 && !splash.sipReady; i++)
			Thread.sleep(50);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}
	String pref(String file, String key) {
		return app.getSharedPreferences(file, 0).getString(key, null);
	}

	@Test
	public void startProvisionsAccountAndOpensCallLogs() throws Exception {
		// caller_id in the default preferences feeds the caller URI checked below.
		app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putString("caller_id", "Alice").commit();
		Splash splash = launch("secret");
		assertEquals("Version:1.3.2", ((TextView) splash.findViewById(R.id.spversion)).getText().toString());
		assertEquals(url, pref("opxmllink", "opxmllink"));
		assertEquals("null", pref("locationname", "locationname"));
		assertEquals("Wifi", pref("ispname", "ispname"));
		assertEquals("1.3.2", pref("versionnum", "versionnum"));
		settle(splash);
		SipProfile account = SipProfile.loadFromDb(app, 1, DBProvider.ACCOUNT_PROJECTION);
		assertEquals("sip:127.0.0.1:5060", account.regUri);
		// Only the sum is checked, so this pins the total 5805 rather than each of the three
		// fields.
		assertEquals(1800 + 4000 + 5, account.regTimeout + account.rtpPort + account.reconnectDelay);
		// The proxies column holds a single entry, so splitting it yields a one-element array.
		assertArrayEquals(new String[] {"sip:127.0.0.1:5060"}, account.proxies);
		assertEquals("Alice <sip:alice@127.0.0.1>", account.callerUri);
		assertEquals("True", pref(app.getPackageName() + "_preferences", "splash_status"));
		assertEquals(CallLogsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
	@Test
	public void refusedProvisioningWarnsAndOkClosesSplash() throws Exception {
		Splash splash = launch("wrong");
		settle(splash);
		// A wrong password makes the server refuse; splash_status records "False", and the dialog
		// shows the server's message.
		assertEquals("False", pref(app.getPackageName() + "_preferences", "splash_status"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Wrong username or password", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// After OK, the splash finishes without starting any other activity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
	@Test
	public void leavingTheSplashOpensNothing() throws Exception {
		Splash back = launch("secret");
		// Both ways of leaving — back press and user-leaving — must stop the result runnable from
		// opening anything once start-up completes.
		back.onBackPressed();
		Splash left = launch("secret");
		InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(left);
		settle(back);
		settle(left);
		assertTrue(back.isFinishing() && left.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
	@Test
	public void unreachableOrNonsenseServerGivesReadableError() {
		// The "#" moves the appended query into the URL fragment, so README.md itself is read. Its
		// content is not XML, so the parse error lands in the generic catch and returns -2.
		assertEquals(-2, SipConfig.fetchConfig("file:README.md#", "Mirilix", "alice", "secret"));
		assertEquals("The provisioning server sent an invalid answer", SipConfig.statusMessage);
		// Nothing listens on loopback port 1, so the connection fails with an IOException and
		// returns -1, with the URL in the message.
		assertEquals(-1, SipConfig.fetchConfig("http://127.0.0.1:1/", "Mirilix", "alice", "secret"));
		assertEquals("Cannot reach the provisioning server http://127.0.0.1:1/", SipConfig.statusMessage);
	}
}
