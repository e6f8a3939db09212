/*
 * Runs a local HTTP server for Robolectric tests. Each request is logged to requests, waits on the
 * hold latch, and is then answered in one of three ways: JSON found in replies under its last path
 * segment comes back wrapped in XML, any .png path gets the launcher icon, and anything else gets
 * a 404. Tests fill replies, point the code under test at url(), and call stop() in teardown.
 * waitFor runs the main looper so work posted to it runs while the test polls. Handler threads and
 * the test thread touch replies and requests at the same time, hence the concurrent collections.
 */
package com.zentebex.mobilehelper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The content server for the tests, on 127.0.0.1: answers a method (the last path segment) with the
 * JSON set for it, inside an XML string element as a web service does, and any .png with the
 * launcher icon. Each request is kept as "/Path language=N"; the replies wait while hold is up.
 */
class TestServer {
	final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * A latch with count zero lets every reply go at once. A test may swap in a CountDownLatch(1)
	 * to stall replies until it counts down, and volatile makes the new latch visible to the
	 * handler threads.
	 */
	volatile CountDownLatch hold = new CountDownLatch(0);
	private final HttpServer mServer;

	TestServer() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back, so separate server
		// instances don't collide.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> answer(exchange));
		// A cached pool gives each exchange its own thread, so a request stalled on hold does not
		// block the others.
		mServer.setExecutor(Executors.newCachedThreadPool());
		mServer.start();
	}

	String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	void stop() {
		// Releases any handlers waiting on the current latch before the server stops, so none stay
		// blocked; stop(0) does not wait for open exchanges to finish.
		hold.countDown();
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		// Logged before the hold, so a request shows up while its reply is still stalled. A GET
		// body is empty, which gives entries such as "/img/sel.png " with a trailing space.
		requests.add(path + " " + read(exchange.getRequestBody()));
		try {
			hold.await();
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		// The method name is the last path segment, e.g. "/svc/GetButtons" looks up "GetButtons".
		String json = replies.get(path.substring(path.lastIndexOf('/') + 1));
		byte[] body = null;
		// The .png check comes first, so an image path gets the icon even if replies has an entry
		// for it. The icon path is relative to the working directory. In the JSON, & is escaped
		// first so the entities added for <, > and " are not escaped again: "a<b" becomes
		// "a&lt;b", not "a&amp;lt;b".
		if (path.endsWith(".png"))
			body = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
		else if (json != null)
			body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
					+ json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
							.replace("\"", "&quot;") + "</string>").getBytes("UTF-8");
		// A length of -1 tells HttpServer that no body follows, as the 404 case needs.
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// read returns -1 at the end of the stream, which ends the loop. Decoding once at the end
		// keeps UTF-8 characters that are split across 1024-byte chunks intact.
		for (int count; (count = in.read(buffer)) > 0;)
			out.write(buffer, 0, count);
		return out.toString("UTF-8");
	}

	/** Runs the main looper until the condition holds, as the replies of the request threads arrive. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms for up to 10000 ms, about 500 rounds. The looper is idled before each
		// check, so a condition that already holds passes on the first round.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
		}
		fail("timed out");
	}
}
