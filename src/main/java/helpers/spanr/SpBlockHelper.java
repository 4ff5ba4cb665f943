/*
 * clearQueuedWorkLock empties the static collection of finisher Runnables held by
 * android.app.QueuedWork. On the first call it runs bindPendingWorkFinishers. On API 25 and below
 * that method keeps a reference to the ConcurrentLinkedQueue sPendingWorkFinishers. On API 26 to
 * 30 it keeps the LinkedList sFinishers. Each call then clears whichever reference is non-null.
 * Above API 30, or when reflection fails, both stay null and every call does nothing.
 */
package helpers.spanr;

import android.os.Build;

import com.zm.common.util.LogUtils;
import com.zm.libSettings.BuildConfig;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SpBlockHelper {

    private static final String TAG = "spanr-SpBlockHelper";

    private static final String CLASS_QUEUED_WORK = "android.app.QueuedWork";

    private static String FIELD_NAME_LESS_THAN_25 = "sPendingWorkFinishers";
    private static String FIELD_NAME_LESS_THAN_30 = "sFinishers";

    private static ConcurrentLinkedQueue<Runnable> sPendingWorkFinishers = null;
    private static LinkedList<Runnable> sFinishers = null;
    /**
     * This flag becomes true even when binding failed, so the reflection lookup runs at most once
     * and is never retried.
     */
    private static boolean init = false;

    public static void clearQueuedWorkLock(String newTag) {
        if(!init){
            SpBlockHelper.bindPendingWorkFinishers();
            init = true;
        }
        if (sFinishers != null) {
            if(BuildConfig.DEBUG)
                LogUtils.INSTANCE.tag(TAG).d("sFinishers.size=%d clearTAG=%s", sFinishers.size(), newTag);
            // The field holds the framework's own list object, not a copy, so clearing it removes
            // the finishers from QueuedWork itself.
            sFinishers.clear();
        }
        if (sPendingWorkFinishers != null) {
            if(BuildConfig.DEBUG)
                LogUtils.INSTANCE.tag(TAG).d("sPendingWorkFinishers.size=%d clearTAG=%s", sPendingWorkFinishers.size(), newTag);
            sPendingWorkFinishers.clear();
        }
    }

    /**
     * 绑定需要监听的 sPendingWorkFinishers 变量
     */
    private static void bindPendingWorkFinishers() {
        try {
            Class<?> clz = Class.forName(CLASS_QUEUED_WORK);
            Field field;
            // The field name and collection type depend on the API level: for example, API 28
            // skips this branch and reads sFinishers as a LinkedList.
            if (Build.VERSION.SDK_INT <= 25) {
                field = clz.getDeclaredField(FIELD_NAME_LESS_THAN_25);
                field.setAccessible(true);
                sPendingWorkFinishers = (ConcurrentLinkedQueue<Runnable>) field.get(null);
            } else if (Build.VERSION.SDK_INT <= 30) {
                field = clz.getDeclaredField(FIELD_NAME_LESS_THAN_30);
                field.setAccessible(true);
                sFinishers = (LinkedList<Runnable>) field.get(null);
            }

        } catch (Exception e) {
            // Failures are logged only, and the cached references stay null.
            LogUtils.INSTANCE
                    .tag(TAG)
                    .d("class=%s msg=%s", e.getClass().getName(), e.getMessage());
        }
    }
}
