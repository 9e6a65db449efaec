/*
 * On onTerminate, calls the subclass's releaseResources after super and then kills its own
 * process, so cleanup must finish synchronously.
 */
package com.melririx.android.base;

import android.app.Application;

public abstract class BaseApplication extends Application {

    @Override
    public void onTerminate() {
        super.onTerminate();

        releaseResources();

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public abstract void releaseResources();

}
