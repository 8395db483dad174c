// Stand-in for the Getui push SDK's PushService (com.igexin.sdk, not served): the service that keeps the
// connection to the push server. There is no server here: it binds nothing and does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
