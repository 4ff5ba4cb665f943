// Stand-in for the ByteDance content SDK (com.bytedance.sdk.dp), which no registry serves: the draw
// widget. Its fragment shows a feed of FEED_SIZE placeholder "videos" (a coloured view, "video N").
// While resumed and not hidden it "plays" the current one: onDPVideoPlay (onDPVideoContinue after a
// pause), then after VIDEO_MILLIS on the main looper onDPVideoCompletion and onDPVideoOver, then
// onDPPageChange to the next. Pausing, hiding or destroying stops it; the feed ends after the last.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DPDrawFragment extends Fragment implements IDPWidget {

    public static final int FEED_SIZE = 20;
    public static final long VIDEO_MILLIS = 5000L;
    private static final int[] COLORS = {0xFF3F51B5, 0xFF009688, 0xFFE91E63, 0xFFFF9800, 0xFF607D8B};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::endVideo;
    private DPWidgetDrawParams params;
    private TextView label;
    private int index;
    private boolean loaded, playing, begun, hiddenByHost, destroyed;

    public DPDrawFragment() {}

    DPDrawFragment(DPWidgetDrawParams params) { this.params = params; }

    @Override public Fragment getFragment() { return this; }

    @Override public void destroy() {
        pause();
        destroyed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        show();
        return label;
    }

    @Override public void onResume() { super.onResume(); start(); }

    @Override public void onPause() { super.onPause(); pause(); }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenByHost = hidden;
        if (hidden) pause(); else start();
    }

    @Override public void onDestroyView() { pause(); label = null; super.onDestroyView(); }

    private IDPDrawListener listener() {
        return params != null && params.listener != null ? params.listener : new IDPDrawListener() {};
    }

    private Map<String, Object> video(int i) {
        Map<String, Object> map = new HashMap<>();
        map.put("group_id", (long) i + 1);
        map.put("title", "video " + (i + 1));
        map.put("video_duration", VIDEO_MILLIS / 1000);
        return map;
    }

    private void show() {
        if (label == null) return;
        label.setText("video " + (index + 1));
        label.setBackgroundColor(COLORS[index % COLORS.length]);
    }

    private void start() {
        if (destroyed || playing || label == null || !isResumed() || hiddenByHost || index >= FEED_SIZE) return;
        if (!loaded) {
            loaded = true;
            listener().onDPRequestStart(null);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < FEED_SIZE; i++) list.add(video(i));
            listener().onDPRequestSuccess(list);
            listener().onDPRefreshFinish();
            listener().onDPPageChange(0);
        }
        playing = true;
        if (begun) listener().onDPVideoContinue(video(index)); else listener().onDPVideoPlay(video(index));
        begun = true;
        handler.postDelayed(end, VIDEO_MILLIS);
    }

    private void pause() {
        handler.removeCallbacks(end);
        if (!playing) return;
        playing = false;
        listener().onDPVideoPause(video(index));
    }

    private void endVideo() {
        playing = false;
        begun = false;
        listener().onDPVideoCompletion(video(index));
        listener().onDPVideoOver(video(index));
        index++;
        if (index < FEED_SIZE) {
            show();
            listener().onDPPageChange(index);
            start();
        }
    }
}
