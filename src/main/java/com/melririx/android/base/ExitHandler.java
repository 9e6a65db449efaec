/*
 * Clears the activity's exitPending flag on message 0, closing the double-press exit window; every
 * message then also reaches Handler's own handleMessage.
 */
package com.melririx.android.base;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
	
	final BaseActivity activity;

	ExitHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0: // exitPending를 false로 초기화
			activity.exitPending = false;

			break;
		}
		super.handleMessage(msg);
	}

}
