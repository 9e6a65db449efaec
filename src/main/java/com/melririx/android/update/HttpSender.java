/*
 * Runs HTTP GET and POST requests one at a time on a dedicated HandlerThread. get and post only
 * enqueue a message; HttpSenderHandler receives it on the worker thread and calls performGet or
 * performPost. Those open the connection, treat status 200 as success, and pass the open stream or
 * an error to the listener. The stream is closed after the listener returns, and stop quits the
 * thread for good.
 */
package com.melririx.android.update;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpSender {

	private String referer;
	private String userAgent;
	private String cookie;

	/**
	 * Created once in the constructor and bound to the worker thread's looper; every request is
	 * queued through it.
	 */
	private Handler handler;
	String threadName;
	int priority;
	private HandlerThread thread;
	HttpResponseListener listener;

	/**
	 * Starts the worker thread right away, so requests can be queued as soon as construction
	 * returns.
	 */
	public HttpSender(int priority, HttpResponseListener listener, String name) {
		this.priority = priority;
		this.listener = listener;
		threadName = name;
		startThread();
	}

	public HttpSender(HttpResponseListener listener, String name) {
		// A priority of -1 leaves the thread at its default priority.
		this(-1, listener, name);
	}

	/**
	 * Quits the looper, so requests still queued are dropped; the thread is never restarted, so
	 * the sender can't be reused.
	 */
	public void stop() {
		thread.quit();
	}

	public void get(String url) {
		// Message what 0 carries the URL; the request runs later on the worker thread.
		Message.obtain(handler, 0, url).sendToTarget();
	}

	public void post(String url, String params) {
		String[] p = new String[] { url, params };
		// Message what 1 carries {url, params} as a two-element array.
		Message.obtain(handler, 1, p).sendToTarget();
	}

	/**
	 * Referer and user agent are read when a request runs, so set them before calling get or post.
	 */
	public void setReferer(String referer) {
		this.referer = referer;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	void performGet(String url) {
		if (!TextUtils.isEmpty(url)) {
			HttpURLConnection conn = openConnection(url);
			if (conn != null) {
				InputStream stream = null;
				try {
					// HttpURLConnection throws IOException here for error statuses such as 404, so
					// those reach onError through the catch.
					stream = conn.getInputStream();
					int response = conn.getResponseCode();
					dispatchResponse(url, response, stream);
				} catch (IOException e) {
					Log.e("HttpSender", e.getMessage(), e);
					if (listener != null) {
						listener.onError(url);
					}
				} finally {
					// The stream is closed only after the listener returns, so the listener must
					// finish reading it synchronously.
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException ee) {
							ee.printStackTrace();
						}
					}
					conn.disconnect();
				}
			} else {
				// openConnection returns null after a malformed URL or an open failure.
				if (listener != null) {
					listener.onError(url);
				}
			}
		}
	}

	void performPost(String url, String params) {
		if (!TextUtils.isEmpty(url)) {
			InputStream stream = null;
			HttpURLConnection conn = openConnection(url);
			if (conn != null) {
				applyHeaders(conn);
				conn.setDoOutput(true);
				try {
					if (!TextUtils.isEmpty(params)) {
						// The fixed length is the UTF-8 byte count, not the character count: "a=é"
						// is 3 characters but 4 bytes.
						byte[] body = params.getBytes("UTF-8");
						conn.setFixedLengthStreamingMode(body.length);
						writeBody(conn.getOutputStream(), body);
					}
					stream = conn.getInputStream();
					int response = conn.getResponseCode();
					dispatchResponse(url, response, stream);
				} catch (IOException e) {
					Log.e("HttpSender", e.getMessage(), e);
					if (listener != null) {
						listener.onError(url);
					}
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (IOException ee) {
							ee.printStackTrace();
						}
					}
					conn.disconnect();
				}
			} else {
				if (listener != null) {
					listener.onError(url);
				}
			}
		}
	}

	/**
	 * Closes the request stream, so the body is complete before the response is read.
	 */
	private void writeBody(OutputStream out, byte[] body) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(out);
		bos.write(body, 0, body.length);
		bos.flush();
		bos.close();
	}

	private void dispatchResponse(String url, int response, InputStream stream) {
		// A success is status 200, or -1 (no valid status line) with a stream; for example, 204 or
		// 302 go to onError.
		if (response == HttpURLConnection.HTTP_OK || (response == -1 && stream != null)) {
			notifyResponse(url, stream);
		} else {
			notifyError(url, response);
		}
	}

	private void notifyError(String url, int response) {
		// The status code is not passed on; the listener only learns the URL.
		if (listener != null) {
			listener.onError(url);
		}
	}

	private void notifyResponse(String url, InputStream stream) {
		if (listener != null) {
			listener.onResponse(url, stream);
		}
	}

	private void applyHeaders(HttpURLConnection conn) {
		// Used only for POST; the cookie header is sent only when the cookie is non-empty.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (!TextUtils.isEmpty(cookie)) {
			conn.setRequestProperty("Cookie", cookie);
		}
	}

	private void startThread() {
		thread = new HandlerThread(threadName);
		if (priority != -1) {
			thread.setPriority(priority);
		}
		thread.start();
		// HandlerThread.getLooper waits until the started thread has its looper, so the handler is
		// bound before any get or post.
		handler = new HttpSenderHandler(HttpSender.this, thread.getLooper());
	}

	private HttpURLConnection openConnection(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 10000 ms, and caching is off, so every request
			// reaches the server.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDefaultUseCaches(false);
			conn.setUseCaches(false);
			if (userAgent != null) {
				conn.setRequestProperty("User-Agent", userAgent);
			}
			if (referer != null) {
				conn.setRequestProperty("Referer", referer);
			}
		} catch (MalformedURLException e) {
			Log.e("HttpSender", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("HttpSender", e.getMessage(), e);
		}
		return conn;
	}
}
