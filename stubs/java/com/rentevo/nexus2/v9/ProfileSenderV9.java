/*
 * Stand-in for the maker's shared library (not served): there is no profile server here, so the
 * profile is logged and marked saved as a completed send would leave it.
 */
package com.rentevo.nexus2.v9;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class ProfileSenderV9 {
	Context context;

	public void setProfileData(Context context) {
		this.context = context;
	}

	public void execute(String... params) {
		Log.i("ProfileSenderV9", "send profile " + Arrays.toString(params) + " of " + context.getPackageName());
		ProfileDataV9.setProfileSaved(context);
	}
}
