/*
 * Hosts the game: onCreate reads the screen size, loads the native library, wires the MainView,
 * Sound and NetWork helpers, passes the private data path to native code through initJni, starts
 * the in-app purchase library, then starts ad checking, profile sending and push setup. Native
 * code calls back into the sound, asset, network and device-info methods, while the lifecycle
 * methods pause and restart the game thread and the sound. Paid packets go out through the SKAPI
 * activity and come back in onActivityResult, which either sends them on or reports failure to
 * native code with netState. The notice, continue and exit dialogs share bBackPressPop, so an open
 * exit prompt keeps the game from being set running again.
 */
package com.rentevo.lom3.skt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.flurry.android.FlurryAgent;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.RentevoGiftListener;
import com.rentevo.nexus2.v9.NexusUtilsV9;
import com.rentevo.nexus2.v9.ProfileDataV9;
import com.rentevo.nexus2.v9.ProfileSenderV9;
import com.rentevo.nexus2.xml.NewsViewTask;
import com.rentevo.nexus2.xml.NexusXmlChecker;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Receives purchase events through mClientListener and gift results through the
 * RentevoGiftListener callbacks, and serves as the Java side of the lom3-jni native methods
 * declared at the end.
 */
public class SkeletonLauncher extends NexusGLActivity implements RentevoGiftListener{
	
	public static final boolean DEBUG = false;	
	public static final boolean EMUL = false;
	public static final boolean CHK_ARM = false;
	
	public static final boolean B_DRM_TEST = true;
	public static final boolean B_CASH_SKIP = false;
	public static final boolean B_PRE_CPI = false;
	
	public static final boolean T_LG = false;
	public static final boolean T_KT = false;
	public static final boolean T_SK = true;
	public static final boolean T_SK_GXG = false;
	public static final boolean T_AND = false;
	
	public static final int	GAME_TYPE = 0;
	
	/**
	 * Starts false and is set to true only by getOSVer, when the first character of the Android
	 * release parses to a number below 4; it is never set back to false.
	 */
	public static boolean B_MULTI_TOUCH = false;
	
	Sound m_snd;
	MainView m_view;
	private Handler mHandler;
	/**
	 * Non-null only while registered: onResume sets it under the lock screen, and both onPause and
	 * the receiver itself null it after unregistering, so it is never unregistered twice.
	 */
	UnlockReceiver unlockReceiver;/*     잠금화면에서 음악 처리를위해     */
	
	/**
	 * True from the moment onBackPressed shows the exit dialog until its "아니오" button is pressed;
	 * GameContinuePop and the continue dialog's OK button both check it before acting.
	 */
	boolean bBackPressPop;/*     하위밴 눌렸을대      */
	boolean bGxg = false;/*     GXG 관련      */
	public static ProgressDialog dialog;/*     프로그레스바    	*/
	NetWork m_net;
	
	String BP_IP = null;
	int BP_Port = 0;
	
	NexusXmlChecker updateChecker = null;
	
	int nWidth;
	int nHeight;
	
	boolean	isItemOpen	=	false;
	
	/** 리스너 공통 구현 **/
	IAPLib.OnClientListener mClientListener = new IAPLib.OnClientListener() {

		public void onTokenReceive(byte[] token) {
		}
		// Marks a finished item query by setting bit 29 of the inherited pIdIndex and raising
		// isItemOpen, which onError later checks and clears.
		@Override
		public Boolean onItemQueryComplete( ) {
			Boolean bReturn = true;
			Log.i("##Java##", ">>>>> onItemQueryComplete ");

			pIdIndex |=	(1 << 29);
			isItemOpen	=	true;
			return bReturn;
		}
		@Override
		public void onItemPurchaseComplete(	) {
			Log.i("##Java##", ">>>>> onItemPurchaseComplete ");
			// Sets bit 30 of pIdIndex alongside the bit 29 set by the query callback.
			pIdIndex |=	(1 << 30);
		}
		public void onItemUseQuery(ItemUse item) {
		}
		
		public void onItemAuthInfo(ItemAuthInfo itemAuth) {
		}
		@Override
		public void onError(int ErrorCode, int subErrorCode) {
			// Every error code falls through to the default branch, so any error clears isItemOpen
			// and resets pID to null and pIdIndex to -1.
			switch(ErrorCode){
				default:
					if(isItemOpen)
					{
						subErrorCode +=(subErrorCode>=0)?1000:-1000;
						isItemOpen	=	false;
					}
					pID = null;
					pIdIndex = -1;
					break;
			}	
		}
		public void onDlgError() {
		}

		public void onJoinDialogCancel() {
		}

		@Override
		public void onWholeQuery(ItemAuth[] items) {
		}
		@Override
		public void onJuminNumberDlgCancel() {
		}
		@Override
		public void onDlgAutoPurchaseInfoCancel() {
		}
		@Override
		public void onDlgPurchaseCancel() {
		}
		@Override
		public void onPurchaseDismiss() {
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The size is read from the display's raw metrics before the window flags change, and
		// nWidth and nHeight keep these pixel values.
		DisplayMetrics dm = new DisplayMetrics(); 
		WindowManager mgr = (WindowManager)getSystemService(WINDOW_SERVICE);
		mgr.getDefaultDisplay().getMetrics(dm);
		nWidth = dm.widthPixels;
		nHeight = dm.heightPixels;
		
		// requestWindowFeature has to run before setContentView, which Android enforces by
		// throwing if the order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC); 
		setContentView(R.layout.main);
		
		// The library must be loaded before initJni or any other native method runs, so this stays
		// ahead of the native calls below.
		System.loadLibrary("lom3-jni");
		
		m_view = (MainView)findViewById(R.id.MAINVIEW);
		m_view.setInfo(this);
		
		bBackPressPop = false;
		
		m_snd = new Sound(this);
		m_net = new NetWork(this);
		
		// getDir creates or returns a directory inside the app's private data directory, so its
		// parent plus a separator gives that data directory with a trailing slash for native code.
		File appDataDir = getDir("", MODE_PRIVATE);		
		String appDataPath = appDataDir.getParent() + File.separator;
	    
		/*초기 jni에 보낼 init 메소드가 들어있슴.*/
		initJni(appDataPath.getBytes(),getTelecomNum(),0);
		delay(100); overridePendingTransition(0,0);
		
		// BP_IP and BP_Port are passed as they stand: null and 0, since nothing in this class
		// assigns them.
		initializeIAPLib(mClientListener, ProfileDataV9.getSktAID(), BP_IP, BP_Port);
		
		// version and txtVersion are inherited; when the package info can't be found, version
		// falls back to "1.0.0" and the text view is left untouched.
		try {
        	version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        	if( txtVersion != null ) {
	        	txtVersion.setText(version);
        	}
        }catch(PackageManager.NameNotFoundException e) {
        	version = "1.0.0";
        }
		/*광고 들어오는 부분*/
		updateChecker = new NexusXmlChecker(this);
		// Locale.KOREA.toString() is "ko_KR", so only that exact language code picks the Korean ad
		// query, and every other locale gets the English one.
		if (NexusUtilsV9.getLanguageCode().equals(Locale.KOREA.toString()))
		{		
			updateChecker.execute("http://appad.example/preload/ad.php?area=kr&pc=SKT",
					"http://appad.example/preload/ad_time.php?area=kr");
		}
		else
		{
			updateChecker.execute("http://appad.example/preload/ad.php?area=en",
					"http://appad.example/preload/ad_time.php?area=en");
		}
		
		/*프로파일 작업들 Start*/
        sendCertificationData();

        initializeC2dm();
	}
	
	/*===========================================================
	* onStart
	*===========================================================*/
	protected void onStart() {
		super.onStart();
		System.out.println("+-----------------------------");
		System.out.println("| onStart()");
		System.out.println("+-----------------------------");
	
		// Starts the analytics session with the key from ProfileDataV9; onStop ends it, so a
		// session spans the time the activity is visible.
		FlurryAgent.onStartSession(this, ProfileDataV9.getFlurryApiKey());
	}

	/*===========================================================
	* onStop
	*===========================================================*/
	protected void onStop() {
		super.onStop();
		System.out.println("+-----------------------------");
		System.out.println("| onStop()");
		System.out.println("+-----------------------------");
		// Disable log for debugging.
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.onEndSession(this);
	}
	
	/*===========================================================
    * Destroy
    *===========================================================*/
    protected void onDestroy() {
    	super.onDestroy();
    	// The checker is released and nulled together, so a repeated call can't release it twice.
    	if( updateChecker != null ){
    		updateChecker.releaseAll();
    		updateChecker = null;
    	}
    }
	
	/**
	 * @brief 볼륨 키로 음악 볼륨을 조절하게함.
	 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys change the music stream directly, show the system volume UI and return true
		// to consume the key; any other key gets the inherited handling.
		boolean bState = true;
		
		AudioManager audioMgr = (AudioManager)getSystemService(AUDIO_SERVICE);
		switch(keyCode){
	    	/*현재 이전 버전의 볼륨조절 역활도 하고 있슴.*/
	    	case KeyEvent.KEYCODE_VOLUME_UP:
	    		audioMgr.adjustStreamVolume ( AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI );
	    		break;
	    	case KeyEvent.KEYCODE_VOLUME_DOWN:
	    		audioMgr.adjustStreamVolume ( AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI );
	    		break;
	    	default:
	    		bState = super.onKeyDown(keyCode,event);
	    		break;
		}
		return bState;
	}

    /*프로파일 작업들 Start*/
    /**
	 * @brief Sender를 이용해 인증 데이터 보내는 함수 
	 */
	public void sendCertificationData()
	{
		// Profile data is sent only while ProfileDataV9 reports it unsaved, so once it is saved,
		// later calls do nothing.
		if(!ProfileDataV9.isProfileSaved(this))
		{
			ProfileSenderV9 ps = new ProfileSenderV9();			
			ps.setProfileData(this);
			ps.execute( new String[] { "2" });
			
		}
	}
	/*프로파일 작업들 End*/
	
	public void ShowToast(Context context,String message)
	{
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();	
	}
	
	@Override
	public void onGetGiftFailed(String reason) {
	}

	/*보상구조값 받는 부분*/
	@Override
	public void onGetGift(JSONArray gifts) {
		
		// Builds two strings from the array: toast text and a pipe-separated list of name=value
		// pairs stored with RentevoGift.setGiftString, for example
		// [{name:gold,value:100},{name:gem,value:5}] becomes "gold=100|gem=5".
		if( gifts != null ) // on get gift
		{
			StringBuffer sb = new StringBuffer();
			StringBuffer strData = new StringBuffer();
			int nGiftCount;

			// If parsing fails midway, the pairs read so far are still stored and the toast still
			// shows them.
			try // parsing JSON object
			{
				// toString(5) prints the JSON indented by five spaces.
				System.out.println("| onGetGift: " + gifts.toString(5));

				// Give items to user for the "name"
				// Give a point to the [value] of the point name.
				nGiftCount = gifts.length();
				sb.append("보상 받았습니다.\n");
				for (int i=0; i<nGiftCount; i++)
				{
					String name = gifts.getJSONObject(i).getString("name");
					String value = gifts.getJSONObject(i).getString("value");
					
					sb.append("name : " + name + "\n");
					sb.append("value : " + value + "\n");
					
					if( i == 0 )
					{
						strData.append(name + "=" + value);
					}else
					{
						strData.append("|" + name + "=" + value);	
					}
				}
			} catch (JSONException je) {
				je.printStackTrace();
			}
			
			RentevoGift.setGiftString(strData.toString());
			
			Toast toast = Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);			
			toast.show();
		}
	}
	
	/* 통신사 번호 */
	public int getTelecomNum() {
		// This fixed value is handed to initJni as the telecom argument in onCreate.
		return 1;
	}		
	
	//==================================================//
	protected void onPause()
	{
		super.onPause();
		
		NewsViewTask.hideNewsView();
		
		// Sound and any registered unlock receiver are stopped on every pause, and onResume sets
		// both up again.
		m_snd.pause();
		
		// A lock screen receiver from onResume goes with the pause; the next resume registers it again.
		if (unlockReceiver != null) {
			unregisterReceiver(unlockReceiver);
			unlockReceiver = null;
		}
		
		if(m_view.getThread() != null)
		{
			// Pauses with code 2; onBackPressed pauses with code 1.
			m_view.getThread().pause(2);
		}
	}
			          
	//==================================================//
	public void onResume()
	{
		super.onResume();
		KeyguardManager myKM = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		// On the lock screen the activity resumes without being seen, so music stays off until
		// UnlockReceiver catches ACTION_USER_PRESENT and resumes it.
		if(myKM.inKeyguardRestrictedInputMode()){/*잠금화면이면. true 잠금화면 아니면 false*/
	    	//LOCK 스크린
		    //	잠금화면 포커스가 있는 동안 USER PRESENT 이벤트를 받기 위함
	    	IntentFilter filter = new IntentFilter();
	    	filter.addAction(Intent.ACTION_USER_PRESENT);
	    	unlockReceiver = new UnlockReceiver();
	    	registerReceiver(unlockReceiver, filter);
	    	
	    	// keyguard 내부에서 resume 은 발생하지만 실제 화면에 보이지 않는 상태,
	    	// unlock가 되기 전 까지 노래 재생은 하지 않도록 한다.
	    	
	    	if(m_view.getThread() != null)
			{	/*잠금화면을 켜놓았다가 다시 열었을때 실행*/
		    	// When the thread's GAME_STATE equals 9, a continue popup (kind 1) is started
		    	// before the thread restarts.
		    	if (m_view.thread.GAME_STATE == 9){
		    		KnetpDlg dk = new KnetpDlg(this, 1);		// 중단일시 처리 창
		    		dk.start();
		    	}
				m_view.getThread().restart();
			}
	      }
	      else /*스크린 해제가 되어있으면*/
	      {
	    	if(m_view.getThread() != null)
			{
				m_view.getThread().restart();
			}
	    	// With no lock screen the sound resumes right away, after the game thread restarts.
	    	m_snd.resume();/*오디오 다시 시작*/
	      }
	}
	
	/*밖에서 불르는 부분임..*/
	void GameContinuePop()
	{
		// Skips the continue popup while the exit dialog is open, so the two prompts never stack.
		if( !bBackPressPop ){
    		        KnetpDlg dk = new KnetpDlg(this, 1);		// 중단일시 처리 창
    		        dk.start();
		        }
	}
	
	
	// Knetp data
	 String str_knetp_title = "";
	 String	str_knetp_script = "";
	 String	str_knetp_url = "";
	 int 	knetp_push_btnType = 0;
	
	 // 처리에 모두 확인되면 호출.
	 void knetpMsgClear(){
		 // Called from every button of the kind-0 notice dialog, so the next push starts from
		 // empty fields.
		 str_knetp_title = "";
		 str_knetp_script = "";
		 str_knetp_url = "";
		 knetp_push_btnType = 0;
	 }
	 void knetp_push( byte[] title, byte[] script, byte[] cUrl, int btnType)
	 {
			try {
				// The bytes are decoded as EUC-KR; if a decode throws (a null array for example),
				// the fields set before it keep their new values, the later ones keep their old
				// values, and the dialog still opens.
				str_knetp_title = new String(title,0,title.length,"euc-kr");
				str_knetp_script = new String(script,0,script.length,"euc-kr");
				str_knetp_url = new String(cUrl,0,cUrl.length,"euc-kr");
				knetp_push_btnType = btnType;
			} catch (Exception e) {
				debug("str parse ERROR :::::::::::");
			}
		 KnetpDlg dk = new KnetpDlg(this,0);
		 dk.start();
	 }
	 
	
	/* 알림 팝업(0) 또는 이어하기 팝업(1)을 띄우는 쓰레드 */
	class KnetpDlg extends HandlerThread {
		/**
		 * Each popup runs on its own daemon looper thread: onLooperPrepared builds and shows the
		 * dialog there, and Destroy quits that looper from a button handler, ending the thread.
		 */
		Context	act;
		int pop_Kind;
		
		public KnetpDlg(Context context, int popKind) {
	        super("KnetpDlg");
	        act = context;
	        pop_Kind = popKind;
	        debug("knetpDlg Constructor::::::::::::");
	        // As a daemon thread it can't keep the process alive while its dialog waits for a
	        // button.
	        setDaemon(true); //데몬 쓰레드로 설정
	    }
		
		public void Destroy(){
			quit();
		}
		
	    protected void onLooperPrepared() {

	    	// Kind 0 is the notice: button type 0 shows only a confirm button, and any other type
	    	// adds a cancel button and makes confirm open str_knetp_url with ACTION_VIEW.
	    	if (pop_Kind == 0) {
		    	debug("knetpDlg onLooperPrepared::::::::::::"+knetp_push_btnType);
		    	AlertDialog.Builder	dlg	=	new	AlertDialog.Builder(act);
		    	if(knetp_push_btnType	== 0){
		    	 	dlg.setMessage(str_knetp_script)
		    	 	.setCancelable(false)
		    			.setPositiveButton("확인",	new	DialogInterface.OnClickListener()	{
		    	 	public void	onClick(DialogInterface	dialog,	int	id){
		    	 		dialog.cancel();
		    	 		knetpMsgClear();
		    	 		Destroy();	
	    			}
	    	 	});
		    	 } else	{
		    		 debug("확인|취소");
		    		 dlg.setMessage(str_knetp_script)
		    		 .setCancelable(false)
		    		 .setPositiveButton("확인",	new	DialogInterface.OnClickListener() {
		    			  public void	onClick(DialogInterface	dialog,	int	id)	{
		    				  dialog.cancel();
		    				  // The Intent is built before knetpMsgClear empties str_knetp_url;
		    				  // reversing the two steps would open an empty URI.
		    				  Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(str_knetp_url));
		    				  knetpMsgClear();
		    				  startActivity(i);	
		    				  Destroy();
		    			  }
		    		 	})
		    		 	.setNegativeButton("취소", new DialogInterface.OnClickListener(){
		    			  public void onClick(DialogInterface	dialog,	int	id){
		    			  	dialog.cancel();
		    			  	knetpMsgClear();
		    			  	Destroy();
		    		  	}
		    		 });
		    		debug("확인|취소  endi");
		    	 }
	
		    	AlertDialog alert	=	dlg.create();
		    	alert.setTitle(str_knetp_title);
		    	alert.setIcon(R.drawable.icon);
		    	
		    	alert.show();
	    	} 
	    	else	{
				// Kind 1 is the continue popup; its OK sets the game to ST_RUN only while no exit
				// dialog is pending.
				AlertDialog.Builder	dlg	=	new	AlertDialog.Builder(act);
				dlg.setMessage("Play Continue...")
				.setCancelable(false)
						.setPositiveButton("OK",	new	DialogInterface.OnClickListener()	{
				public void	onClick(DialogInterface	dialog,	int	id){
					dialog.cancel();
					Destroy();
					// The game runs again only if no exit dialog is pending.
					if ( !bBackPressPop )
						m_view.thread.setState(MainView.MainApp.ST_RUN);
				}
		    	});
					AlertDialog alert	=	dlg.create();
					alert.setTitle("Legend of Master 3");
					alert.setIcon(R.drawable.icon);
					alert.show();
	    	}
	    }
	}

	private class UnlockReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	// Runs once per unlock: it resumes sound, then unregisters itself and nulls the field
	    	// so onPause doesn't unregister it again.
	    	if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
	    	    // keyguard 가 unlock 되었을 때
	    		m_snd.resume();
	    		
	    	    if (unlockReceiver != null) {
	    		unregisterReceiver(unlockReceiver);
	    		unlockReceiver = null;
	    	    }
	    	}
	    }
	}
	
	/*하위 밴 눌렸을때*/
	@Override
	public void onBackPressed() {
		// The thread pauses with code 1 and bBackPressPop is raised before the dialog opens; the
		// dialog can't be cancelled, so only its two buttons close it.
		delay(50);
		
		if(m_view.getThread() != null)
			m_view.getThread().pause(1);
		
		bBackPressPop = true;
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setMessage("애플리케이션을\n종료 하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("예",	new	DialogInterface.OnClickListener()	{
		    	 	public void	onClick(DialogInterface	dialog,	int	id)	{
		    			// Closes the network connection before System.exit ends the process, since
		    			// the normal lifecycle teardown doesn't run after the exit.
		    			netClose();
		    			System.exit(0);
		    		}
				})
			 .setNegativeButton("아니오",	new	DialogInterface.OnClickListener()	
			 {
				 public void	onClick(DialogInterface	dialog,	int	id)	
				 {
					 dialog.cancel();
						// Clearing the flag before the restart lets later continue popups set the
						// game running again.
						bBackPressPop = false;
						if(m_view.getThread()	!=	null)
						{
							m_view.getThread().restart();
						}
				 }
			 });
				
			AlertDialog alert =	dlg.create();
			alert.setTitle("레전드오브마스터3 종료");
			alert.setIcon(R.drawable.icon);
			alert.show();
	}
	
	/* asset 파일을 읽어 돌려준다. 실패시 null */
	public byte[] getRes(byte[] raw_res){
		// The byte array is decoded with the default charset as an asset path; if opening the
		// asset fails, the exception is swallowed and null is returned.
		byte[] res = null;
	    String item = "";
	  
	    AssetManager am = this.getAssets(); 
	    item = new String(raw_res);	
	  	    
	    try 
	    {
		    InputStream is = am.open(item);		    	    
		    res = new byte[is.available()];
	    	is.read(res, 0, res.length);
	    	is.close();
	    }
	  	catch(Exception e){} 
		
		return res;
	}
	
	/*이부분은 네이티브에서 직접 activity로 call*/
	void sndLoad(int ef_len){
		// The sound and vibration methods below only forward their native-side arguments to Sound
		// unchanged.
		m_snd.loadEffSound( ef_len );
	}		
	
	void sndPlay(int snd, int type){
		
		m_snd.StartSound(snd, type);
	}		
	
	void sndStop(int type){
		m_snd.StopSound( type );
	}				
	
	void vibStart(int time){
		m_snd.StartVib( time );
	}
	
	public int chkImemory(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs( path.getPath() );
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free bytes are available blocks times block size, capped to int range: 1,000,000 blocks
		// of 4096 bytes give 4,096,000,000, above 2,147,483,647, so 2,147,483,647 is returned.
		long FreeIn = availableBlocks*blockSize;

		return ( FreeIn > Integer.MAX_VALUE ) ? Integer.MAX_VALUE : (int)FreeIn;
	}
	
	/**
	 * @brief IP ADRESS 처리 부 받아와서 사용할수 있게 함.
	 */
	public void licenseIpAddr(byte[] strIP, int uPort){
		m_net.getIpAddr(strIP, uPort);
	}	
	
	public void netConn(int uType, int licenseType){
		/*넷워크 정보를 받아와 사용할수 있게 함 SKT*/
	    m_net.Net_Connect(uType, licenseType);
	}
	
	public void netClose(){
		// Disconnects with NetWork.NET_NONE; the exit button in onBackPressed also calls this.
		m_net.Net_DisConnect(NetWork.NET_NONE);
	}
	
	public void netSend(byte[] buf,int len,int price){
		// A price of 0 or below sends the packet straight through NetWork; a positive price starts
		// the SKAPI activity with request code 1, passing the packet as "buf" and the price as
		// "rtype", and the reply arrives in onActivityResult.
		if (price <= 0) {
			debug("비과금 패킷::::" + price);
			m_net.Net_SendData(buf,len);
		}
		else {// 과금패킷 일 경우 현재 sktapi를 이용하여 billing데이터를 처리한다.
			debug("+==================================");	
			debug("|과금패킷여부체크  [과금액]::::" + price);
		    debug("+==================================");

			Intent i = new Intent(this, SKAPI.class);
			i.putExtra("buf", buf);
			i.putExtra("rtype", price);
			startActivityForResult(i, 1);
		}
	}
	
	public native void netRecv(byte[] recv_pack); 	
	
	public void netBuy(byte[] recvBuf, int bufLen, int econType, int state){}
	
	/**
	 * skt api로부터의 결과값 처리 부분
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    delay(10);	    
	    // Only request code 1, the one netSend uses, is handled.
	    if(requestCode == 1)
	    {
		    switch(resultCode)
		    {
				case Activity.RESULT_OK:
				{
					
					debug("+----------------------+");
				    debug("Activity.RESULT_OK :::::::::::::::::");
				    debug("+----------------------+");
				    
					if(data != null) {
					 	// The returned "buf" extra is sent with its whole length, so the returned
					 	// array sets how many bytes go out.
					 	byte[] buf = data.getByteArrayExtra("buf");
					 	int rtype = data.getIntExtra("rtype", 0);
						m_net.Net_SendData(buf,buf.length);
					}
					else {
						// A missing result Intent, a cancel and RESULT_FIRST_USER all report
						// netState(10, 1) to native code; any other result code is only logged.
						netState(10,1);
					}
				}
					break;
				case Activity.RESULT_CANCELED:
				{
					netState(10,1);
					
				    debug("+----------------------+");
				    debug("Activity.RESULT_CANCELED :::::::::::::::::");
				    debug("+----------------------+");
				}
					break;
				case Activity.RESULT_FIRST_USER:
				{
					netState(10,1);
					
				    debug("+----------------------+");
				    debug("Activity.RESULT_FIRST_USER :::::::::::::::::");
				    debug("+----------------------+");
				}
					break;
				default :
				{
				    debug("+----------------------+");	
				    debug("Activity.DEFAULT resultCode :::::::::::::::::" + resultCode);
				    debug("+----------------------+");
				}
		    }
	    }
	}
	
	public byte[] getModel(){
		return Build.MODEL.getBytes();
	}
	
	public byte[] getOSVer(){
		debug("##########빌드버전######### [Android]:" + Build.VERSION.RELEASE);
		
		/*자동 멀티터치 모델 여부 체크*/
		try
		{
			// Only the first character of the release is parsed: "2.3.6" gives 2 and sets
			// multi-touch, "4.0.4" gives 4 and leaves it; a non-digit throws, which is caught, and
			// the flag stays as it was.
			int firstVer = Integer.parseInt(Build.VERSION.RELEASE.substring(0,1));
			
			if( firstVer < 4)	{
				B_MULTI_TOUCH = true;
				debug("multi touch true!!");
			}
			else {
				debug("multi touch false!!");
			}
			
		}catch(Exception e)
		{
			debug("VER SPLIT is EXCEPTION:::::");
		}
		// The returned bytes carry a prefix, for example "[Android]2.3.6".
		return ("[Android]"+Build.VERSION.RELEASE).getBytes();
	}
	
	/* 국가번호를 떼고 0으로 시작하는 전화번호를 돌려준다. */
	public byte[] getNumber(){
		TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = tm.getLine1Number();
		// A null number or one shorter than 10 characters gives an empty array. With a leading
		// '+', the plus and the next two characters are dropped and a 0 is added if needed:
		// "+821012345678" becomes "1012345678", then "01012345678".
		if(phoneNumber != null&&phoneNumber.length() >= 10) {
			if(phoneNumber.charAt(0) == '+') {
				phoneNumber = phoneNumber.substring(3);
				if(phoneNumber.charAt(0) != '0')
					phoneNumber = '0' + phoneNumber;
			}
			return phoneNumber.getBytes();
		}
		return "".getBytes();
	}
		
	public void cletLog(byte[] str){}
	
	public void delay(int cnt){
		// Sleeps on the calling thread and ignores interruption; onCreate, onBackPressed and
		// onActivityResult call it on the UI thread.
		try {Thread.sleep(cnt);}catch(Exception e){}
	}
	
	/**
	 * 디버그 용 
	 * @param message
	 */
	public void debug( String message ){
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public native void initJni(byte[] appDataPath,int telecom,int screenProcType);
	/**
	 * These native methods are implemented in the lom3-jni library loaded in onCreate and can't be
	 * called before that load.
	 */
	public native void eventC(int type, int x, int y, int id);
	public native void netState(int value, int result);
	public native void netTmpSet(int _sec);
	public native void startC(int width, int height);
	public native int runC(short[] sbuf, int event);	
    
	public native  void	setRenteVoGUID( byte[] guid, int guid_len );
	public native  void	setRenteVoUUID( byte[] uuid, int uuid_len );
	public native  void setRenteVoGID( int gid );
	
	public native  void	setOsVer(byte[] stchar, int schar_len );		  
	public native  void	setModel( byte[] stchar, int schar_len );
	public native  void	setPhoneNum( byte[] stchar, int schar_len );
	
	//get game state
	public native int getGameState();

}
