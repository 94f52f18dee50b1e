/* Stand-in for the maker's shared library (not served): keeps the gift string and logs it. */
package com.rentevo.nexus2.cpi;

import android.util.Log;

public class RentevoGift {
	static String giftString = "";

	public static void setGiftString(String gifts) {
		giftString = gifts;
		Log.i("RentevoGift", "setGiftString " + gifts);
	}
}
