package com.gartefen.activity.hotfix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 热修复
 */
public class FixService extends Service {

    public FixService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


}
