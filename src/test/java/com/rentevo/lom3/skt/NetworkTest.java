/*
 * Runs the launcher's socket and billing paths against a local GameServer or a ServerSocket the
 * test answers by hand. Outcomes are read from the netState and netRecv lines in the core's log.
 * Each test gets a fresh activity and server, and @After closes both so no socket carries into the
 * next test. Billing runs SKAPI on the intent that netSend starts, and SKAPI finishes only once
 * the main looper is idled.
 */
package com.rentevo.lom3.skt;

import static com.rentevo.lom3.skt.DeviceSurface.log;
import static com.rentevo.lom3.skt.DeviceSurface.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.feelingk.iap.IAPLib;

import gameserver.GameServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	SkeletonLauncher launcher;
	GameServer server;

	@Before
	public void start() throws Exception {
		launcher = DeviceSurface.launch().get();
		// Port 0 lets the system pick a free port, which getPort reads back.
		server = new GameServer(0);
		server.start();
	}

	@After
	public void stop() throws Exception {
		launcher.netClose();
		server.close();
	}

	static boolean logged(String line) {
		return log("lom3-jni").contains(line);
	}

	void connect(int port) {
		launcher.licenseIpAddr("127.0.0.1   ".getBytes(), port);
		launcher.netConn(0, 1);
	}

	/** Runs SKAPI for the packet that netSend started, and returns it finished. */
	SKAPI purchase(ShadowActivity.IntentForResult started) {
		// netSend must start the purchase activity with request code 1; its result is fed back
		// later with receiveResult.
		assertEquals(1, started.requestCode);
		SKAPI skapi = Robolectric.buildActivity(SKAPI.class, started.intent).create().get();
		// Idling delivers the billing answer posted to the main looper, after which SKAPI must
		// have finished itself.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(skapi.isFinishing());
		return skapi;
	}

	@Test
	public void freePacketIsEchoedToNetRecvAndAZeroSizeReplyIsAnError() throws Exception {
		connect(server.getPort());
		waitFor(() -> logged("netState 5 0"));
		// In every packet here the first two bytes give the whole length: 0,6 followed by lom3 is
		// six bytes. netRecv logs that length and the bytes in hex, 00066c6f6d33.
		launcher.netSend(new byte[] { 0, 6, 'l', 'o', 'm', '3' }, 6, 0);
		waitFor(() -> logged("netState 7 0"));
		// netRecv must be logged before netState 7, so the core gets the data ahead of the state
		// change.
		assertTrue(log("lom3-jni").indexOf("netRecv 6 00066c6f6d33") < log("lom3-jni").indexOf("netState 7 0"));

		// A packet whose length field is 0 comes back the same way, and the reply must give
		// netState 8.
		launcher.netSend(new byte[] { 0, 0 }, 2, 0);
		waitFor(() -> logged("netState 8 0"));
		launcher.netClose();
		// netClose must leave netState 0 0 as the very last line.
		assertEquals("netState 0 0", log("lom3-jni").get(log("lom3-jni").size() - 1));
	}

	/** Connects to a server that the test answers by hand, and sends it the 'lom3' packet. */
	Socket sentTo(ServerSocket server) throws Exception {
		connect(server.getLocalPort());
		// accept blocks until the launcher's connect arrives; a backlog of 1 is enough for the
		// single client.
		Socket peer = server.accept();
		waitFor(() -> logged("netState 5 0"));
		launcher.netSend(new byte[] { 0, 6, 'l', 'o', 'm', '3' }, 6, 0);
		// Reads the six sent bytes, so the test's reply is written only after the send.
		peer.getInputStream().readNBytes(6);
		return peer;
	}

	@Test
	public void replySplitOrMergedReachesNetRecvOnePacketAtATime() throws Exception {
		try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()); Socket peer = sentTo(raw)) {
			OutputStream out = peer.getOutputStream();
			// The reply packets 0,6,l,o,m,3 and 0,4,o,k are cut across three writes 300 ms apart.
			// The first packet is split into pieces, and its end is merged with the whole second
			// packet. Each must still come out as one netRecv.
			for (byte[] segment : new byte[][] { { 0 }, { 6, 'l', 'o' }, { 'm', '3', 0, 4, 'o', 'k' } }) {
				out.write(segment);
				out.flush();
				Thread.sleep(300);
			}
			waitFor(() -> logged("netState 7 0"));
			assertTrue(logged("netRecv 6 00066c6f6d33"));

			// After one more send, the second packet, 00046f6b, must also reach netRecv whole.
			launcher.netSend(new byte[] { 0, 2 }, 2, 0);
			waitFor(() -> logged("netRecv 4 00046f6b"));
		}
	}

	@Test
	public void serverClosingIsAnErrorAtOnceAndASilentOneAfter20Seconds() throws Exception {
		try (ServerSocket raw = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// A peer that closes its socket must give netState 8 without waiting for a timeout.
			sentTo(raw).close();
			waitFor(() -> logged("netState 8 0"));

			// Cleared so the earlier netState 8 line cannot satisfy the checks below.
			ShadowLog.clear();
			try (Socket silent = sentTo(raw)) {
				// The peer never answers. After 19 s no error may be logged yet, and the up to 5 s
				// of waitFor that follow take the test past 20 s, when netState 8 must appear.
				Thread.sleep(19000);
				assertFalse(logged("netState 8 0"));
				waitFor(() -> logged("netState 8 0"));
			}
		}
	}

	@Test
	public void refusedConnectGivesNetState8() throws Exception {
		int closedPort;
		// Opening and then closing a server socket gives a port that most likely has no listener,
		// so the connect is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		connect(closedPort);
		waitFor(() -> logged("netState 8 0"));
		assertFalse(logged("netState 5 0"));
	}

	@Test
	public void settingPointsTheLicenseHostAtThisMachine() throws Exception {
		// The build must set lom3.net.host to this machine. The test expects netConn(0, 0) to
		// connect to port 9010 there.
		assertEquals("127.0.0.1", System.getProperty("lom3.net.host"));
		GameServer license = new GameServer(9010);
		license.start();
		try {
			launcher.netConn(0, 0);
			waitFor(() -> logged("netState 5 0"));
		} finally {
			license.close();
		}
	}

	@Test
	public void unpaidPacketEndsSkapiWithResult1AndNetState10() {
		// Priced 2000 with no connection. 2000 is Price[1], hence the popPurchaseDlg with
		// SK_PID[0][1] checked below.
		launcher.netSend(new byte[] { 0, 4, 1, 2 }, 4, 2000);
		ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(SKAPI.class.getName(), started.intent.getComponent().getClassName());
		SKAPI skapi = purchase(started);

		assertTrue(log("IAPActivity").contains("popPurchaseDlg " + ChargeBox.SK_PID[0][1]));
		assertEquals(1, shadowOf(skapi).getResultCode());
		// Hands SKAPI's result back to the launcher, which must then log netState 10 1.
		shadowOf(launcher).receiveResult(started.intent, 1, shadowOf(skapi).getResultIntent());
		assertTrue(logged("netState 10 1"));
	}

	@Test
	public void paidPacketComesBackFromSkapiAndIsSent() throws Exception {
		connect(server.getPort());
		waitFor(() -> logged("netState 5 0"));
		byte[] packet = { 0, 5, 'p', 'a', 'y' };
		// Reset in finally because the flag is static and would make later tests' purchases paid.
		IAPLib.setPaid(true);
		try {
			launcher.netSend(packet, 5, 5000);
			ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
			SKAPI skapi = purchase(started);

			assertEquals(Activity.RESULT_OK, shadowOf(skapi).getResultCode());
			Intent result = shadowOf(skapi).getResultIntent();
			// On success SKAPI returns the original packet in the buf extra. The launcher then
			// sends it, and the server's reply, 0005706179, shows it went out.
			assertArrayEquals(packet, result.getByteArrayExtra("buf"));
			shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, result);
			waitFor(() -> logged("netRecv 5 0005706179"));
		} finally {
			IAPLib.setPaid(false);
		}
	}

	@Test
	public void skapiWithoutAPriceOrOnTheBackKeyEndsWithResult1() {
		// rtype 0 must end at once with result 1 and no purchase dialog. rtype 1000 keeps SKAPI
		// open until the back key ends it with result 1.
		SKAPI free = Robolectric.buildActivity(SKAPI.class, new Intent().putExtra("rtype", 0)).create().get();
		assertEquals(1, shadowOf(free).getResultCode());
		assertTrue(free.isFinishing());
		assertTrue(log("IAPActivity").stream().noneMatch(line -> line.startsWith("popPurchaseDlg")));

		SKAPI priced = Robolectric.buildActivity(SKAPI.class, new Intent().putExtra("rtype", 1000)).create().get();
		assertFalse(priced.isFinishing());
		priced.onBackPressed();
		assertEquals(1, shadowOf(priced).getResultCode());
		assertTrue(priced.isFinishing());
	}

	@Test
	public void billingListenerKeepsQueryAndPurchaseBitsAndAnErrorResetsThem() {
		IAPLib.OnClientListener listener = launcher.iapSetting.ClientListener;
		launcher.pIdIndex = 3;
		// A completed query sets bit 29 and a completed purchase sets bit 30 on top of the index:
		// 3 becomes 536,870,915, then 1,610,612,739. onError resets the index to -1 and pID to
		// null.
		listener.onItemQueryComplete();
		assertEquals(3 | 1 << 29, launcher.pIdIndex);
		listener.onItemPurchaseComplete();
		assertEquals(3 | 1 << 29 | 1 << 30, launcher.pIdIndex);

		launcher.pID = ChargeBox.SK_PID[0][0];
		listener.onError(1, 2);
		assertEquals(-1, launcher.pIdIndex);
		assertNull(launcher.pID);
	}
}
