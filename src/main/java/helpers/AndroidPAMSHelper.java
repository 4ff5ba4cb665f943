/*
 * On API 28 only, this code swaps the activity manager instance cached in ActivityManager's static
 * singleton for a dynamic proxy that implements android.app.IActivityManager.
 * hookReportSizeConfigurations reads the singleton, calls its get() to obtain the real manager,
 * and writes the proxy from AMSProxy.bindProxy into the singleton's mInstance field. After that,
 * app calls to the manager pass through AMSProxy.invoke. That method forwards every call to the
 * real object, but for reportSizeConfigurations it logs and suppresses any failure. If a
 * reflection step throws before the write, it is logged and the cached instance stays as it was.
 */
package helpers;

import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import com.zm.libSettings.BuildConfig;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class AndroidPAMSHelper {
    public static void hookReportSizeConfigurations() {
        // Every API level except 28 returns here and leaves the manager untouched.
        if (Build.VERSION.SDK_INT != 28) {
            log("not hook,only adapter Android P");
            return;
        }
        try {
            Field IActivityManagerSingletonField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
            IActivityManagerSingletonField.setAccessible(true);
            Object IActivityManagerSingleton = IActivityManagerSingletonField.get(null);

            log("hook " + IActivityManagerSingleton.getClass().getName());
            // The field's value is an instance of a subclass, but get and mInstance are declared
            // on the singleton base class, and getDeclaredMethod/getDeclaredField do not search
            // supertypes.
            Class singletonClass = IActivityManagerSingleton.getClass().getSuperclass();
            log("hook " + singletonClass.getName());
            Method method = singletonClass.getDeclaredMethod("get");
            // get() is called before mInstance is overwritten, so the object being wrapped is the
            // real manager returned by the singleton.
            Object IActivityManager = method.invoke(IActivityManagerSingleton);
            Field mInstanceField = singletonClass.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);

            log("hook " + IActivityManager.getClass().getName());
            Object amsProxy = new AMSProxy(IActivityManager).bindProxy();
            mInstanceField.set(IActivityManagerSingleton, amsProxy);
        } catch (Throwable e) {
            // Catching Throwable means an error thrown by reflection, not only an exception, is
            // logged here instead of reaching the caller.
            e.printStackTrace();
            log(" hook " + e.getCause() + ":" + e.getMessage());
        }
    }

    private static void log(String msg) {
        if (BuildConfig.DEBUG)
            System.out.println("AndroidPAMSHelper:" + msg);
    }

    private static class AMSProxy implements InvocationHandler {

        private Object iActivityManager;

        public AMSProxy(Object iActivityManager) {
            this.iActivityManager = iActivityManager;
        }

        public Object bindProxy() {
            Object proxy = null;
            try {
                // The proxy uses the real manager's class loader and exposes only the
                // IActivityManager interface, so each method called on it is routed to invoke
                // below.
                proxy = Proxy.newProxyInstance(iActivityManager.getClass().getClassLoader(),
                        new Class[]{Class.forName("android.app.IActivityManager")}, this);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                log("AMSProxy bindProxy " + e.getCause() + ":" + e.getMessage());
            }

            return proxy;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only reportSizeConfigurations is logged, and its failure is suppressed. Every other call
            // goes straight to the real manager.
            if (TextUtils.equals("reportSizeConfigurations", method.getName())) {
                try {
                    log("AMSProxy hook " + method.getName());
                    // A failure inside the real manager arrives here as an
                    // InvocationTargetException, so the log shows its cause.
                    return method.invoke(iActivityManager, args);
                } catch (Throwable e) {
                    log("AMSProxy " + e.getCause() + ":" + e.getMessage());
                    e.printStackTrace();
                    return null;
                }
            }
            try {
                return method.invoke(iActivityManager, args);
            } catch (InvocationTargetException e) {
                // The manager's own exception, not the reflection wrapper, reaches the caller.
                throw e.getCause();
            }
        }
    }
}
