/*
 * Routes messages to the owning LoadingActivity by their what code, 0 to 4, running each callback
 * on the looper of the thread that built the handler; codes 2 and 3 pass a boolean as arg1,
 * nonzero meaning true.
 */
package com.melririx.android.base;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
    
    final LoadingActivity activity;
    
    ActivityHandler(LoadingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        switch (msg.what) {
        
        case 0:
            activity.showLoading();
            break;
        case 1:
            activity.hideLoading();
            break;
        case 2:
            activity.setLoading(msg.arg1 != 0);
            break;
        case 3:
            activity.setEnabledState(msg.arg1 != 0);
            break;
        case 4:
            // Codes outside 0 to 4 fall through the switch and are ignored.
            activity.onReady();
        }
        
    }
    
}
