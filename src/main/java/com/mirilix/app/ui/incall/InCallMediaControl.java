package com.mirilix.app.ui.incall;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Volume screen made of a single seek bar tied to the voice-call stream. Its range is 0 to the
 * stream's maximum and it starts at the current volume. Every progress change sets the stream
 * volume, including changes made from code, since fromUser is not checked.
 */
public class InCallMediaControl extends Activity implements SeekBar.OnSeekBarChangeListener {
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		SeekBar volumeBar = new SeekBar(this);
		volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
		volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
		volumeBar.setOnSeekBarChangeListener(this);
		setContentView(volumeBar);
	}
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Flags 0 sets the volume without showing the system volume UI or playing a sound.
		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress, 0);
	}
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
