/*
 * Plays one channel inside a WebView fragment. onActivityCreated takes the Channel from the
 * arguments, shows the loading page and posts message 0 with a two-second delay; PlayHandler then
 * calls playChannel, which picks the start path by the channel's scheme string. Plain rtmp hands a
 * built URL to MainActivity.openUrl, while the three prefixed schemes pass the WebView and channel
 * fields to their stream controllers.
 */
package com.melririx.android.babosangjatv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.melririx.android.babosangjatv.stream.StreamUrlBuilder;
import com.melririx.android.babosangjatv.stream.hcn.HcnStreamController;
import com.melririx.android.babosangjatv.stream.live.LiveStreamController;
import com.melririx.android.babosangjatv.auth.web.AuthSession;
import com.melririx.android.configuration.AppConfiguration;

public class PlayerFragment extends WebViewFragment {
	private Channel channel;
	
	private Handler playHandler = new PlayHandler(this);
	
	final void playChannel() {
		// A scheme matching none of the four strings leaves the loading page showing.
		if (channel.scheme.equals("rtmp")) {
			Activity myActivity = getActivity();
			
			if (myActivity != null) {
				((MainActivity) myActivity).openUrl(StreamUrlBuilder.INSTANCE.build(channel.name, channel.no, channel.src));
			}
			
		} else if (channel.scheme.equals("k.rtmp")) {
			LiveStreamController.INSTANCE.start(getActivity(), AppConstants.settings.baseUrl, getWebView(), channel.name, channel.no, channel.pid, channel.src);
		} else if (channel.scheme.equals("s.rtmp")) {
			AuthSession.INSTANCE.start(getActivity(), AppConstants.settings.baseUrl, getWebView(), channel.name, channel.no, channel.pid, channel.src);
		} else if (channel.scheme.equals("e.rtmp")) {
			// Unlike the two calls above, this controller takes pid before no.
			HcnStreamController.INSTANCE.start(getActivity(), AppConstants.settings.baseUrl, getWebView(), channel.name, channel.pid, channel.no, channel.src);
		}
	}
	
	public static PlayerFragment newInstance(Channel channel) {
		Bundle args = new Bundle();
		
		args.putParcelable("ch", channel);
		
		PlayerFragment frag = new PlayerFragment();
		
		frag.setArguments(args);
		
		return frag;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle args = getArguments();
		
		channel = args.getParcelable("ch");
		
		getWebView().loadUrl(AppConfiguration.Url.instance.loadingUrl);
		
		// Message 0 reaches PlayHandler after 2000 ms; channel must already be set here, since
		// playChannel reads it.
		playHandler.sendEmptyMessageDelayed(0, 2000);
		
		return;
	}
	
	// Leaving the player before the two seconds are up cancels the play; a view made again sends it anew.
	@Override
	public void onDestroyView() {
		playHandler.removeMessages(0);
		
		super.onDestroyView();
	}
}
