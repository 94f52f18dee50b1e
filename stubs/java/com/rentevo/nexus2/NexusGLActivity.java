/*
 * Stand-in for the maker's shared library (not served): the launcher's base activity. It keeps
 * the billing setting it is handed and logs the push registration it is asked for; no billing or
 * push server is reached.
 */
package com.rentevo.nexus2;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.IAPLibSetting;

public class NexusGLActivity extends Activity {
	static final String TAG = "NexusGLActivity";

	public String version;
	public TextView txtVersion;
	public int pIdIndex;
	public String pID;
	public IAPLibSetting iapSetting;

	protected void initializeIAPLib(IAPLib.OnClientListener listener, String appId, String bpIp, int bpPort) {
		iapSetting = new IAPLibSetting();
		iapSetting.AppID = appId;
		iapSetting.BP_IP = bpIp;
		iapSetting.BP_Port = bpPort;
		iapSetting.ClientListener = listener;
		Log.i(TAG, "initializeIAPLib " + appId + " " + bpIp + ":" + bpPort);
	}

	protected void initializeC2dm() {
		Log.i(TAG, "initializeC2dm for " + getPackageName());
	}
}
