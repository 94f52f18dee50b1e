/*
 * Stand-in for the carrier billing SDK (not served): the purchase activity base. No purchase
 * dialog is shown; its answer comes on the main looper: unless a test set the library paid, the
 * purchase is cancelled.
 */
package com.feelingk.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IAPActivity extends Activity {
	IAPLibSetting setting;

	protected void IAPLibInit(IAPLibSetting setting) {
		this.setting = setting;
		Log.i("IAPActivity", "IAPLibInit " + setting.AppID + " " + setting.BP_IP + ":" + setting.BP_Port);
	}

	protected void popPurchaseDlg(String pid) {
		Log.i("IAPActivity", "popPurchaseDlg " + pid);
		final boolean paid = IAPLib.paid;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (paid) {
				setting.ClientListener.onItemPurchaseComplete();
			} else {
				setting.ClientListener.onDlgPurchaseCancel();
			}
		});
	}
}
