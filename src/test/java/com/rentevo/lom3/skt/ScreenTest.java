/*
 * Checks what reaches the surface and what reaches the core once a 1280x720 surface exists: the
 * drawn frame, the device values, touches in the core's 800x480 coordinates, the news view and the
 * continue popup. Each test launches fresh. @After fires surfaceDestroyed only while the game
 * thread is alive.
 */
package com.rentevo.lom3.skt;

import static com.rentevo.lom3.skt.DeviceSurface.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	SkeletonLauncher launcher;
	DeviceSurface.Holder holder;

	@Before
	public void launch() {
		launcher = DeviceSurface.launch().get();
		holder = DeviceSurface.holderOf(launcher.m_view);
	}

	@After
	public void loseSurface() {
		if (launcher.m_view.getThread() != null && launcher.m_view.getThread().isAlive()) holder.destroy();
	}

	void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		launcher.m_view.onTouchEvent(event);
		event.recycle();
	}

	void releaseTwice() throws InterruptedException {
		touch(MotionEvent.ACTION_UP, 10, 10);
		touch(MotionEvent.ACTION_UP, 10, 10);
		// Two frames give the game thread time to take both releases before the caller checks.
		holder.waitFrames(2);
	}

	@Test
	public void coreFrameReachesTheSurfaceScaledAndTheDeviceValuesReachTheCore() throws Exception {
		holder.create(1280, 720);
		touch(MotionEvent.ACTION_DOWN, 640, 360);
		holder.waitFrames(2);

		// The core works at 800x480 (startC 800 480), yet blue reaches pixel 1279,719, so the
		// frame is scaled to fill the surface. The touched point 640,360 must be white, while 40
		// pixels to its left stays blue.
		assertEquals(Color.BLUE, holder.screen.getPixel(1279, 719));
		assertEquals(Color.WHITE, holder.screen.getPixel(640, 360));
		assertEquals(Color.BLUE, holder.screen.getPixel(600, 360));
		// setPhoneNum is logged empty because launch sets no line number.
		assertTrue(log("lom3-jni").containsAll(List.of("startC 800 480", "setPhoneNum ", "setModel " + Build.MODEL,
				"setOsVer [Android]" + Build.VERSION.RELEASE, "setRenteVoGID 1",
				"setRenteVoUUID a1b2c3d4e5f60789", "setRenteVoGUID 356938035643809")));
	}

	@Test
	public void framesGoOnAfterTheSurfaceBrieflyGivesNoCanvas() throws Exception {
		holder.create(1280, 720);
		// For 300 ms lockCanvas returns null. The drawing thread must live through that and post
		// at least two more frames afterwards.
		holder.invalid = true;
		Thread.sleep(300);
		holder.invalid = false;
		int posted = holder.posted;
		holder.waitFrames(2);
		assertTrue(holder.posted >= posted + 2);
	}

	@Test
	public void portraitSizeIsIgnored() {
		// 720x1280 is taller than wide, so setSize must leave the buffer null and never call
		// startC.
		launcher.m_view.getThread().setSize(720, 1280);

		assertNull(launcher.m_view.getThread().m_sBuf);
		assertTrue(log("lom3-jni").stream().noneMatch(line -> line.startsWith("startC")));
	}

	@Test
	public void touchesReachTheCoreInLogicalCoordinatesOnlyWhileTheGameRuns() throws Exception {
		holder.create(1280, 720);
		// Scaling is 800/1280 across and 480/720 down, so 640,360 becomes 400,240 and 320,180
		// becomes 200,120.
		touch(MotionEvent.ACTION_DOWN, 640, 360);
		touch(MotionEvent.ACTION_MOVE, 320, 180);
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 7;
		at[0].x = 320; at[0].y = 180;
		at[1].x = 960; at[1].y = 540;
		// The second pointer (index 1, id 7) goes down at 960,540. It must reach the core as
		// action 1 at 600,360 with id 7.
		launcher.m_view.onTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		touch(MotionEvent.ACTION_UP, 640, 360);
		// After pause(1), touches are dropped, so the down at 0,0 must not appear in the list.
		launcher.m_view.getThread().pause(1);
		touch(MotionEvent.ACTION_DOWN, 0, 0);

		assertEquals(List.of("eventC 1 400 240 0 state 1", "eventC 3 200 120 0 state 1", "eventC 1 600 360 7 state 1",
				"eventC 2 400 240 0 state 2"),
				log("lom3-jni").stream().filter(line -> line.startsWith("eventC")).collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void newsViewShowsAfter30FramesInState1AndHidesInState9() throws Exception {
		holder.create(1280, 720);
		// 10 frames show nothing. After 22 more, 32 in all and past 30, showNewsView must be
		// logged exactly once.
		holder.waitFrames(10);
		assertTrue(log("NewsViewTask").isEmpty());
		holder.waitFrames(22);
		assertEquals(List.of("showNewsView"), log("NewsViewTask"));

		releaseTwice();
		assertEquals(List.of("showNewsView", "hideNewsView"), log("NewsViewTask"));
	}

	@Test
	public void surfaceLostInState9ComesBackPausedWithTheContinuePopup() throws Exception {
		holder.create(1280, 720);
		// Reaches the state in which losing the surface matters, then loses and regains the
		// surface. The thread must come back paused with the popup, and the positive button must
		// set it running and dismiss the popup.
		releaseTwice();
		holder.destroy();
		holder.create(1280, 720);

		MainView.MainApp thread = launcher.m_view.getThread();
		assertEquals(MainView.MainApp.ST_PAUSE, thread.m_nState);
		AlertDialog popup = DeviceSurface.dialogShown();
		assertEquals("Play Continue...", shadowOf(popup).getMessage().toString());
		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		DeviceSurface.waitFor(() -> thread.m_nState == MainView.MainApp.ST_RUN);
		assertFalse(popup.isShowing());
	}
}
