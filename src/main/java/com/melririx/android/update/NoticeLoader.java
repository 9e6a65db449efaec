package com.melririx.android.update;

import android.content.Context;
import android.os.Handler;

/**
 * NoticeLoader request and fetch system notices from server
 */
public class NoticeLoader {
	Context context;
	final boolean zipped;
	UpdateManager callback;
	private HttpResponseListener listener = new NoticeResponseHandler(this);
	private HttpSender requestThread = null;
	
	/**
	 * Constructor with a flag of zipped XML
	 * @param zipped true if the server sends the notice XML inside a zip file
	 */
	public NoticeLoader(boolean zipped) {
		this.zipped = zipped;
	}
	
	final void complete() {
		if(context != null) {
			Handler handler=new Handler(context.getMainLooper());
			handler.post(new NoticeLoaderRunnable(this));
		} else if(callback != null) {
			callback.onFetchFinished();
		}
		if(requestThread != null) {
			requestThread.stop();
			requestThread = null;
		}
	}
	
	/**
	 * Fetch system notice from url server
	 * @param url String that contains a path of notice xml file
	 * @param context A Context object
	 * @param callback A UpdateManager object to handle the data from server
	 */
	public void load(String url, Context context, UpdateManager callback) {
		this.context = context;
		this.callback = callback;
		requestThread = new HttpSender(listener, "NoticeRequestThread");
		requestThread.get(url);
	}
}
