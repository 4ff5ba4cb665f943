package com.zm.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.Routes
import com.zm.common.BaseFragment
import com.zm.common.util.LogUtils
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Shows route pages (fragments named by a path in app.Routes) in the current activity's content
 * view. The first page sits there without a back-stack entry; each pushed page hides the one below
 * it and adds one back-stack entry, which back() pops. A page's params become its arguments and
 * are also set on its same-named fields. Operations asked for while there is no activity or its
 * state is saved (or it is destroyed) wait for executeAllPending().
 */
object KueRouter {

    private const val TAG = "KueRouter"
    private const val CONTAINER = android.R.id.content

    /** Path -> page class (a fragment, or an activity that hosts its own pages); Routes.pages unless replaced (tests). */
    var pageTable: Map<String, Class<*>> = Routes.pages

    /** Path -> service class; Routes.services unless replaced (tests). */
    var serviceTable: Map<String, Class<*>> = Routes.services

    /** Time of the last push; callers use it to hold back work right after a navigation. */
    var mLastClickTime = 0L

    private var contextRef: WeakReference<Context>? = null

    private val services = HashMap<String, Any>()

    private val pending = ArrayList<() -> Unit>()

    private val backGuards = WeakHashMap<ComponentActivity, OnBackPressedCallback>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The current host activity (BaseActivity sets itself here), weakly held. */
    @get:JvmName("context")
    var context: Context?
        get() = contextRef?.get()
        set(value) {
            contextRef = value?.let { WeakReference(it) }
            if (value is ComponentActivity && !backGuards.containsKey(value)) {
                // BaseActivity follows router.back() with super.onBackPressed(): this callback
                // takes that second press, so one back press pops one page.
                val guard = object : OnBackPressedCallback(false) {
                    override fun handleOnBackPressed() {
                        isEnabled = false
                    }
                }
                value.onBackPressedDispatcher.addCallback(value, guard)
                backGuards[value] = guard
                // In front again (an activity above it has closed): the pages are shown here again.
                value.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        context = value
                        executeAllPending()
                    }
                })
            }
        }

    fun getContext(): Context? = context

    /** Path of the current page. */
    @get:JvmName("currentLocation")
    val currentLocation: String?
        get() = fragmentManager()?.let { pages(it).lastOrNull()?.tag }

    fun getCurrentLocation(): String? = currentLocation

    /** The current page. */
    fun getCurrentFragment(): BaseFragment? = fragmentManager()?.let { pages(it).lastOrNull() as? BaseFragment }

    /** Opens the page on top of the current one. */
    fun push(path: String) = push(path, emptyMap())

    fun push(path: String, params: Map<String, Any?>) = push(path, params, EmptySharedElementBlock, false, false)

    /**
     * Opens the page on top of the current one. sharedElement names views shared with the new
     * page; anim and popAnim fade the page in when shown and out when popped.
     */
    fun push(
        path: String,
        params: Map<String, Any?>,
        sharedElement: ((SharedElement) -> Unit)?,
        anim: Boolean,
        popAnim: Boolean
    ) {
        mLastClickTime = System.currentTimeMillis()
        if (startActivity(path, params)) return
        val fragment = getFragment(path, params) ?: return
        run { fm -> show(fm, fragment, path, pages(fm).lastOrNull(), sharedElement, anim, popAnim) }
    }

    /** Opens a fragment of that class on top, like a push (path = class name). */
    fun push(clazz: Class<out Fragment>) {
        val fragment = newPage(clazz, emptyMap()) ?: return
        run { fm -> show(fm, fragment, clazz.name, pages(fm).lastOrNull(), EmptySharedElementBlock, false, false) }
    }

    /** Opens a route URI: its path with its query parameters as params. */
    fun pushUri(uri: String) {
        val path = parse(uri).path ?: return
        push(path, getMapByUri(uri))
    }

    /**
     * Shows the page in place of the current one: the current page leaves, and no back-stack
     * entry is added for the swap (a first page stays the first page).
     */
    fun replace(path: String) {
        if (startActivity(path, emptyMap())) return
        val fragment = getFragment(path, emptyMap()) ?: return
        run { fm -> replace(fm, fragment, path) }
    }

    /** Goes back to the nearest open page of that path, or replaces the current page with it. */
    fun forward(path: String) {
        run { fm ->
            val pages = pages(fm)
            val index = pages.indexOfLast { it.tag == path }
            if (index < 0) {
                getFragment(path, emptyMap())?.let { replace(fm, it, path) }
            } else if (index < pages.lastIndex) {
                // Page i (i >= 1) came with back-stack entry i - 1.
                val entry = fm.getBackStackEntryAt(index)
                fm.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                flush(fm)
            }
        }
    }

    /** Pops the current page; on the first page the activity finishes. */
    fun back() {
        run { fm ->
            val activity = context as? ComponentActivity
            if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
                flush(fm)
            } else {
                activity?.finish()
            }
            backGuards[activity]?.let { guard ->
                guard.isEnabled = true
                mainHandler.post { guard.isEnabled = false }
            }
        }
    }

    /** Runs the operations that waited for the activity. */
    fun executeAllPending() {
        while (pending.isNotEmpty()) {
            val fm = fragmentManager()
            if (fm == null || fm.isStateSaved || fm.isDestroyed) return
            pending.removeAt(0).invoke()
        }
    }

    /** The service at that path, created and init(context) on first use; null if none. */
    fun service(path: String): Any? {
        services[path]?.let { return it }
        val clazz = serviceTable[path]
        if (clazz == null) {
            LogUtils.tag(TAG).e("no service for $path")
            return null
        }
        val service = clazz.newInstance()
        services[path] = service
        (service as? IService)?.init(context)
        return service
    }

    /** Creates the service at that path ahead of its use. */
    fun init(path: String) {
        service(path)
    }

    /** The query parameters of a route URI. */
    fun getMapByUri(uri: String): Map<String, String> {
        val parsed = parse(uri)
        val map = LinkedHashMap<String, String>()
        if (parsed.isHierarchical) {
            for (name in parsed.queryParameterNames) {
                map[name] = parsed.getQueryParameter(name) ?: ""
            }
        }
        return map
    }

    /** A path-only route gets a scheme first, so that a ':' in its query ("?url=http://…") is not taken for one. */
    private fun parse(uri: String): Uri = Uri.parse(if (uri.startsWith("/")) "kue://$uri" else uri)

    /** A new page for the path with the params, not shown; null for an unknown path. */
    fun getFragment(path: String, params: Map<String, Any?>): Fragment? {
        val clazz = pageTable[path]
        if (clazz == null || !Fragment::class.java.isAssignableFrom(clazz)) {
            LogUtils.tag(TAG).e("no page for $path")
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return newPage(clazz as Class<out Fragment>, params)
    }

    /** An activity route starts its activity from the current one, with the params as extras. */
    private fun startActivity(path: String, params: Map<String, Any?>): Boolean {
        val clazz = pageTable[path]
        if (clazz == null || !Activity::class.java.isAssignableFrom(clazz)) return false
        val from = context ?: return false
        val intent = Intent(from, clazz)
        if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        for ((key, value) in params) intent.putExtra(key, value?.toString())
        from.startActivity(intent)
        return true
    }

    private fun newPage(clazz: Class<out Fragment>, params: Map<String, Any?>): Fragment? {
        val fragment = try {
            clazz.newInstance()
        } catch (e: Exception) {
            LogUtils.tag(TAG).e(e)
            return null
        }
        val args = Bundle()
        for ((key, value) in params) {
            when (value) {
                is String -> args.putString(key, value)
                is Boolean -> args.putBoolean(key, value)
                is Int -> args.putInt(key, value)
                is Long -> args.putLong(key, value)
                is Double -> args.putDouble(key, value)
                is Float -> args.putFloat(key, value)
                null -> args.putString(key, null)
                else -> args.putString(key, value.toString())
            }
            setField(fragment, key, value)
        }
        fragment.arguments = args
        return fragment
    }

    /** Sets the page's field of that name, if it has one that takes the value. */
    private fun setField(fragment: Fragment, name: String, value: Any?) {
        var clazz: Class<*>? = fragment.javaClass
        while (clazz != null && clazz != Fragment::class.java) {
            val field = try {
                clazz.getDeclaredField(name)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
                continue
            }
            val converted = if (value is String) fromString(value, field.type) else value
            try {
                field.isAccessible = true
                field.set(fragment, converted)
            } catch (e: Exception) {
                LogUtils.tag(TAG).d("field $name of ${fragment.javaClass.simpleName} not set: ${e.message}")
            }
            return
        }
    }

    private fun fromString(value: String, type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> value.toBooleanStrictOrNull()
        java.lang.Integer.TYPE, java.lang.Integer::class.java -> value.toIntOrNull()
        java.lang.Long.TYPE, java.lang.Long::class.java -> value.toLongOrNull()
        java.lang.Double.TYPE, java.lang.Double::class.java -> value.toDoubleOrNull()
        java.lang.Float.TYPE, java.lang.Float::class.java -> value.toFloatOrNull()
        else -> value
    }

    private fun fragmentManager(): FragmentManager? = (context as? FragmentActivity)?.supportFragmentManager

    /** The route pages in the content view, bottom first. */
    private fun pages(fm: FragmentManager): List<Fragment> =
        fm.fragments.filter { it.id == CONTAINER && it.isAdded && !it.isRemoving }

    /** Runs op now, or keeps it for executeAllPending() while it can't run. */
    private fun run(op: (FragmentManager) -> Unit) {
        val fm = fragmentManager()
        if (fm == null || fm.isStateSaved || fm.isDestroyed) {
            pending.add { fragmentManager()?.let(op) }
            return
        }
        op(fm)
    }

    private fun show(
        fm: FragmentManager,
        fragment: Fragment,
        tag: String,
        below: Fragment?,
        sharedElement: ((SharedElement) -> Unit)?,
        anim: Boolean,
        popAnim: Boolean
    ) {
        val transaction = fm.beginTransaction()
        if (anim || popAnim) {
            transaction.setCustomAnimations(
                if (anim) android.R.anim.fade_in else 0,
                if (anim) android.R.anim.fade_out else 0,
                if (popAnim) android.R.anim.fade_in else 0,
                if (popAnim) android.R.anim.fade_out else 0
            )
        }
        sharedElement?.invoke(SharedElement(transaction))
        if (below != null) transaction.hide(below)
        transaction.add(CONTAINER, fragment, tag)
        if (below != null) transaction.addToBackStack(tag)
        transaction.commit()
        flush(fm)
    }

    private fun replace(fm: FragmentManager, fragment: Fragment, tag: String) {
        val pages = pages(fm)
        if (fm.backStackEntryCount > 0 && pages.size >= 2) {
            // A pushed page: its entry is popped and the new page pushed on the page below it.
            fm.popBackStack()
            show(fm, fragment, tag, pages[pages.size - 2], EmptySharedElementBlock, false, false)
        } else {
            val transaction = fm.beginTransaction()
            pages.forEach { transaction.remove(it) }
            transaction.add(CONTAINER, fragment, tag)
            transaction.commit()
            flush(fm)
        }
    }

    /** Runs the committed transactions now, unless the manager is busy: then it runs them itself. */
    private fun flush(fm: FragmentManager) {
        try {
            fm.executePendingTransactions()
        } catch (e: IllegalStateException) {
            LogUtils.tag(TAG).d("transactions run later: ${e.message}")
        }
    }
}
