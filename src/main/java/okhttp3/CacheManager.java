package okhttp3;

import android.content.Context;

import java.io.File;

/**
 * Answers the stored response for a request from an OkHttp {@link Cache} in the app's cache
 * directory. It sits in package okhttp3 because {@code Cache.get(Request)} is package-private.
 * A client fills the cache when built with {@code .cache(CacheManager.getInstance(context).cache())}.
 */
public final class CacheManager {

    private static final long MAX_SIZE = 10L * 1024 * 1024;

    private static volatile CacheManager instance;

    private final Cache cache;

    private CacheManager(Context context) {
        cache = new Cache(new File(context.getCacheDir(), "http_cache"), MAX_SIZE);
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new CacheManager(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public Cache cache() {
        return cache;
    }

    /** The cached response for the request, or null when there is none. */
    public Response getCache(Request request) {
        return cache.get(request);
    }
}
