/*
 * A Robolectric shadow for SurfaceView that gives each view one Holder. All of the holder's
 * canvases draw into one bitmap, and unlocking a canvas only counts a posted frame. Tests call
 * launch to set the device identity and media info and to bring SkeletonLauncher fully up. They
 * then call holderOf to reach the holder, create to fire the surface callbacks after which frames
 * are posted, and destroy to end them. The waits poll volatile fields and the latest dialog
 * because the game draws and shows dialogs on its own thread.
 */
package com.rentevo.lom3.skt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part: what a device gives the game. Its SurfaceView holder hands out a canvas on a
 * bitmap of the surface's size and fires the surface callbacks as a device does.
 */
@Implements(SurfaceView.class)
public class DeviceSurface extends ShadowSurfaceView {
	/**
	 * Made with the shadow, so every getHolder call on a view returns this same instance and the
	 * callbacks the view adds stay on it.
	 */
	final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/**
	 * The cast holds only while this class is the shadow Robolectric uses for SurfaceView.
	 */
	static Holder holderOf(SurfaceView view) {
		return ((DeviceSurface) Shadow.extract(view)).holder;
	}

	/** Grants what a device grants, then builds the launcher through its whole start. */
	static ActivityController<SkeletonLauncher> launch() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		// These fixed ids reach the core later; ScreenTest expects both values in the core's log.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		// Reports every data source as 1000 ms long with no preparation delay, so each player
		// Sound creates has media info and can start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() runs create, start, postCreate, resume and visible, so the launcher is fully
		// resumed when this returns.
		return Robolectric.buildActivity(SkeletonLauncher.class).setup();
	}

	static List<String> log(String tag) {
		// Messages only, in the order they were logged; Robolectric clears the log between tests.
		return ShadowLog.getLogsForTag(tag).stream().map(line -> line.msg).collect(Collectors.toList());
	}

	/** Waits up to five seconds for what another thread does. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for at most 250 rounds, then asserts, so a condition that never comes
		// fails the test instead of passing silently.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
		assertTrue(done.getAsBoolean());
	}

	/** The dialog that the game shows on its own thread. */
	static AlertDialog dialogShown() throws InterruptedException {
		// Both checks are needed: the latest dialog can be an older one already dismissed, or one
		// the game thread has built but not shown yet.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
		Bitmap screen;
		/**
		 * Written on the drawing thread by unlockCanvasAndPost and read by the test's waits, hence
		 * volatile.
		 */
		volatile int posted;
		/** While set, the surface is briefly invalid and hands out no canvas, as on a device. */
		volatile boolean invalid;

		/**
		 * Fires surfaceCreated before surfaceChanged, in the order a device does. A new bitmap
		 * replaces the old one on each call; RGB_565 is only reported, and the bitmap stays
		 * ARGB_8888.
		 */
		void create(int width, int height) {
			screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (SurfaceHolder.Callback cb : getCallbacks()) cb.surfaceCreated(this);
			for (SurfaceHolder.Callback cb : getCallbacks()) cb.surfaceChanged(this, PixelFormat.RGB_565, width, height);
		}

		void destroy() {
			for (SurfaceHolder.Callback cb : getCallbacks()) cb.surfaceDestroyed(this);
		}

		void waitFrames(int count) throws InterruptedException {
			// Counts from the frames already posted, so waitFrames(2) waits for two new frames. It
			// gives up after about 4 s (200 × 20 ms) without failing, so callers must assert on
			// the outcome themselves.
			int until = posted + count;
			for (int i = 0; i < 200 && posted < until; i++) Thread.sleep(20);
		}

		@Override
		public Canvas lockCanvas() {
			// Each lock gets a new Canvas on the same bitmap, so every frame draws over the last
			// one.
			return invalid ? null : new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
		}
	}
}
