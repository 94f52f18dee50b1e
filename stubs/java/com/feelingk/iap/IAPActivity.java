/*
 * Stand-in for the carrier billing SDK (not served): the purchase activity base. No purchase
 * dialog is shown; unless a test set the library paid, the purchase is cancelled.
 */
package com.feelingk.iap;

import android.app.Activity;
import android.util.Log;

public class IAPActivity extends Activity {
	IAPLibSetting setting;

	protected void IAPLibInit(IAPLibSetting setting) {
		this.setting = setting;
		Log.i("IAPActivity", "IAPLibInit " + setting.AppID + " " + setting.BP_IP + ":" + setting.BP_Port);
	}

	protected void popPurchaseDlg(String pid) {
		Log.i("IAPActivity", "popPurchaseDlg " + pid + (IAPLib.paid ? " paid" : " unpaid"));
		if (IAPLib.paid) {
			setting.ClientListener.onItemPurchaseComplete();
		} else {
			setting.ClientListener.onDlgPurchaseCancel();
		}
	}
}
