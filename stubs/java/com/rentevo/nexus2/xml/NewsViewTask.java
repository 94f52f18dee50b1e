/* Stand-in for the maker's shared library (not served): the news/ad view, which only logs. */
package com.rentevo.nexus2.xml;

import android.util.Log;

public class NewsViewTask {
	public static void showNewsView() {
		Log.i("NewsViewTask", "showNewsView");
	}

	public static void hideNewsView() {
		Log.i("NewsViewTask", "hideNewsView");
	}
}
