package androidx.viewbinding;

import android.view.View;

/** Stand-in for androidx.viewbinding (not served on Maven Central): the interface the generated bindings implement. */
public interface ViewBinding {
    View getRoot();
}
