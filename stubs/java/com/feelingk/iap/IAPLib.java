/*
 * Stand-in for the carrier billing SDK (not served): the client callbacks and whether a purchase
 * is paid. It answers unpaid; only a test's own call to setPaid makes it pay.
 */
package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

public class IAPLib {
	static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public interface OnClientListener {
		void onItemUseQuery(ItemUse item);

		void onItemPurchaseComplete();

		Boolean onItemQueryComplete();

		void onDlgError();

		void onPurchaseDismiss();

		void onError(int errorCode, int subErrorCode);

		void onWholeQuery(ItemAuth[] items);

		void onItemAuthInfo(ItemAuthInfo itemAuth);

		void onJuminNumberDlgCancel();

		void onDlgPurchaseCancel();

		void onJoinDialogCancel();

		void onDlgAutoPurchaseInfoCancel();
	}
}
