// Stand-in for the ByteDance content SDK (com.bytedance.sdk.dp), which no registry serves: init
// completes on the main looper (after init returns) and the factory builds placeholder feeds.
package com.bytedance.sdk.dp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class DPSdk {

    private static volatile boolean inited;

    private DPSdk() {}

    public static void init(Application app, String settingsFile, DPSdkConfig config) {
        if (config.debug) Log.d("DPSdk", "init " + settingsFile + " needInitAppLog=" + config.needInitAppLog);
        new Handler(Looper.getMainLooper()).post(() -> {
            inited = true;
            if (config.initListener != null) config.initListener.onInitComplete(true);
        });
    }

    public static IDPWidgetFactory factory() {
        return params -> inited ? new DPDrawFragment(params) : null;
    }
}
