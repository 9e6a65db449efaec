/*
 * Passes every message, whatever it holds, to the owning UpdateManager, which then resumes
 * processing its pending updates.
 */
package com.melririx.android.update;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message)
    {
        manager.processPendingUpdates();
    }
}
