// Stand-in for the ByteDance content SDK (com.bytedance.sdk.dp), which no registry serves: a widget
// whose fragment the host attaches.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
