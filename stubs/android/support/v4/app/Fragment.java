package android.support.v4.app;

/**
 * Compile-time stand-in for arouter-compiler 1.5.2, which looks this support-library type up and fails
 * when it is missing (the runtime AAR is jetified to AndroidX). Never instantiated.
 */
public class Fragment {
    private Fragment() {}
}
