// Stand-in for the ByteDance content SDK (com.bytedance.sdk.dp), which no registry serves: draw feed settings.
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {

    int adOffset;
    int drawContentType;
    boolean hideClose;
    View.OnClickListener closeListener;
    IDPDrawListener listener;

    private DPWidgetDrawParams() {}

    public static DPWidgetDrawParams obtain() { return new DPWidgetDrawParams(); }

    public DPWidgetDrawParams adOffset(int offset) { adOffset = offset; return this; }

    public DPWidgetDrawParams drawContentType(int type) { drawContentType = type; return this; }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        hideClose = hide;
        closeListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) { this.listener = listener; return this; }
}
