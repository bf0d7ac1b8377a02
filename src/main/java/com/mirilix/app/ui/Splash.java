/*
 * Startup screen that gathers device and network facts, loads saved server and key settings into
 * public static fields, and then starts two background startup workers. onCreate checks
 * connectivity and seeds the per-setting SharedPreferences files from the statics when no server
 * URL was saved. It then reads them back into the statics, detects country and carrier, records
 * the device id and app version, and starts SplashStartupThread and SplashStartupTask.
 * initSipProfile fetches configuration from serverUrl for stored account 1, and when the fetch
 * status is 5 it writes registration settings back to that account's row.
 */
package com.mirilix.app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.mirilix.app.R;
import com.mirilix.app.config.SipConfig;
import com.mirilix.app.api.SipProfile;
import com.mirilix.app.db.CallDbHelper;
import com.mirilix.app.db.DBProvider;
import com.mirilix.app.utils.AppLogger;
import com.mirilix.app.utils.GetLocation;
import com.mirilix.app.utils.PreferenceStore;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

@TargetApi(android.os.Build.VERSION_CODES.ECLAIR)
public class Splash extends Activity {
	/**
	 * Step marker: onCreate sets it to 22 as it begins, and initSipProfile sets it to 11 just
	 * before the config fetch.
	 */
	public static int stage = 11;
	private SharedPreferences opxmlPrefs;
	private SharedPreferences methodPrefs;
	private SharedPreferences keyPrefs;
	private SharedPreferences countryKeyPrefs;
	private SharedPreferences ispKeyPrefs;
	private SharedPreferences imeiKeyPrefs;
	private SharedPreferences versionKeyPrefs;
	private SharedPreferences shortcutPrefs;
	private SharedPreferences locationPrefs;
	private SharedPreferences ispPrefs;
	private SharedPreferences imeiNumPrefs;
	private SharedPreferences versionNumPrefs;
	private CallDbHelper callDb;
	/**
	 * Starts empty and is replaced in onCreate by the stored "opxmllink" value. That stored value
	 * is itself seeded from this field when nothing usable was saved.
	 */
	public static String serverUrl = "";
	PreferenceStore appPrefs;
	private PreferenceStore splashPrefs;
	GetLocation locationHelper ;

	SipProfile sipProfile = null;
	/**
	 * Holds the result code of SipConfig.fetchConfig. The value 5 is handled as success and is
	 * also the starting value.
	 */
	public static int splashStatus = 5;
	boolean sipReady = false;
	boolean simAvailable = false;
	boolean networkAvailable = false;
	public static String defaultAgent = "Seagull";
	public static String defaultAgentAlt = "Seagull";
	/**
	 * Set to true just before finish() when the user presses Back or leaves the screen.
	 */
	boolean exitRequested;
	public static String customerName = "";

	public static String accountUser = "";
	public static String methodNameCopy="Jolly";
	public static String methodName = "";
	public static String webKey = "";
	public static String countryKey = "";
	public static String countryName = "";
	public static String ispName = "";
	public static String carrierKey = "";
	public static String imeiKey = "";
	public static String versionKey = "";
	public static String imeiNumber = "";
	public static String appVersion = "";
	public static String osVersion = "";

	/**
	 * Leaving the screen, for example with Home, finishes the splash instead of keeping it in the
	 * back stack.
	 */
	@Override
	protected void onUserLeaveHint() {
		exitRequested = true;
		finish();
	}
	/**
	 * Fills countryName and ispName and saves them to the "locationname" and "ispname" preference
	 * files. The country comes from the network ISO code. When that is empty, it falls back to the
	 * device location reverse-geocoded to an English country name, or to the string "null" when
	 * location is unavailable. The outer catch sets both values to empty strings, and the save at
	 * the end runs in every case.
	 */
	private void detectCountryAndIsp() {
		try {
			try {
				TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
				countryName = tm.getNetworkCountryIso();
			} catch (Exception e1) {
				AppLogger.error("Splash","Impossible to find Country Name !!");
				countryName = "null";
			}
			if (countryName.length() == 0 || countryName.equals(null)) {
				locationHelper = new GetLocation(this);
				if(locationHelper.canGetLocation()){
					double latitude = locationHelper.getLatitude();
					double longitude = locationHelper.getLongitude();
					// A position of exactly 0.0, 0.0 is treated as no fix, so the code retries the
					// network ISO code instead of geocoding.
					if (Double.toString(latitude).equals("0.0") && Double.toString(longitude).equals("0.0")) {
						try {
							TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
							countryName = tm.getNetworkCountryIso();
						} catch (Exception e) {
							AppLogger.error("Splash","Impossible to find Country Name !!");
							countryName = "null";
						}
					} else {
						Geocoder geocoder = new Geocoder(Splash.this,Locale.ENGLISH);
						try {
							// Only one match is requested. Its country name becomes countryName,
							// so this path yields a full country name, while the network path
							// yields a lowercase two-letter ISO code.
							List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
							if(addresses != null && !addresses.isEmpty()) {
								Address returnedAddress = addresses.get(0);
								StringBuilder strReturnedAddress = new StringBuilder("Address:\n");
								for(int i=0; i<returnedAddress.getMaxAddressLineIndex(); i++) {
									strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
								}
								countryName = ""+returnedAddress.getCountryName();
							} else{
								countryName = "";
							}
						} catch (IOException e) {
							e.printStackTrace();
							AppLogger.error("Splash","Impossible to find GPS Country Name !!");
							countryName = "null";
						}
					}
				}else{
					countryName = "null";
				}
			}
			try{
				TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
				// With no SIM country code, or when simAvailable is false, the carrier is recorded
				// as "Wifi". An empty operator name becomes lowercase "wifi".
				if (tm.getSimCountryIso().length() == 0 || simAvailable == false) {
					ispName = "Wifi";
				} else {
					ispName = tm.getSimOperatorName();
				}
				if(ispName.length() == 0 || ispName.equals(null)){
					ispName = "wifi";
				}
			}catch(Exception e){
				AppLogger.error("Splash","Impossible to find ISP !!");
				ispName = "Wifi";
			}
		} catch (Exception e) {
			AppLogger.error("Splash","Impossible to find CountryName & ISP !!");
			countryName = "";
			ispName = "";
		}
		// Both values are committed even after a failure, so these files hold "", "null", "Wifi"
		// or "wifi" rather than keeping an earlier value.
		SharedPreferences.Editor locationEditor = locationPrefs.edit();
		locationEditor.putString("locationname", countryName);
		locationEditor.commit();
		SharedPreferences.Editor ispEditor = ispPrefs.edit();
		ispEditor.putString("ispname", ispName);
		ispEditor.commit();
	}

	/**
	 * The dialog cannot be cancelled, so Back does not dismiss it. Its only button is handled by
	 * SplashDialogOkListener.
	 */
	void showWarningDialog(String msg) {
		new AlertDialog.Builder(this)
		.setTitle(R.string.warning)
		.setMessage(msg)
		.setPositiveButton(R.string.ok, new SplashDialogOkListener(this))
		.setCancelable(false)
		.show();
	}
	/**
	 * Returns true when either the mobile or the Wi-Fi network is connected or connecting. Any
	 * exception while asking ConnectivityManager counts as available, so a failed lookup never
	 * triggers the warning dialog.
	 */
	public static boolean isNetworkAvailable(Context cntx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);  
			NetworkInfo niMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
			boolean isMobileAvail = niMobile != null && niMobile.isConnectedOrConnecting();  
			NetworkInfo niWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
			boolean isWifiAvail = niWifi != null && niWifi.isConnectedOrConnecting();  
			return isMobileAvail || isWifiAvail;   
		} catch(Exception e) {
			return true;
		}	
	}
	/**
	 * Loads account 1 and fetches configuration for it from serverUrl, storing "True" or "False"
	 * under "splash_status". A missing account sends null name, username and password to the
	 * fetch. On status 5, updateSipProfile writes the settings and closes callDb. On any other
	 * status, or when an exception is caught, callDb is closed here.
	 */
	final void initSipProfile() {
		callDb = new CallDbHelper(this);
		callDb.open();
		sipProfile = SipProfile.loadFromDb(this, 1L, DBProvider.ACCOUNT_PROJECTION);
		try {
			String accountName = sipProfile != null ? sipProfile.accountName : null;
			String username = sipProfile != null ? sipProfile.username : null;
			String sipPassword = sipProfile != null ? sipProfile.password : null;
			stage = 11;
			splashStatus = SipConfig.fetchConfig(serverUrl, accountName, username, sipPassword);
			if (splashStatus == 5) {
				splashPrefs.putString("splash_status", "True");
				updateSipProfile();
			} else {
				splashPrefs.putString("splash_status", "False");
				callDb.close();
			}
		} catch (Exception e) {
			callDb.close();
			e.printStackTrace();
		}
	}
	private void updateSipProfile() {
		ContentValues cv;
		// When the account id is -1, no row is updated and the database is just closed.
		if (this.sipProfile.id != -1L) {
			// Empty server values fall back to defaults: 1800 for the registration timeout, 4000
			// for the RTP port and 5 for the reconnect delay. A non-numeric value makes parseInt
			// throw NumberFormatException, which ends up in initSipProfile's catch.
			if (!SipConfig.regTimeout.trim().isEmpty()) {
				this.sipProfile.regTimeout = Integer.parseInt(SipConfig.regTimeout.trim());
			} else {
				this.sipProfile.regTimeout = 1800;
			}
			if (!SipConfig.rtpPort.trim().isEmpty()) {
				this.sipProfile.rtpPort = Integer.parseInt(SipConfig.rtpPort.trim());
			} else {
				this.sipProfile.rtpPort = 4000;
			}
			this.sipProfile.regUri = SipConfig.registrar.trim();
			if (!SipConfig.reconnectDelay.trim().isEmpty()) {
				this.sipProfile.reconnectDelay = Integer.parseInt(SipConfig.reconnectDelay.trim());
			} else {
				this.sipProfile.reconnectDelay = 5;
			}
			// tokens[1] is the text between the first and second colons of the registrar. For
			// example, "sip:host" and "sip:host:5060" both give "host", which becomes the host of
			// the caller URI.
			String[] tokens = this.sipProfile.regUri.split(":");
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			String callerId = prefs.getString("caller_id", "");
			// The caller URI is set only when a caller_id was saved, giving for example Name
			// <sip:user@host> with the username URL-encoded.
			if ((callerId != null) && (callerId.length() > 0)) {
				this.sipProfile.callerUri = (callerId + " <sip:" + Uri.encode(this.sipProfile.username) + "@" + tokens[1].trim() + ">");
			}
			// An empty proxyOverride keeps the single configured proxy. Any non-empty override
			// clears the proxy list.
			if (SipConfig.proxyOverride.trim().equalsIgnoreCase(""))
				this.sipProfile.proxies = new String[] { SipConfig.proxy };
			else {
				this.sipProfile.proxies = null;
			}
			// The new values replace the account's row through the content resolver, addressed by
			// id under SipProfile.ACCOUNT_URI.
			cv = this.sipProfile.getDbContentValues();
			getContentResolver().update(
					ContentUris.withAppendedId(SipProfile.ACCOUNT_URI, this.sipProfile.id), cv, null,
					null);
		}
		callDb.close();
	}

	/**
	 * Back finishes the splash and sets exitRequested.
	 */
	@Override
	public void onBackPressed() {
		this.exitRequested = true;
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		appPrefs = new PreferenceStore(getApplicationContext());
		stage = 22;
		osVersion = android.os.Build.VERSION.RELEASE;
		TextView versionText = findViewById(R.id.spversion);
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			versionText.setText("Version:"+version);
			versionText.setTextColor(Color.WHITE);
		} catch (Exception e) {}
		splashPrefs = new PreferenceStore(getApplicationContext());
		sipProfile = SipProfile.loadFromDb(this, 1L, DBProvider.ACCOUNT_PROJECTION);
		// Resets "isContact" to false on each launch.
		splashPrefs.putBoolean("isContact", false);

		// The warning only informs the user: onCreate carries on and still starts the workers.
		if (!isNetworkAvailable(this))
			showWarningDialog("Please make sure your Network Connection is ON ");

		// Each setting lives in its own private preferences file. The file and key names are the
		// stored format, so renaming one loses the saved value.
		opxmlPrefs = this.getApplicationContext().getSharedPreferences("opxmllink", MODE_PRIVATE);
		methodPrefs = this.getApplicationContext().getSharedPreferences("method_name", MODE_PRIVATE);
		keyPrefs = this.getApplicationContext().getSharedPreferences("key", MODE_PRIVATE);
		countryKeyPrefs = this.getApplicationContext().getSharedPreferences("counrtkey", MODE_PRIVATE);
		ispKeyPrefs = this.getApplicationContext().getSharedPreferences("ispkey", MODE_PRIVATE);
		imeiKeyPrefs = this.getApplicationContext().getSharedPreferences("imeikey", MODE_PRIVATE);
		versionKeyPrefs = this.getApplicationContext().getSharedPreferences("versionkey", MODE_PRIVATE);
		shortcutPrefs = this.getApplicationContext().getSharedPreferences("appshortcut", MODE_PRIVATE);
		locationPrefs = this.getApplicationContext().getSharedPreferences("locationname", MODE_PRIVATE);
		ispPrefs = this.getApplicationContext().getSharedPreferences("ispname", MODE_PRIVATE);
		imeiNumPrefs = this.getApplicationContext().getSharedPreferences("imeinum", MODE_PRIVATE);
		versionNumPrefs = this.getApplicationContext().getSharedPreferences("versionnum", MODE_PRIVATE);

		String savedServerUrl = opxmlPrefs.getString("opxmllink", "");
		if (savedServerUrl.length() == 0 || savedServerUrl.equals("http://")) {
			SharedPreferences.Editor opxmlEditor = opxmlPrefs.edit();
			opxmlEditor.putString("opxmllink", serverUrl);
			opxmlEditor.commit();

			SharedPreferences.Editor method_nameEditor = methodPrefs.edit();
			method_nameEditor.putString("method_name", methodName);
			method_nameEditor.commit();

			SharedPreferences.Editor keyEditor = keyPrefs.edit();
			keyEditor.putString("webkey", webKey);
			keyEditor.commit();

			SharedPreferences.Editor countrykeyEditor = countryKeyPrefs.edit();
			countrykeyEditor.putString("save_country_key", countryKey);
			countrykeyEditor.commit();

			SharedPreferences.Editor ispkeyEditor = ispKeyPrefs.edit();
			ispkeyEditor.putString("save_carrier_key", carrierKey);
			ispkeyEditor.commit();

			SharedPreferences.Editor imeikeyEditor = imeiKeyPrefs.edit();
			imeikeyEditor.putString("save_imei_key", imeiKey);
			imeikeyEditor.commit();

			SharedPreferences.Editor versionkeyEditor = versionKeyPrefs.edit();
			versionkeyEditor.putString("save_version_key", versionKey);
			versionkeyEditor.commit();
		}

		// The stored values then replace the statics. The keys fall back to the current static
		// when missing and are trimmed, while serverUrl and methodName default to empty and are
		// not trimmed.
		serverUrl = opxmlPrefs.getString("opxmllink", "");
		methodName = methodPrefs.getString("method_name", "");
		methodNameCopy = methodName;
		webKey = keyPrefs.getString("webkey", webKey).trim();
		countryKey = countryKeyPrefs.getString("save_country_key", countryKey).trim();
		carrierKey = ispKeyPrefs.getString("save_carrier_key", carrierKey).trim();
		imeiKey = imeiKeyPrefs.getString("save_imei_key", imeiKey).trim();
		versionKey = versionKeyPrefs.getString("save_version_key", versionKey).trim();
		try {
			FileOutputStream fos=openFileOutput("",MODE_PRIVATE);
			fos.write(0);
			fos.close();
		} catch (Exception e) {}
		// Country and carrier detection, including any geocoder lookup, runs synchronously here
		// before the workers start.
		detectCountryAndIsp();
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// getDeviceId can throw, for example a SecurityException without the phone-state
			// permission, and then the fallback id "00000" is stored.
			imeiNumber = tm.getDeviceId();
		} catch (Exception e1) {
			imeiNumber = "00000";
			AppLogger.error("Splash","Impossible to find imei !!");
		}
		try {
			appVersion = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, a fixed fallback version string is recorded instead.
			appVersion = "1.3.2";
			AppLogger.error("Splash","Impossible to find version of current package !!");
		}
		SharedPreferences.Editor imeiNumEditor = imeiNumPrefs.edit();
		imeiNumEditor.putString("imeinum", imeiNumber);
		imeiNumEditor.commit();

		SharedPreferences.Editor versionNumEditor = versionNumPrefs.edit();
		versionNumEditor.putString("versionnum", appVersion);
		versionNumEditor.commit();
		// The status message is cleared before the two workers start.
		SipConfig.statusMessage = "";
		// Both workers start last, after every static above is filled. Their order relative to
		// each other is not fixed.
		new SplashStartupThread(this).start();
		new Thread(new SplashStartupTask(this)).start();
	}
}
