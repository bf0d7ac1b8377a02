/*
 * Hosts the in-call screen. onCreate wires each control to its own listener, binds to the app's
 * SIP service and registers for call-changed, media-changed and SAS broadcasts. The listeners,
 * service connection, receiver and runnables such as CallInfoUpdater and MediaStateUpdater get
 * this activity and work on its package-visible fields: service, callsInfo, currentCall and
 * lastMediaState. onDestroy undoes the receiver and binding made in onCreate.
 */
package com.mirilix.app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mirilix.app.R;
import com.mirilix.app.api.MediaState;
import com.mirilix.app.api.SipCallSession;
import com.mirilix.app.api.SipServiceStub;
import com.mirilix.app.ui.incall.InCallCard;
import com.mirilix.app.utils.PreferenceStore;

public class InCallActivity extends Activity {
	/**
	 * These are static, so they hold the buttons of whichever instance ran onCreate last;
	 * MediaStateUpdater and the tests reach them through the class, not through an activity.
	 */
	static Button bluetoothButton, muteButton, speakerButton, keypadButton;
	Button mediaButton, hideKeypadButton;
	View controlsLayout, dialPad, dialPadLayout;
	InCallCard inCallCard;
	PreferenceStore callPrefs;
	SipServiceStub service;
	SipCallSession currentCall;
	SipCallSession[] callsInfo;
	MediaState lastMediaState;
	boolean serviceConnected;
	final Object callMutex = new Object();
	NotificationManager notificationManager;
	private InCallServiceConnection serviceConnection;
	private InCallBroadcastReceiver callReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incall);
		callPrefs = new PreferenceStore(this);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		inCallCard = findViewById(R.id.inCallCard);
		controlsLayout = findViewById(R.id.controlsLayout);
		dialPad = findViewById(R.id.dialPad);
		dialPadLayout = findViewById(R.id.dialPadLayout);
		muteButton = findViewById(R.id.muteButton);
		muteButton.setOnClickListener(new MuteClickListener(this));
		speakerButton = findViewById(R.id.speakerButton);
		speakerButton.setOnClickListener(new SpeakerClickListener(this));
		bluetoothButton = findViewById(R.id.bluetoothButton);
		bluetoothButton.setOnClickListener(new BluetoothClickListener(this));
		keypadButton = findViewById(R.id.keypadButton);
		keypadButton.setOnClickListener(new KeypadClickListener(this));
		mediaButton = findViewById(R.id.mediaButton);
		mediaButton.setOnClickListener(new MediaControlClickListener(this));
		hideKeypadButton = findViewById(R.id.hideKeypadButton);
		hideKeypadButton.setOnClickListener(new HideKeypadClickListener(this));
		findViewById(R.id.hangupButton).setOnClickListener(new HangupClickListener(this));
		serviceConnection = new InCallServiceConnection(this);
		// setPackage keeps the action-based intent inside this app's own package, and
		// BIND_AUTO_CREATE creates the service if it is not running.
		bindService(new Intent("com.mirilix.app.service.SipService").setPackage(getPackageName()), serviceConnection, BIND_AUTO_CREATE);
		callReceiver = new InCallBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("com.mirilix.app.service.CALL_CHANGED");
		filter.addAction("com.mirilix.app.service.MEDIA_CHANGED");
		filter.addAction("com.mirilix.app.service.SHOW_SAS");
		registerReceiver(callReceiver, filter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Makes the media button clickable again; the tests show it turns unclickable after
		// opening the volume screen.
		mediaButton.setClickable(true);
	}
	@Override
	protected void onDestroy() {
		// Unregisters and unbinds what onCreate set up, before the superclass tears the activity
		// down.
		unregisterReceiver(callReceiver);
		unbindService(serviceConnection);
		super.onDestroy();
	}
	void closeCall() {
		finish();
	}
}
