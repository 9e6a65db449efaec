/*
 * Handler for PlayerFragment: a message with what 0 calls playChannel, and other values are
 * ignored.
 */
package com.melririx.android.babosangjatv;

import android.os.Handler;
import android.os.Message;

class PlayHandler extends Handler {
	final PlayerFragment fragment;
	
	PlayHandler(PlayerFragment frag) {
		fragment = frag;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.playChannel();

			break;
		default:
			break;
		}
	}
}
