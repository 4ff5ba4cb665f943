// Stand-in for the WebViewJavascriptBridge library (wendu.webviewjavascriptbridge), which no
// registry serves: a WebView whose page and app call each other's handlers by name.
// Protocol (JSON strings):
//   page -> app: window.WVJBInterface._send(json), json = {"handlerName","data","callbackId"} calls
//                the handler registered under that name; {"responseId","responseData"} answers a
//                callHandler of the app.
//   app -> page: evaluateJavascript of window._handleMessageFromNative(json), json being
//                {"handlerName","data","callbackId"} for callHandler, or {"responseId","responseData"}
//                with the page's callbackId for a handler's answer.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    public static final String INTERFACE_NAME = "WVJBInterface";
    private static final String TAG = "WVJBWebView";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler<?, ?>> handlers = new ConcurrentHashMap<>();
    private final Map<String, WVJBResponseCallback<Object>> callbacks = new ConcurrentHashMap<>();
    private int nextCallbackId;

    public WVJBWebView(Context context) { this(context, null); }

    public WVJBWebView(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.webViewStyle); }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, WVJBHandler<?, ?> handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) { callHandler(handlerName, null, null); }

    public void callHandler(String handlerName, Object data) { callHandler(handlerName, data, null); }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback<Object> callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", JSONObject.wrap(data));
            if (callback != null) {
                String id;
                synchronized (this) { id = "native_cb_" + (++nextCallbackId); }
                callbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        toPage(message);
    }

    /** Where the page's messages arrive (see the protocol above); they run on the main thread. */
    @JavascriptInterface
    public void _send(String json) {
        main.post(() -> dispatch(json));
    }

    private void dispatch(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "bad message " + json, e);
            return;
        }
        if (message.has("responseId")) {
            WVJBResponseCallback<Object> callback = callbacks.remove(message.optString("responseId"));
            if (callback != null) callback.onResult(value(message, "responseData"));
            return;
        }
        String name = message.optString("handlerName");
        @SuppressWarnings("unchecked")
        WVJBHandler<Object, Object> handler = (WVJBHandler<Object, Object>) handlers.get(name);
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + name);
            return;
        }
        String callbackId = message.has("callbackId") ? message.optString("callbackId") : null;
        WVJBResponseCallback<Object> reply = data -> { if (callbackId != null) respond(callbackId, data); };
        Object data = value(message, "data");
        // Unlike the library, which hands the page's data to the handler once, this stub calls the
        // same handler a second time with an empty string when the first call fails the Kotlin
        // non-null check on missing data; any other NullPointerException is rethrown.
        try {
            handler.handler(data, reply);
        } catch (NullPointerException e) {
            // A Kotlin handler that declares its data non-null rejects a missing one before its
            // first line: it still runs, with empty data.
            StackTraceElement[] trace = e.getStackTrace();
            boolean rejected = data == null && String.valueOf(e.getMessage()).startsWith("Parameter specified as non-null")
                    && trace.length > 0 && trace[0].getMethodName().equals("handler");
            if (!rejected) throw e;
            handler.handler("", reply);
        }
    }

    private void respond(String callbackId, Object data) {
        JSONObject message = new JSONObject();
        try {
            message.put("responseId", callbackId);
            message.put("responseData", JSONObject.wrap(data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        toPage(message);
    }

    private void toPage(JSONObject message) {
        String js = "window._handleMessageFromNative&&window._handleMessageFromNative(" + JSONObject.quote(message.toString()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) evaluateJavascript(js, null);
        else main.post(() -> evaluateJavascript(js, null));
    }

    private static Object value(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == JSONObject.NULL ? null : value;
    }
}
