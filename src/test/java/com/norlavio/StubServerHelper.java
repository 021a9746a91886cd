package com.norlavio;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in for the app's servers, stubs/server/StubServer.java, as its own process when
 * nothing listens on 127.0.0.1:443 yet, and waits until ports 80 and 443 accept connections. Its
 * output goes to target/stubserver.log; it stops when this JVM ends.
 */
public final class StubServerHelper {

	private StubServerHelper() {
	}

	public static synchronized void ensureRunning() throws IOException, InterruptedException {
		if (listening(443) && listening(80)) return;
		File log = new File("target/stubserver.log");
		log.getParentFile().mkdirs();
		final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/StubServer.java").redirectErrorStream(true).redirectOutput(log).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long deadline = System.currentTimeMillis() + 60000;
		while (!(listening(443) && listening(80))) {
			if (!server.isAlive() || System.currentTimeMillis() > deadline)
				throw new IllegalStateException("StubServer did not start, see " + log.getAbsolutePath());
			Thread.sleep(200);
		}
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
