/*
 * ViewPager that advances one page every duration milliseconds through a self-rescheduling Handler
 * runnable. It starts this timer when attached to a window and stops it when detached. A touch
 * DOWN cancels the timer, and UP or CANCEL restarts it with the full delay; the optional listener
 * is told of each. At construction it swaps ViewPager's internal scroller for a
 * ScrollerCustomDuration through reflection, which lets setScrollDurationFactor change the page
 * animation speed.
 */
package com.zm.common.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager {

    private ScrollerCustomDuration mScroller = null;
    /**
     * Delay in milliseconds; read each time a step is posted, so setDuration takes effect from the
     * next scheduling.
     */
    private int duration = 6000;
    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that constructs the
     * view.
     */
    private Handler handler = new Handler();

    public MyViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        postInitViewPager();
    }

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            // If either private field is missing, the empty catch leaves mScroller null and
            // setScrollDurationFactor does nothing.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
            scroller.setAccessible(false);
            interpolator.setAccessible(false);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null)
            mScroller.setScrollDurationFactor(scrollFactor);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits so multi-touch variants match these cases.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // A touch pauses auto-scroll, and UP (or CANCEL, when a parent takes the gesture) restarts
            // the full delay.
            case MotionEvent.ACTION_DOWN:
                if (downUpListener != null) downUpListener.onDownEvent();
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (downUpListener != null) downUpListener.onUpEvent();
                startAutoScroll();
                break;
        }
        // Always defers to ViewPager, so swipe interception itself is unchanged.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Handles UP (or CANCEL) when the pager itself consumes the gesture. startAutoScroll
            // resets any timer already pending.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (downUpListener != null) downUpListener.onUpEvent();
                startAutoScroll();
        }
        return super.onTouchEvent(ev);
    }

    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoScroll() {
        runInfinitePage();
    }

    private void runInfinitePage() {
        // Clears any pending step first, so repeated start calls keep a single timer instead of
        // stacking them.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // No wraparound; ViewPager clamps the index to the adapter's last item, so the pager
            // stops moving at the end unless the adapter reports more pages.
            final int nextPage = getCurrentItem() + 1;
            setCurrentItem(nextPage, true);
            // Each step schedules the next, so advancing continues until stopAutoScroll or detach
            // clears the handler.
            runInfinitePage();
        }, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the pending runnable would keep advancing a view that is off screen.
        stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    private OnDownUpListener downUpListener;

    public OnDownUpListener getDownUpListener() {
        return downUpListener;
    }

    public void setDownUpListener(OnDownUpListener downUpListener) {
        this.downUpListener = downUpListener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public interface OnDownUpListener {
        void onDownEvent();

        void onUpEvent();
    }
}
