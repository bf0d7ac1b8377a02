/*
 * Robolectric tests of the in-call screen. Each test starts a call through SipService, builds
 * InCallActivity from the intent the service launched and drives the screen's buttons, checking
 * the service, AudioManager, preferences and views. Main-looper tasks are run explicitly after
 * every action, because the service connection, broadcasts and UI updates arrive as posted tasks.
 * Every call the service still lists is hung up after each test.
 */
package com.mirilix.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mirilix.app.R;
import com.mirilix.app.api.SipCallSession;
import com.mirilix.app.service.SipService;
import com.mirilix.app.ui.incall.InCallCard;
import com.mirilix.app.ui.incall.InCallMediaControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InCallTest {
	final Application app = RuntimeEnvironment.getApplication();
	final AudioManager audio = app.getSystemService(AudioManager.class);
	ActivityController<InCallActivity> controller;
	InCallActivity activity;

	Intent startCall(String number) {
		// The service is given the number as an extra and started once; it is expected to launch
		// the in-call activity, whose intent is returned.
		Robolectric.buildService(SipService.class, new Intent().putExtra("number", number)).create().startCommand(0, 1);
		return shadowOf(app).getNextStartedActivity();
	}
	@Before
	public void putUpCall() {
		controller = Robolectric.buildActivity(InCallActivity.class, startCall("5551234")).setup();
		activity = controller.get();
		// Runs pending tasks so the service binding and the first call update reach the activity
		// before any test starts.
		idle();
	}
	@After
	public void hangUpAll() throws Exception {
		// Ends every call the service reports, then idles so the resulting updates are delivered.
		for (SipCallSession call : activity.service.getCalls())
			activity.service.hangup(call.getCallId(), 0);
		idle();
	}
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	static void click(View v) {
		v.performClick();
		idle();
	}
	static int look(View v) {
		// Returns the resource id the view's background was inflated from, so a test can tell
		// incall_pressed from incall_normal.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsTheCallsRemoteNumber() {
		assertEquals("5551234", activity.inCallCard.getText().toString());
		// The static callState holds the state of the last call drawn, which must be CONFIRMED
		// once setup has finished.
		assertEquals(SipCallSession.CONFIRMED, InCallCard.callState);
	}
	@Test
	public void hangupLogsTheCallAndCloses() throws Exception {
		click(activity.findViewById(R.id.hangupButton));
		// The hung-up call stays in the service's list as DISCONNECTED; with no live call left,
		// CallInfoUpdater closes the activity, and the call shows up as the newest log row.
		assertEquals(SipCallSession.DISCONNECTED, activity.service.getCalls()[0].getCallState());
		assertTrue(activity.isFinishing());
		assertEquals("5551234", CallLogsTest.text(Robolectric.buildActivity(CallLogsActivity.class).setup().get().getListView(), 0, R.id.textView_remote_number));
	}
	@Test
	public void muteFollowsTheButton() throws Exception {
		click(InCallActivity.muteButton);
		assertTrue(activity.lastMediaState.isMicrophoneMute);
		assertEquals(R.drawable.incall_pressed, look(InCallActivity.muteButton));
		click(InCallActivity.muteButton);
		assertFalse(activity.lastMediaState.isMicrophoneMute);
		assertEquals(R.drawable.incall_normal, look(InCallActivity.muteButton));
		// create() alone runs onCreate on a second activity, which reassigns the static buttons.
		// The test asserts that clicking that new mute button leaves the service's microphone
		// unmuted.
		Robolectric.buildActivity(InCallActivity.class).create();
		InCallActivity.muteButton.performClick();
		assertFalse(activity.service.getCurrentMediaState().isMicrophoneMute);
	}
	@Test
	public void speakerFollowsTheButton() {
		click(InCallActivity.speakerButton);
		// Speaker state is checked on AudioManager itself, not on the service's media state.
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(R.drawable.incall_pressed, look(InCallActivity.speakerButton));
		click(InCallActivity.speakerButton);
		assertFalse(audio.isSpeakerphoneOn());
	}
	@Test
	public void bluetoothFollowsTheButton() throws Exception {
		click(InCallActivity.bluetoothButton);
		assertTrue(activity.service.getCurrentMediaState().isBluetoothScoOn);
		click(InCallActivity.bluetoothButton);
		assertFalse(activity.service.getCurrentMediaState().isBluetoothScoOn);
	}
	@Test
	public void keypadSwapsWithControls() {
		click(InCallActivity.keypadButton);
		assertEquals(View.GONE, activity.controlsLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.dialPadLayout.getVisibility());
		click(activity.hideKeypadButton);
		assertEquals(View.VISIBLE, activity.controlsLayout.getVisibility());
		assertEquals(View.GONE, activity.dialPadLayout.getVisibility());
	}
	@Test
	public void mediaControlSetsCallVolume() {
		click(activity.mediaButton);
		// Opening the volume screen disables the media button until this activity resumes, as the
		// pause and resume below show.
		assertFalse(activity.mediaButton.isClickable());
		InCallMediaControl media = Robolectric.buildActivity(InCallMediaControl.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		((SeekBar) ((ViewGroup) media.findViewById(android.R.id.content)).getChildAt(0)).setProgress(2);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		controller.pause().resume();
		assertTrue(activity.mediaButton.isClickable());
	}
	@Test
	public void sasBroadcastShowsDialog() {
		// The broadcast carries the call as call_info and the SAS text as EXTRA_SUBJECT; the
		// dialog shows that text after "SAS: ".
		app.sendBroadcast(new Intent("com.mirilix.app.service.SHOW_SAS").putExtra("call_info", activity.currentCall).putExtra(Intent.EXTRA_SUBJECT, "7f3a"));
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("SAS: 7f3a", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(dialog.isShowing());
	}
	@Test
	public void showsTheCallStillUpAndClosesWhenNoneIs() throws Exception {
		// The second call starts while the first is current. Hanging up the current call moves the
		// card to 5559876, and hanging that one up too leaves no live call, so the activity
		// closes.
		startCall("5559876");
		activity.service.hangup(activity.currentCall.getCallId(), 0);
		idle();
		assertEquals("5559876", activity.inCallCard.getText().toString());
		activity.service.hangup(activity.currentCall.getCallId(), 0);
		idle();
		assertTrue(activity.isFinishing());
	}
}
