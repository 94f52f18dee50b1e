/*
 * Stand-in for the maker's shared library (not served): the profile-saved flag in
 * SharedPreferences. No SKT AID or analytics key is configured here, so both are empty.
 */
package com.rentevo.nexus2.v9;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfileDataV9 {
	static final String PREFS = "nexus_profile";
	static final String SAVED = "profile_saved";

	public static String getSktAID() {
		return "";
	}

	public static String getFlurryApiKey() {
		return "";
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isProfileSaved(Context context) {
		return prefs(context).getBoolean(SAVED, false);
	}

	static void setProfileSaved(Context context) {
		prefs(context).edit().putBoolean(SAVED, true).apply();
	}
}
