/*
 * Toggles Bluetooth audio routing for the call when the in-call Bluetooth button is tapped. The
 * "bluetooth" flag in the activity's call preferences holds the current state, and the bound SIP
 * service does the switching.
 */
package com.mirilix.app.ui;

import android.os.RemoteException;
import android.view.View;

import com.mirilix.app.R;

class BluetoothClickListener implements View.OnClickListener {
	final InCallActivity activity;
	BluetoothClickListener(InCallActivity inCallActivity) {
		activity = inCallActivity;
	}
	public void onClick(View v) {
		// With no bound service the tap is ignored, and neither the button nor the stored flag
		// changes.
		if (activity.service == null)
			return;
		if (!activity.callPrefs.getBoolean("bluetooth", false)) {
			InCallActivity.bluetoothButton.setText("");
			InCallActivity.bluetoothButton.setBackgroundResource(R.drawable.incall_pressed);
			InCallActivity.bluetoothButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bluetooth_icon_pressed, 0, 0);
			try {
				activity.service.setBluetoothOn(true);
				// The flag is stored only after the remote call returns, so a RemoteException
				// leaves the preference at its old value even though the button already shows the
				// new look.
				activity.callPrefs.putBoolean("bluetooth", true);
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}else{
			InCallActivity.bluetoothButton.setText("");
			InCallActivity.bluetoothButton.setBackgroundResource(R.drawable.incall_normal);
			InCallActivity.bluetoothButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bluetooth_icon_normal, 0, 0);
			try {
				activity.service.setBluetoothOn(false);
				activity.callPrefs.putBoolean("bluetooth", false);
			}catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
