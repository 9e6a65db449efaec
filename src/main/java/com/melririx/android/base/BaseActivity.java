/*
 * Gives activities a context field, an update-popup helper and a back press that exits only when
 * pressed twice within three seconds. The first unhandled press shows a toast, sets exitPending
 * and queues message 0 on exitHandler, and the ExitHandler clears the flag when that message
 * arrives. A second press before then calls the Application's onTerminate directly.
 */
package com.melririx.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.melririx.android.configuration.AppPrefs;
import com.melririx.android.update.DownloadCallback;
import com.melririx.android.update.DownloadResultListener;
import com.melririx.android.update.SimpleDownloadCallback;
import com.melririx.android.update.UpdateManager;

public class BaseActivity extends Activity {

	protected Context context;

	boolean exitPending = false;
	protected boolean checkedUpdate = false;

	protected void showUpdatePopups(final DownloadResultListener processor, final DownloadCallback callback, final SimpleDownloadCallback tracker, boolean forceCheck) {
		// A missing preference counts as true. Once startCheck returns true, each non-null
		// argument adds its own dialog, so one call can show up to three dialogs.
		if (AppPrefs.INSTANCE.getBoolean("show_update_notification_popup", true)) {
			UpdateManager manager = UpdateManager.getInstance();
			if (manager.startCheck(context, forceCheck)) {
				if (processor != null) {
					manager.showStartDialog(context);
					manager.setProcessor(processor);
				}
				if (callback != null) {
					manager.showResumeDialog(context);
					manager.setListener(callback);
				}
				if (tracker != null) {
					manager.showPauseDialog(context);
					manager.setTracker(tracker);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The exit logic runs only when nothing is popped from the back stack. super.onBackPressed() is never
		// called.
		if (!getFragmentManager().popBackStackImmediate()) {
			if (!exitPending) {
				Toast.makeText(this, StringIds.exit_remind, Toast.LENGTH_SHORT).show();
				exitPending = true;
				exitHandler.sendEmptyMessageDelayed(0, 3000); // 3초 후 exitPending 초기화
			} else {
				getApplication().onTerminate();
			}
		}
	}


	private Handler exitHandler = new ExitHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context stays null until this runs, so showUpdatePopups must not be called earlier.
		context = this;
	}
}
