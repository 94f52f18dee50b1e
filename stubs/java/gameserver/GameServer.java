/*
 * Stand-in for the game server: on loopback, it answers each framed packet (2-byte big-endian
 * size, counting the header, first) by echoing it whole.
 * Run: java -cp target/classes gameserver.GameServer <port>
 */
package gameserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer implements Runnable {
	final ServerSocket server;

	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		Thread t = new Thread(this, "GameServer");
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException {
		server.close();
	}

	public void run() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Thread t = new Thread(() -> echo(client), "GameServer-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	static void echo(Socket client) {
		try (Socket s = client) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			while (true) {
				short size = in.readShort();
				byte[] packet = new byte[Math.max(2, (int) size)];
				packet[0] = (byte) (size >> 8);
				packet[1] = (byte) size;
				in.readFully(packet, 2, packet.length - 2);
				out.write(packet);
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(Integer.parseInt(args[0]));
		System.out.println("GameServer echoing on 127.0.0.1:" + server.getPort());
		server.run();
	}
}
