package helpers.spanr;

import android.os.Handler;
import android.os.Message;

/**
 * Installed as mCallback of ActivityThread's H handler. The codes below must match H's message
 * numbers on the API levels it runs on.
 */
public class HHandlerCallBack implements Handler.Callback {

    public static final int SLEEPING = 137;
    public static final int ENTER_ANIMATION_COMPLETE = 149;
    public static final int STOP_ACTIVITY_HIDE = 104;
    public static final int STOP_SERVICE = 116;
    public static final int SERVICE_ARGS = 115;
    public static final int STOP_ACTIVITY_SHOW = 103;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case STOP_ACTIVITY_SHOW:
                SpBlockHelper.clearQueuedWorkLock("STOP_ACTIVITY_SHOW"); //stop anr at sp commit
                break;
            case STOP_ACTIVITY_HIDE:
                SpBlockHelper.clearQueuedWorkLock("STOP_ACTIVITY_HIDE");//stop anr at sp commit
                break;
            case SERVICE_ARGS:
                SpBlockHelper.clearQueuedWorkLock("SERVICE_ARGS");//stop anr at sp commit
                break;
            case STOP_SERVICE:
                SpBlockHelper.clearQueuedWorkLock("STOP_SERVICE");//stop anr at sp commit
                break;
            case ENTER_ANIMATION_COMPLETE:
                SpBlockHelper.clearQueuedWorkLock("ENTER_ANIMATION_COMPLETE");//stop anr at sp commit
                break;
            case SLEEPING:
                SpBlockHelper.clearQueuedWorkLock("SLEEPING");//stop anr at sp commit
                break;
        }
        // Returning false lets H still handle every message itself.
        return false;
    }
}
