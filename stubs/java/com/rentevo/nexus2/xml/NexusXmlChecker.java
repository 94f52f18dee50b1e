/*
 * Stand-in for the maker's shared library (not served): the news/ad feed checker. It keeps the
 * feed URLs it is asked for and logs them; no feed is fetched.
 */
package com.rentevo.nexus2.xml;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class NexusXmlChecker {
	static final String TAG = "NexusXmlChecker";
	Activity activity;
	String[] urls;

	public NexusXmlChecker(Activity activity) {
		this.activity = activity;
	}

	public void execute(String... urls) {
		this.urls = urls;
		Log.i(TAG, "execute " + Arrays.toString(urls));
	}

	public void releaseAll() {
		urls = null;
		Log.i(TAG, "releaseAll");
	}
}
