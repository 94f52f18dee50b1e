/* Stand-in for the maker's shared library (not served): the gift reward callbacks. */
package com.rentevo.nexus2.cpi;

import org.json.JSONArray;

public interface RentevoGiftListener {
	void onGetGift(JSONArray gifts);

	void onGetGiftFailed(String reason);
}
