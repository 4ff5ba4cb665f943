package androidx.fragment.app;

/**
 * Reaches FragmentManager's package-private noteStateNotSaved(): clears the saved-state flag so
 * later transactions are not refused as coming after onSaveInstanceState.
 */
public final class FragmentManagerHelper {

    private FragmentManagerHelper() {
    }

    public static void noteStateNotSaved(FragmentManager fragmentManager) {
        fragmentManager.noteStateNotSaved();
    }
}
