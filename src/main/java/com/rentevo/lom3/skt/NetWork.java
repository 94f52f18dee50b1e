/*
 * Runs a TCP client on its own thread for the launcher. Net_Connect picks a host and port by
 * connection type and starts the thread; its loop connects when not connected and, after each
 * send, reads one reply packet. Results go back through the launcher's netState and netRecv
 * callbacks. The bNet, bReadAble and bRun flags are shared between the caller's thread and the
 * network thread and steer that loop. Each connect, send or read exception closes the socket,
 * stops the loop and reports NET_ERROR, so talking again needs a fresh Net_Connect.
 */
package com.rentevo.lom3.skt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class NetWork implements Runnable 
{
	public static String GET_IP = "";
	public static int GET_PORT = 0;

	/**
	 * Stores the host and port that Net_Connect uses for the KSHOP type; the fields are static, so
	 * every instance sees them. trim also strips NUL padding, since it drops all characters up to
	 * the space character.
	 */
	public void getIpAddr ( byte[] strIP, int port)
	{
		GET_IP = new String(strIP);
		GET_IP = GET_IP.trim();
		GET_PORT = port;

		debug ("==============================");
		debug ("인증결과");
		debug (  "GET_IP : " +GET_IP );
		debug ( "GET_PORT : " +GET_PORT);
		debug ("==============================");
	}


	/**
	 * bNet turns true when a connect attempt starts, so this also reports true while that attempt
	 * is still under way.
	 */
	public boolean isConn ()
	{
		return bNet;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// Net Work State
	/////////////////////////////////////////////////////////////////////////////////////////////////
	/*
	 * ==================== NETWORK FLOW ====================
	 * 
	 * Net_Thread		Net_Connect()
	 * 					Net_ConnTry()		-- Net_DisConnect
	 * 					Net_SendData()
	 * 					Net_RecvData()
	 */
	static final int NET_NONE	= 0;	//NET 초기 값
	static final int NET_IP_CHECK_TRY	= 1; //IP CHECK -> SERVER TO CONNECT CHECK
	static final int NET_IP_CHECK_OK	= 2; //IP CHECK -> ALIVE
	static final int NET_IP_CHECK_FAIL	= 3; //IP CHECK -> BANNED or DISCONNECTED
	
	static final int NET_CONNECT	= 4; //SOCKET CONNECT
	static final int NET_CONN_OK	= 5; //클라이언트 접속 성공
	static final int NET_WAIT		= 6; //RECV IS... WATING
	
	static final int NET_PARSE		= 7; //패킷을 받았고 처리중.
	
	static final int NET_ERROR		= 8; //네트워크 에러.
	static final int NET_CLOSE		= 9; //네트워크 닫음. (델리트)
	
	static final int NET_CASH_STOP	= 10; 	//캐쉬 결재시 네트워크 쓰레드 멈춤요청.	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	static final int NET_BUF_SIZE 	= 1300;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 접속 SOCKET 정보.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private final String LICENSE_IP	= "license.game.example";
	private final int LICENSE_PORT	= 9010;
	
	private final String SERVER_IP	= "203.0.113.10";		
	private final int SERVER_PORT	= 9020;

	private final int DIRECTC_PORT = 9030;
	
	private final String SD_IP	= "203.0.113.20";		
	private final int SD_PORT	= 9070;

	private final String KNETP_PUSH_IP = "203.0.113.30";
	private final int KNETP_PUSH_PORT = 9000;

	
	public static String REC_SEVER = "";
	/**
	 * Chosen by Net_Connect and read by Net_ConnTry on the network thread.
	 */
	private String CON_SERVER = "";
	private int CON_PORT = 0;
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 접속 관련.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean bDoMain = false; 
    Socket socket;
    DataInputStream ins;
    DataOutputStream outs;
    boolean bConn;
    boolean bRun;
    Thread thread;
    boolean bReadAble; //RECV 생기면 true
    
	/**
	 * Reused for every packet; netRecv gets this same array, not a copy.
	 */
	byte[] buf = new byte[NET_BUF_SIZE];
	int recvNowCnt; //노티 회수
	int recvLimitCnt; //리미티드 회수
	/**
	 * The network loop's sleep between passes, in milliseconds.
	 */
	private final int READ_SLEEP_VAL = 200;
	// 네트워크 정보 체크 -----------------------------
	private int connType;
	private boolean bNet = false;
    private boolean bNetBox;
    //------------------------------------------------
	/////////////////////////////////////////////////////////////////////////////////////////////////

	/*
	 * Client
	 */
	SkeletonLauncher lom;
	boolean b_NetRectSucc = false;
	public NetWork ( SkeletonLauncher act ) 
	{
		lom = act;
		debug("NET VER ---짱서엉!!");
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 네트워크 쓰레드 시작.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void Net_Connect( int TYPE, int LIC_TYPE )
	{
		// Each connection starts with no host, no pending read and no connection flag.
		CON_SERVER = "";
		CON_PORT = 0;
		bNetBox = true;
		bNet = false;
		bReadAble = false;
		b_NetRectSucc = false;
		bDoMain = false;

		// Only LIC_TYPE picks the endpoint; types 3 and 4 appear as bare numbers. Any other value,
		// such as 300, leaves the host empty and the port 0 unless the property below gives a
		// host.
		switch ( LIC_TYPE )
		{
		//라이센스.
		case NetWork.NET_CONN_TYPE_NOR :
			CON_SERVER = LICENSE_IP;
			CON_PORT = LICENSE_PORT;
			// bDoMain only changes which debug message the connect attempt logs.
			bDoMain = true;
			break;	

		//인증 결과로 받은 서버.
		case NetWork.NET_CONN_TYPE_KSHOP :
			
			// getIpAddr must already have stored these values.
			CON_SERVER = GET_IP;
			CON_PORT = GET_PORT;
			
			break;

            //db 연결
		case NetWork.NET_CONN_TYPE_DSAVE :
			CON_SERVER = SERVER_IP;
			CON_PORT = SERVER_PORT;
			
			break;

			//서브도메인
		case 3 :
			CON_SERVER = SD_IP;
			CON_PORT = SD_PORT;
			
			break;

			//푸시
		case 4 :
			CON_SERVER = KNETP_PUSH_IP;
			CON_PORT = KNETP_PUSH_PORT;
			
			break;
		}
		// The lom3.net.host system property, when set, replaces the host of every connection.
		CON_SERVER = System.getProperty("lom3.net.host", CON_SERVER);

		StartThread ();
	}

	public void StartThread()
	{
		// bRun is set before start so the new thread's first pass does not exit at once.
		bRun = true;
    	thread = new Thread ( this );
    	thread.start();
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 네트워크가 없을때 해제 함수. STATE : RCLOSE, ERROR, CASH_STOP
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void Net_DisConnect ( int STATE )
	{
		
		b_NetRectSucc = false;

		bReadAble = false;
		bNet = false;

		
		try
		{
			if ( ins != null )
			{
				ins.close ();
				ins = null;
			}
			
			if ( outs != null )
			{
				outs.close ();
				outs = null;
			}
			
			if ( socket != null )
			{
				socket.close ();
				socket = null;
			}
			
		}
		catch (Exception e)
		{
			debug( "소켓 해제 에러!" );
		}
		finally
		{
			ins = null;
			outs = null;
			socket = null;
			debug("[NetWork :::: Net_DisConnect]");
		}
		
		
		// Only the call that finds bRun true stops the thread; a second call skips the join but
		// still reports its state.
		if ( bRun )
		{
			bRun = false;
			while ( thread != null )
			{
				try 
	            {
	                // When the network thread itself disconnects after a failed connect, send or
	                // read, joining itself just waits 50 ms. Either way the field is cleared after
	                // one join.
	                thread.join(50);
	                thread = null;
	            } 
	            catch (Exception ie)
	            {
	            	
	            	ie.printStackTrace();
	            }

			}	
		}
		
		
		// Reported only after the streams and socket are closed.
		lom.netState( STATE, 0 );
	}	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 소켓 연결.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void Net_ConnTry ( )
	{
		// Set before the attempt so the loop does not start another one; a failure clears it
		// again.
		bNet = true;

		try
		{
			debug ( "SERVER ->" + CON_SERVER + " PORT:" + CON_PORT );
			// getByName accepts both the domain name of type 0 and the literal addresses of the
			// other types.
			InetAddress serverAddr = InetAddress.getByName( CON_SERVER );
			if ( bDoMain )
				debug ( "도메인 접속 : " + serverAddr.getHostAddress() );
			else 
				debug ( "아이피 접속" );

			socket = new Socket( serverAddr, CON_PORT );
			// A reply is waited for at most 20 s; a read that times out drops the connection.
			socket.setSoTimeout( 20 * 1000 );

			ins = new DataInputStream( socket.getInputStream () );
			outs = new DataOutputStream (socket.getOutputStream() );
			recvNowCnt = 0;
			recvLimitCnt = 50; 
			
			debug ( "CONNECT SUCCESS :::::::::::::::::" );
			lom.netState( NET_CONN_OK, 0 );
			
		}
		catch(Exception e)	
		{
			bNet = false;

			debug( "NET CONNECT ERROR :::::::::::::::::::::::" );
			
			Net_DisConnect( NET_ERROR );
		}
		
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 데이터 전송.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void Net_SendData ( byte[] buf, int LEN )
	{
		try
		{
			debug ( "Net_SendData:::::" + LEN );

			// Sending before a connection exists throws on the null stream, which disconnects with
			// NET_ERROR.
			outs.write( buf, 0, LEN );
			outs.flush();
			
			// The network loop's next pass then reads exactly one reply packet.
			bReadAble = true;
			debug ( "Net_SendData::::: OK!" + "  bReadAble:" + bReadAble);
			
			recvNowCnt = 0;
			lom.netState( NET_WAIT, 0 );
			
		}
		catch ( Exception e )
		{
			// 패킷 전송도중 에러발생 함수
			debug ( "Net_SendData::::: ERROR!" );
			Net_DisConnect( NET_ERROR );
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 데이터 획득.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void Net_RecvData ()
	{
        debug ( "Net_RecvDat:::::" + recvNowCnt );

		try
		{
            // One packet is read whole: its 2-byte header, then the rest of the size that it
            // gives, up to 1300 bytes. Bytes after it wait for the next read.
            int cnt = ins.read( buf, 0, 2 );
            if ( cnt >= 0 )
            {
            	bReadAble = false;
            	// Completes the header when only one byte has arrived so far.
            	ins.readFully( buf, cnt, 2 - cnt );
            	// The size counts its own 2 bytes; header bytes 0x01 0x2C give 300.
            	int hSize = byte_Short(buf, 0);

            	debug ( "recv h size : " + hSize );
            	// A size of 0, or one above 32767 that reads as negative, reports NET_ERROR but
            	// keeps the connection open.
            	if ( hSize <= 0 ) {
            		
            		lom.netState( NET_ERROR, 0 );
            		
            	} else {
            		
            		cnt = Math.min( hSize, NET_BUF_SIZE );
            		// Size 300 reads 298 more bytes into buf[2..299]; size 2000 stops at 1300;
            		// size 1 reads nothing more.
            		ins.readFully( buf, 2, Math.max( cnt, 2 ) - 2 );
            		debug ( "Net_RecvDat::::: OK! " + cnt );
                    // The whole 1300-byte buffer is passed, so the receiver must use the header
                    // size; bytes past it may belong to an earlier packet.
                    lom.netRecv( buf );
	                lom.netState( NET_PARSE, 0 );
	                
            	}
            	
            }
            else
            {
            	// End of stream (-1): the server closed the connection, so it is dropped at once.
            	bReadAble = false;
            	debug ( "Net_RecvDat : server closed!" );
            	Net_DisConnect( NET_ERROR );
            }
		}
		catch ( Exception e )
		{
			debug ( "Net_RecvDat::::: ERROR!" );
			Net_DisConnect( NET_ERROR );
		}
		
	}

	// ST, ST+1 번지 값을 숏으로 ( 크기 )
	public short byte_Short( byte[] PUBFF,  int ST )
	{
	    // Big-endian: the byte at ST is the high byte and the byte at ST+1 the low byte.
	    short i = 0;
	  	
	    i |= (PUBFF[ST++] <<8) & 0xff00;
	  	i |= (PUBFF[ST++]&0xff);
	  	return i;
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 네트워크 쓰레드~
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void run()
	{
		// Loop
		for ( ;; )
		{
			try
			{
				// Exits once Net_DisConnect or a caller clears bRun.
				if ( bRun == false ) break;
				
				// Connects on the first pass, and again whenever bNet is false while the loop
				// still runs.
				if(!bNet){
					//socket is Not Connected
					Net_ConnTry();
				}
				if ( bReadAble ) Net_RecvData ();
				// Each pass, including one that read a packet, waits 200 ms before the next.
				SLEEP(READ_SLEEP_VAL);
				
				
			}
			catch (Exception e)
			{
			}
		}
    	debug ( "Net_Thread DIE!!!" );
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// 부가 기능.
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public void SLEEP ( int TIME )
	{
		try 
		{ 
			Thread.sleep(TIME); 
		} 
		catch (Exception e) 
		{ 
		}
	}
	
	/**
	 * Values for Net_Connect's LIC_TYPE.
	 */
	static final int NET_CONN_TYPE_NOR 			= 0;
	static final int NET_CONN_TYPE_KSHOP 		= 1;
	static final int NET_CONN_TYPE_DSAVE 		= 2; 
	static final int NET_CONN_TYPE_BETA_SAVE	= 300;	

	/**
	 * Discards its message, so the debug calls in this class have no effect.
	 */
	public void debug ( String STR )
	{
	}

}
