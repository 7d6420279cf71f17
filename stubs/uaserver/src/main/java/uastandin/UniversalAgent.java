/*
 * Stand-in for the universal agent, the monitoring server that UAJvmAggregatorPlugin and
 * MethodMetricsPlugin write to (a host that can't be had here). It listens on a loopback port
 * and prints each line that arrives, each connection's first line ("//UAZOSJVM" or
 * "//UAJavaMM") included. Lines end with a carriage return or a newline.
 */
package uastandin;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UniversalAgent implements AutoCloseable {

	private final ServerSocket server;
	private final List<String> lines = new ArrayList<>();
	private final List<Socket> connections = new ArrayList<>();
	private final Thread acceptor;

	public UniversalAgent(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		acceptor = new Thread(this::accept, "UniversalAgent " + port);
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Every line received so far, as "connection number: line". */
	public synchronized List<String> getLines() {
		return new ArrayList<>(lines);
	}

	private void accept() {
		for (int number = 1; !server.isClosed(); number++) {
			try {
				Socket connection = server.accept();
				synchronized (this) {
					connections.add(connection);
				}
				int id = number;
				Thread reader = new Thread(() -> read(id, connection), "UniversalAgent connection " + id);
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void read(int id, Socket connection) {
		StringBuilder line = new StringBuilder();
		try (InputStream in = connection.getInputStream()) {
			for (int b; (b = in.read()) != -1;) {
				if (b == '\r' || b == '\n') {
					if (line.length() > 0) {
						received(id + ": " + line);
						line.setLength(0);
					}
				} else {
					line.append((char) b);
				}
			}
		} catch (IOException e) {
			// the connection was closed
		}
		if (line.length() > 0) {
			received(id + ": " + line);
		}
	}

	private synchronized void received(String line) {
		lines.add(line);
		System.out.println(line);
		System.out.flush();
	}

	/** Returns once the port is free: the listening socket is released only when accept() has returned. */
	public void close() throws IOException {
		server.close();
		try {
			acceptor.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		synchronized (this) {
			for (Socket connection : connections) {
				connection.close();
			}
		}
	}

	/** Usage: UniversalAgent PORT. Runs until it is stopped. */
	public static void main(String[] args) throws Exception {
		UniversalAgent agent = new UniversalAgent(Integer.parseInt(args[0]));
		System.out.println("Universal agent stand-in listening on 127.0.0.1:" + agent.getPort());
		Thread.currentThread().join();
	}
}
