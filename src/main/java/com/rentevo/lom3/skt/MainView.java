/*
 * Shows a game whose frames the launcher activity renders into a 16-bit pixel buffer, and feeds it
 * touch input. setInfo registers the view for surface callbacks, so it must run before the surface
 * appears. Each surface change sizes the inner render thread, which starts the game once and then
 * launches its loop; destroying the surface stops and joins that thread. The render loop and the
 * touch, resize and pause calls all lock the surface holder, so no frame sees its state change
 * midway. While the game is not running, the last buffer is redrawn unchanged.
 */
package com.rentevo.lom3.skt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rentevo.nexus2.v9.NexusUtilsV9;
import com.rentevo.nexus2.xml.NewsViewTask;

import java.nio.ShortBuffer;

public class MainView extends SurfaceView
		implements SurfaceHolder.Callback {

	/**
	 * Activity that runs the game: it fills frames, takes touches and supplies sizes and device
	 * details.
	 */
	SkeletonLauncher act;

	MainApp thread;
	
	/**
	 * Counts frames spent in game states 1 or 2 toward showing the news view; each surfaceCreated
	 * resets it.
	 */
	int mainViewGetCount;
	/**
	 * Game state saved when the surface is destroyed; a saved 9 makes the next surfaceCreated
	 * pause the game and ask the activity to show its continue prompt.
	 */
	int viewGameState;

	public void setInfo(SkeletonLauncher parent) {
		act = parent;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		setFocusable(true);

		mainViewGetCount = 0;
		viewGameState = 0;
		// With init true, the first accepted size also starts the game and hands it the device
		// details.
		thread = new MainApp(holder, true);
	}

	public MainView(Context context) {
		super(context);
	}

	public MainView(Context context, AttributeSet set) {
		super(context, set);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (null == thread) {
			// After surfaceDestroyed the thread is null, so a fresh one is built with init false
			// and the game is not started twice; its empty buffer makes the next surfaceChanged
			// allocate and start it.
			thread = new MainApp(holder, false);
		}
		thread.setRun(true);
		
		if (viewGameState == 9) {
			thread.setState(MainApp.ST_PAUSE);
			act.GameContinuePop();
		}

		mainViewGetCount = 0;  
		
	}

	@SuppressWarnings("static-access")
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Sizes from the activity win over the surface's own size only when both are positive.
		if (act.nWidth > 0 && act.nHeight > 0) {
			thread.setSize(act.nWidth, act.nHeight);
		} else {
			thread.setSize(width, height);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		if (null != thread) { viewGameState = thread.GAME_STATE; }
		
		thread.setRun(false);
		// join is retried until it returns without an exception, so this method never returns
		// while a frame may still be drawn on the dying surface.
		while (null != thread) {
			try {
				thread.join();
				thread = null;
			} catch (Exception e) {}
		}
	}

	public MainApp getThread() {
		return thread;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bTouch = false;
		// The event counts as handled only while a render thread exists; between surface
		// destruction and re-creation it is not consumed.
		if (null != thread) {
			thread.onEvent(event);
			bTouch = true;
		}
		return bTouch;
	}

	/**
	 * Render thread: it draws frames at the pace the game asks for and turns touches into game
	 * events in buffer coordinates.
	 */
	class MainApp extends Thread {

		final static int ST_READY = 1;
		final static int ST_PAUSE = 2;
		final static int ST_RUN = 3;
		final static int ST_PAUSE_HOME = 4;

		/**
		 * Only ST_RUN advances the game and takes touches; every other state just redraws the last
		 * frame.
		 */
		int m_nState;

		SurfaceHolder m_holder;
		int m_nWidth, m_nHeight, m_nSleep;
		int SCR_WIDTH, SCR_HEIGHT;
		final static int MAX_SCR_WIDTH = 800;
		final static int MAX_SCR_HEIGHT = 480;
		/**
		 * m_fScr* scale the buffer up to the surface, and m_fTch* scale touches back down to
		 * buffer pixels.
		 */
		float m_fScrX, m_fScrY, m_fTchX, m_fTchY;
		Bitmap m_bmpBuf;
		short m_sBuf[];
		boolean m_bRun, m_bInit;
		int GAME_STATE;

		public MainApp(SurfaceHolder holder, boolean init) {
			m_holder = holder;
			// 50 lies outside GameSpeed, so until the game returns a speed each pass sleeps 500
			// ms.
			m_nSleep = 50;
			m_bInit = init;

			bRenteVoNew_View = false;

			setState(ST_RUN);
			
		}

		@Override
		public void run() {
			Canvas c = null;
			// setRun(false) ends the loop after the current pass.
			while (m_bRun) {

				long stime = System.currentTimeMillis();
				int sleep = 0;
				synchronized (m_holder) {
					
					c = m_holder.lockCanvas();
							
					// A briefly invalid surface gives no canvas, and that frame is skipped.
					if (m_nState == ST_RUN && c != null) {
						c.scale(m_fScrX, m_fScrY);
						// runC fills m_sBuf with the next frame and returns an index into
						// GameSpeed for the pacing below.
						m_nSleep = act.runC(m_sBuf, Sound.bLoadEffectSND);
						GAME_STATE = act.getGameState();
						m_bmpBuf.copyPixelsFromBuffer(ShortBuffer.wrap(m_sBuf));
						c.drawBitmap(m_bmpBuf, 0, 0, null);
						
						// show the news view after 30 frames in game states 1 and 2
						switch (GAME_STATE) {
						case 1:
						case 2:
							if (!bRenteVoNew_View) {
								mainViewGetCount++;

								if (mainViewGetCount >= 30) {
									mainViewGetCount = 0;
									NewsViewTask.showNewsView();
									bRenteVoNew_View = true;
								}
							}
							
							break;
							
						default:
							// The news view is hidden once on leaving states 1 and 2; the flag
							// keeps hide and show from repeating each frame.
							if (bRenteVoNew_View) {
								NewsViewTask.hideNewsView();
								bRenteVoNew_View = false;
							}	
							break;
						}
						
					} else if (c != null) {
						c.scale(m_fScrX, m_fScrY);
						m_bmpBuf.copyPixelsFromBuffer(ShortBuffer.wrap(m_sBuf));
						c.drawBitmap(m_bmpBuf, 0, 0, null);
					}

				}
				// A canvas is posted only when one was locked.
				if (c != null)
					m_holder.unlockCanvasAndPost(c);

				long dtime = System.currentTimeMillis() - stime;

				// parsing to fps
				if (m_nSleep >= 0 && m_nSleep < GameSpeed.length) {

					// The frame budget less the time already spent; index 0 with a 30 ms frame
					// sleeps 100 − 30 = 70 ms.
					sleep = GameSpeed[m_nSleep] - (int) dtime;

				} else {
					sleep = 500;
				}
				// A frame longer than its budget still sleeps 1 ms, which gives other threads a
				// turn.
				if (0 >= sleep) {
					sleep = 1;
				}
				try {
					
					Thread.sleep(sleep);
					
				} catch (Exception e) {
					System.out.println("view sleep excp");
				}
			}
		}

		public void setRun(boolean flag) {
			m_bRun = flag;
			
		}

		
		public void delay(int dly) {
			try {
				Thread.sleep(dly);
			} catch (Exception e) {
			}
		}

		public void setSize(int width, int height) {
			synchronized (m_holder) {

				// Portrait sizes are ignored, so the previous size and scale stay in force.
				if (width < height) {
					return;
				}
				
				m_nWidth = width;
				m_nHeight = height;
								
				// For a 1280×720 surface the buffer is 800×480, the draw scale is 1.6 by 1.5 and
				// the touch scale is 0.625 by 0.6667.
				SCR_WIDTH = (width <= MAX_SCR_WIDTH ? width : MAX_SCR_WIDTH);
				SCR_HEIGHT = (height <= MAX_SCR_HEIGHT ? height : MAX_SCR_HEIGHT);
				
				m_fScrX = (float) width / SCR_WIDTH;
				m_fScrY = (float) height / SCR_HEIGHT;
				m_fTchX = (float) SCR_WIDTH / width;
				m_fTchY = (float) SCR_HEIGHT / height;

				// Runs once per thread built with init true, and hands the game its size and
				// device identifiers before the first frame.
				if (m_bInit) {
					
					act.startC(SCR_WIDTH, SCR_HEIGHT);
					
					
					byte[] str = act.getNumber();
					act.setPhoneNum(str, str.length);
					
					byte[] model_num = act.getModel();
					act.setModel(model_num, model_num.length);
					
					byte[] os_Ver = act.getOSVer();
					act.setOsVer(os_Ver, os_Ver.length);
					
					act.setRenteVoGID(ChargeBox.GAMVIL_GID[0]);
					
					byte[] androidIdBytes = NexusUtilsV9.getAndroidID(act).getBytes();
					act.setRenteVoUUID(androidIdBytes, androidIdBytes.length);

					byte[] deviceIdBytes = NexusUtilsV9.getDeviceID(act).getBytes();
					act.setRenteVoGUID(deviceIdBytes, deviceIdBytes.length);
					
					delay(500);
					
					m_bInit = false;
				}

				// Only the first accepted size allocates the buffer and starts the thread, since a
				// Thread can be started only once; later sizes just rescale. RGB_565 packs one
				// pixel into 16 bits, which matches one short each.
				if (m_sBuf == null) {

					m_bmpBuf = Bitmap.createBitmap(SCR_WIDTH, SCR_HEIGHT,
							Bitmap.Config.RGB_565);
					m_sBuf = new short[SCR_WIDTH * SCR_HEIGHT];
					start();
					// This wait holds the holder lock, so the new thread's first frame waits about
					// a second.
					delay(1000);
				}
			}
		}

		public void onEvent(MotionEvent event) {
			
			SkeletonLauncher.B_MULTI_TOUCH = true;
			
			if (SkeletonLauncher.B_MULTI_TOUCH) {
				synchronized (m_holder) {
					
					if (m_nState == ST_RUN) {

						int eAction = event.getAction();

						// The action's pointer-index bits pick the pointer that went down or up;
						// that index then yields the pointer id passed to the game.
						int actPointerID = (eAction & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

						int tID = event.getPointerId(actPointerID);
						// A touch at x = 640 on a 1280-wide surface becomes 640 × 0.625 = 400 in
						// buffer pixels.
						int x = (int) (event.getX(actPointerID) * m_fTchX);
						int y = (int) (event.getY(actPointerID) * m_fTchY);

						switch (eAction & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_POINTER_DOWN: {
							act.eventC(MV_POINTER_PRESS_EVENT, x, y, tID);
							break;
						}
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_POINTER_UP: {
							act.eventC(MV_POINTER_RELEASE_EVENT, x, y, tID);
							break;
						}

						case MotionEvent.ACTION_MOVE: {
							act.eventC(MV_POINTER_MOVE_EVENT, x, y, tID);
							break;
						}

						}
					}
				}
			} else {
				synchronized (m_holder) {	
					
					if (m_nState == ST_RUN) {

						int x = (int) (event.getX() * m_fTchX);
						int y = (int) (event.getY() * m_fTchY);
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								act.eventC(MV_POINTER_PRESS_EVENT, x, y, 0);
								break;
								
							case MotionEvent.ACTION_UP:
								act.eventC(MV_POINTER_RELEASE_EVENT, x, y, 0);
								break;
								
							case MotionEvent.ACTION_MOVE:
								act.eventC(MV_POINTER_MOVE_EVENT, x, y, 0);
								break;
						}
					}
				}
			}
					
		}

		public void setState(int st) {
			m_nState = st;
		}

		public void pause(int kind) {
			synchronized (m_holder) {
				if (m_nState == ST_RUN) {
					// Pausing takes effect only from ST_RUN; kind 1 gives ST_PAUSE and any other
					// kind gives ST_PAUSE_HOME.
					if (kind == 1) {
						setState(MainApp.ST_PAUSE);
					} else { // 홈
						setState(MainApp.ST_PAUSE_HOME);
					}
				}
			}
		}
		
		final int MV_POINTER_PRESS_EVENT = 1;
		final int MV_POINTER_RELEASE_EVENT = 2;
		final int MV_POINTER_MOVE_EVENT = 3;

		public void restart() {
			// The empty block only waits for any frame or resize holding the lock to finish before
			// the state becomes ST_RUN.
			synchronized (m_holder) {
			}
			setState(MainApp.ST_RUN);
		}

		boolean bRenteVoNew_View;
		/**
		 * Frame budgets in milliseconds, indexed by the value runC returns; entries 7 to 11 leave
		 * 1 ms, so those frames run back to back.
		 */
		int GameSpeed[] = { 100, 108, 97, 84, 67, 59, 40, 1, 1, 1, 1, 1 };
	}
}
