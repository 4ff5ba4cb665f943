/*
 * On API 25 and below, tryToClearSPWaitLock installs the shared HHandlerCallBack as the
 * Handler.Callback of ActivityThread's mH handler. Each listed lifecycle message then first has
 * SpBlockHelper clear QueuedWork's finishers. Because that callback returns false, mH still
 * handles the message as usual. HackConfig supplies the class and field names that hackH walks
 * through, and any reflection failure is only logged.
 */
package helpers.spanr;

import android.os.Build;

import com.zm.common.util.LogUtils;

import java.lang.reflect.Field;

/**
 * 使用方法
 * SpAnrHelper.tryToClearSPWaitLock();
 */
public class SpAnrHelper {

    private static final String TAG = "spanr-SpAnrHelper";

    private static final HHandlerCallBack activityThreadHCallBack = new HHandlerCallBack();

    public static void tryToClearSPWaitLock() {
        // Above API 25 nothing is installed, so those versions keep the framework's handler
        // callback.
        if (Build.VERSION.SDK_INT > 25)
            return;
        try {
            HackConfig hackConfig = new HackConfig();
            hackH(hackConfig);
        } catch (Exception e) {
            LogUtils.INSTANCE
                    .tag(TAG)
                    .d("class=%s msg=%s", e.getClass().getName(), e.getMessage());
        }
    }

    private static void hackH(HackConfig hackConfig) throws Exception {
        Class<?> activityThreadClass = Class.forName(hackConfig.activityThreadClassPath);
        Field sCurrentActivityThreadField = activityThreadClass.getDeclaredField(hackConfig.activityThreadFieldName);
        sCurrentActivityThreadField.setAccessible(true);
        // The current ActivityThread is held in a static field, so it is read with a null
        // receiver.
        Object activityThread = sCurrentActivityThreadField.get(null);

        Field mHField = activityThreadClass.getDeclaredField(hackConfig.HFieldName);
        mHField.setAccessible(true);
        Object H = mHField.get(activityThread);

        // mCallback is declared on Handler, the superclass of mH's class, so it is looked up
        // there.
        Field mCallbackField = H.getClass().getSuperclass().getDeclaredField(hackConfig.callBackFieldName);
        mCallbackField.setAccessible(true);
        mCallbackField.get(H);
        // This replaces any callback already set on mH, so only HHandlerCallBack sees the messages
        // first.
        mCallbackField.set(H, activityThreadHCallBack);
    }

    private static class HackConfig {
        String activityThreadClassPath = "android.app.ActivityThread";
        String activityThreadFieldName = "sCurrentActivityThread";
        String HFieldName = "mH";
        String callBackFieldName = "mCallback";
    }
}
