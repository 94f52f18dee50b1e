/*
 * Runs the game and asserts nothing. It keeps the surface for 2 s and then reads holder.screen
 * after destroy; the bitmap still holds the last drawn frame because destroy only fires callbacks.
 */
package com.rentevo.lom3.skt;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the game on a landscape 1280x720 device for about two seconds, writes the last
 * frame to target/screen.png and prints the native core's log. Run by name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void play() throws Exception {
		SkeletonLauncher launcher = DeviceSurface.launch().get();
		DeviceSurface.Holder holder = DeviceSurface.holderOf(launcher.m_view);
		holder.create(1280, 720);
		Thread.sleep(2000);
		holder.destroy();
		// FileOutputStream does not create target/, so that folder must exist before the run.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			holder.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("frames posted: " + holder.posted + ", screen: target/screen.png");
		ShadowLog.getLogsForTag("lom3-jni").forEach(line -> System.out.println("lom3-jni: " + line.msg));
	}
}
