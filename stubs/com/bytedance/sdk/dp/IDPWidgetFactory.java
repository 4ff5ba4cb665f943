// Stand-in for the ByteDance content SDK (com.bytedance.sdk.dp), which no registry serves: builds widgets.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    /** The draw (full-screen feed) widget, or null before DPSdk.init has completed. */
    IDPWidget createDraw(DPWidgetDrawParams params);
}
