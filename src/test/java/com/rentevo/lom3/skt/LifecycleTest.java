/*
 * Drives the launcher through lifecycle calls, dialogs, key events and the calls the core would
 * make, and checks each outcome through Android shadows or the log tags the libraries write. Every
 * test starts from an activity fully launched by DeviceSurface.launch. Tests that need frames
 * create the surface themselves and destroy it at the end. Some results appear on the game thread,
 * so those checks wait through dialogShown or waitFor.
 */
package com.rentevo.lom3.skt;

import static com.rentevo.lom3.skt.DeviceSurface.dialogShown;
import static com.rentevo.lom3.skt.DeviceSurface.log;
import static com.rentevo.lom3.skt.DeviceSurface.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import java.security.Permission;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	/**
	 * Kept so tests can step the activity through pause, resume, stop and destroy.
	 */
	ActivityController<SkeletonLauncher> controller;
	SkeletonLauncher launcher;

	@Before
	public void launch() {
		controller = DeviceSurface.launch();
		launcher = controller.get();
	}

	int gameState() {
		return launcher.m_view.getThread().m_nState;
	}

	@Test
	public void pauseStopsMusicAndGameAndResumeStartsThemAgain() {
		// Music must be playing before pause, so the test can see pause stop this player and
		// resume start the same one again.
		launcher.sndPlay(100, 0);
		MediaPlayer music = launcher.m_snd.music;
		controller.pause();
		assertTrue(log("NewsViewTask").contains("hideNewsView"));
		assertFalse(music.isPlaying());
		assertEquals(MainView.MainApp.ST_PAUSE_HOME, gameState());

		controller.resume();
		assertTrue(music.isPlaying());
		assertEquals(MainView.MainApp.ST_RUN, gameState());
	}

	@Test
	public void underTheLockScreenMusicWaitsForUnlockAndState9ShowsTheContinuePopup() throws Exception {
		DeviceSurface.Holder holder = DeviceSurface.holderOf(launcher.m_view);
		holder.create(1280, 720);
		// Two release events at 10,10 bring the core to the state this test needs. The two frames
		// let the game thread take them before the music starts.
		launcher.eventC(2, 10, 10, 0);
		launcher.eventC(2, 10, 10, 0);
		holder.waitFrames(2);
		launcher.sndPlay(100, 0);
		MediaPlayer music = launcher.m_snd.music;
		KeyguardManager keyguard = (KeyguardManager) launcher.getSystemService(Context.KEYGUARD_SERVICE);
		controller.pause();
		// Makes inKeyguardRestrictedInputMode report true after the pause, so the resume that
		// follows happens as under a device's lock screen.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		try {
			controller.resume();
			assertFalse(music.isPlaying());
			assertEquals("Play Continue...", shadowOf(dialogShown()).getMessage().toString());

			// The unlock broadcast must restart the music and drop the receiver. Idling the main
			// looper runs the receiver before the checks.
			launcher.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(music.isPlaying());
			assertNull(launcher.unlockReceiver);
		} finally {
			// destroy fires surfaceDestroyed, so the drawing started by create ends with the test.
			shadowOf(keyguard).setinRestrictedInputMode(false);
			holder.destroy();
		}
	}

	@Test
	public void pauseUnregistersTheLockScreenReceiver() {
		KeyguardManager keyguard = (KeyguardManager) launcher.getSystemService(Context.KEYGUARD_SERVICE);
		controller.pause();
		shadowOf(keyguard).setinRestrictedInputMode(true);
		// Several resume and pause rounds under the lock screen. Any resume may register the
		// receiver, and none may be left registered after the last pause, so registrations cannot
		// pile up.
		controller.resume().pause().resume().pause();

		assertNull(launcher.unlockReceiver);
		// The application's list is checked too, since a null field alone would not show a
		// receiver left registered.
		assertTrue(shadowOf(launcher.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(wrapper -> wrapper.broadcastReceiver.getClass().getSimpleName().equals("UnlockReceiver")));
	}

	@Test
	public void backKeyAsksToExitNoRunsTheGameAgainAndYesClosesTheNetworkBeforeExit() {
		// The back key must pause the game and show a two-button dialog. The negative button must
		// set it running again and clear bBackPressPop.
		launcher.onBackPressed();
		assertEquals(MainView.MainApp.ST_PAUSE, gameState());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainView.MainApp.ST_RUN, gameState());
		assertFalse(launcher.bBackPressPop);

		launcher.onBackPressed();
		// checkExit throws instead of letting System.exit end the JVM. checkPermission is left
		// empty so that installing the manager and clearing it in finally are allowed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			// The positive button must reach System.exit. The SecurityException carries status 0,
			// and fail runs only if no exit came.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			fail("the process did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// The network must have been closed, logged as netState 0 0, on the way to the exit.
		assertTrue(log("lom3-jni").contains("netState 0 0"));
	}

	@Test
	public void volumeKeysMoveTheMusicStreamAndAreConsumed() {
		AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 7 keeps one step up and one step down inside the stream's range. True from
		// onKeyDown means the key was consumed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void analyticsSessionRunsFromStartToStopAndDestroyReleasesTheChecker() {
		// Launch logged exactly one session start; the session must stay open until stop.
		assertEquals(List.of("onStartSession SkeletonLauncher"), log("FlurryAgent"));
		controller.pause().stop();
		assertTrue(log("FlurryAgent").contains("onEndSession SkeletonLauncher"));

		controller.destroy();
		assertTrue(log("NexusXmlChecker").contains("releaseAll"));
		assertNull(launcher.updateChecker);
	}

	@Test
	public void noticeFromTheCoreShowsOneOrTwoButtonsAndClearsItsFields() throws Exception {
		// Title, message and link are EUC-KR bytes, so the dialog texts match only if the launcher
		// decodes them in that charset. The last argument, 0, gives a single button.
		launcher.knetp_push("공지".getBytes("EUC-KR"), "점검 안내".getBytes("EUC-KR"), "http://notice.example/".getBytes("EUC-KR"), 0);
		AlertDialog notice = dialogShown();
		assertEquals("공지", shadowOf(notice).getTitle().toString());
		assertEquals("점검 안내", shadowOf(notice).getMessage().toString());
		assertEquals(View.GONE, notice.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button on the one-button notice must clear the stored script. That happens
		// off the test thread, hence the wait.
		waitFor(() -> launcher.str_knetp_script.isEmpty());

		// Button type 1 adds a second button. The wait makes sure the dialog read next is the new
		// one and not the notice.
		launcher.knetp_push("공지".getBytes("EUC-KR"), "새 버전".getBytes("EUC-KR"), "http://notice.example/".getBytes("EUC-KR"), 1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);
		AlertDialog update = dialogShown();
		assertEquals(View.VISIBLE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// Positive on this dialog must open the link through ACTION_VIEW, then reset the url to
		// empty and the type to 0.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		Intent view = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://notice.example/", view.getDataString());
		assertEquals("", launcher.str_knetp_url);
		assertEquals(0, launcher.knetp_push_btnType);
	}

	@Test
	public void giftsGoToRentevoGiftAndAToastAndNullDoesNothing() throws Exception {
		// The pairs must be joined as name=value with | between them, giving a=1|b=2, and the
		// toast must show the last pair.
		launcher.onGetGift(new JSONArray("[{\"name\":\"a\",\"value\":\"1\"},{\"name\":\"b\",\"value\":\"2\"}]"));
		assertEquals(List.of("setGiftString a=1|b=2"), log("RentevoGift"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("name : b\nvalue : 2"));

		// null must change nothing: still one gift line and one toast.
		launcher.onGetGift(null);
		assertEquals(1, log("RentevoGift").size());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void coreReadsAssetsAndPlaysSoundAndVibration() {
		// hello.txt must be a test asset; a missing name gives null rather than throwing.
		assertEquals("hello core\n", new String(launcher.getRes("hello.txt".getBytes())));
		assertNull(launcher.getRes("missing.bin".getBytes()));

		// Reset first because the flag is static and may still be 1 from an earlier load in the
		// same JVM.
		Sound.bLoadEffectSND = 0;
		launcher.sndLoad(3);
		assertEquals(1, Sound.bLoadEffectSND);
		launcher.sndPlay(101, 0);
		MediaPlayer music = launcher.m_snd.music;
		assertTrue(music.isPlaying());
		launcher.sndStop(0);
		// sndStop(0) must release the player, which leaves the shadow in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

		launcher.vibStart(300);
		assertEquals(300, shadowOf((Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void coreGetsFreeStorageClampedAndTheDeviceValues() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
		// ShadowStatFs.BLOCK_SIZE is 4096. So 500,000 free blocks are 2,048,000,000 bytes, below
		// Integer.MAX_VALUE, and come back as they are. 600,000 blocks are 2,457,600,000 bytes and
		// must come back clamped to 2,147,483,647.
		assertEquals(500_000 * ShadowStatFs.BLOCK_SIZE, launcher.chkImemory());
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 600_000, 600_000);
		assertEquals(Integer.MAX_VALUE, launcher.chkImemory());

		TelephonyManager phone = (TelephonyManager) launcher.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setLine1Number("+821012345678");
		// The +82 prefix must become a leading 0. The seven-digit number below must come back
		// empty.
		assertEquals("01012345678", new String(launcher.getNumber()));
		shadowOf(phone).setLine1Number("0101234");
		assertEquals("", new String(launcher.getNumber()));

		assertArrayEquals(("[Android]" + Build.VERSION.RELEASE).getBytes(), launcher.getOSVer());
		assertArrayEquals(Build.MODEL.getBytes(), launcher.getModel());
		assertEquals(1, launcher.getTelecomNum());
		launcher.ShowToast(launcher, "saved");
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}
}
