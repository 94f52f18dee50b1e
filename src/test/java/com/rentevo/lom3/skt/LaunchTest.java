/*
 * Checks what one launch leaves behind: the view's link back to the launcher and its thread, the
 * window flags, the core's first log line, the billing listener, the version, the feed locale and
 * the saved profile.
 */
package com.rentevo.lom3.skt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.rentevo.lom3.skt.DeviceSurface.log;

import android.view.WindowManager;

import com.rentevo.nexus2.v9.ProfileDataV9;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchSetsUpTheGameAndAsksForTheEnglishFeed() {
		SkeletonLauncher launcher = DeviceSurface.launch().get();

		assertSame(launcher, launcher.m_view.act);
		assertNotNull(launcher.m_view.getThread());
		int flags = launcher.getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		// getDir makes a folder inside the app's data folder, so its parent plus a slash is the
		// data root that the core's first initJni line must carry.
		String dataRoot = launcher.getDir("", 0).getParent() + "/";
		assertEquals("initJni " + dataRoot + " 1 0", log("lom3-jni").get(0));
		assertSame(launcher.mClientListener, launcher.iapSetting.ClientListener);
		assertEquals("1.0.0", launcher.version);
		assertTrue(log("NexusXmlChecker").get(0).contains("ad.php?area=en"));
		assertTrue(ProfileDataV9.isProfileSaved(launcher));
	}

	@Test
	public void koreanLocaleGetsTheKoreanFeed() {
		Locale.setDefault(Locale.KOREA);
		try {
			DeviceSurface.launch();
		} finally {
			// Restored in finally so a failing launch cannot leave the Korean locale set for later
			// tests.
			Locale.setDefault(Locale.US);
		}
		assertTrue(log("NexusXmlChecker").get(0).contains("ad.php?area=kr&pc=SKT"));
	}

	@Test
	public void profileIsSentOncePerInstall() {
		SkeletonLauncher launcher = DeviceSurface.launch().get();
		launcher.sendCertificationData();
		// The launch already sent the profile once, so this second send must add no log line.
		assertEquals(1, log("ProfileSenderV9").size());
	}
}
