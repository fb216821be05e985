// Stand-in for the wkvideoplayer library's DLNAService: a service that only exists,
// with no DLNA discovery behind it.
package com.android.tedcoder.wkvideoplayer.dlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DLNAService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
