package com.mirilix.app.ui;

import android.os.RemoteException;
import android.view.View;

import com.mirilix.app.R;

class BluetoothClickListener implements View.OnClickListener {
	final InCallActivity22 activity;
	BluetoothClickListener(InCallActivity22 inCallActivity22) {
		activity = inCallActivity22;
	}
	public void onClick(View v) {
		if (activity.service == null)
			return;
		if (!activity.callPrefs.getBoolean("bluetooth", false)) {
			InCallActivity22.bluetoothButton.setText("");
			InCallActivity22.bluetoothButton.setBackgroundResource(R.drawable.incall_pressed);
			InCallActivity22.bluetoothButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bluetooth_icon_pressed, 0, 0);
			if(activity.service != null){
				try {
					activity.service.setBluetoothOn(true);
					activity.callPrefs.putBoolean("bluetooth", true);
				}catch (RemoteException snk) {
					snk.printStackTrace();
				}
			}
		}else{
			InCallActivity22.bluetoothButton.setText("");
			InCallActivity22.bluetoothButton.setBackgroundResource(R.drawable.incall_normal);
			InCallActivity22.bluetoothButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bluetooth_icon_normal, 0, 0);
			if(activity.service != null){
				try {
					activity.service.setBluetoothOn(false);
					activity.callPrefs.putBoolean("bluetooth", false);
				}catch (RemoteException snk) {
					snk.printStackTrace();
				}
			}
		}
	}
}
