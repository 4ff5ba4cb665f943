/*
 * Records itself as the latest activity, points the shared KueRouter at itself, and routes back
 * and key events through the router's current fragment. On creation it requests full screen,
 * stores weakly held references in the companion, and sets the router context, then a back-stack
 * listener notifies the current fragment when entries are popped. Instance-state saving and onStop
 * call FragmentManagerHelper.noteStateNotSaved on the support fragment manager. Activity results
 * are published to OnActivityResultLiveData, and the router's pending work runs when fragments
 * resume. A reflective noteStateNotSaved path remains but is marked deprecated.
 */
package com.zm.common

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerHelper

import com.zm.common.livedata.ActivityResult
import com.zm.common.livedata.OnActivityResultLiveData
import com.zm.common.router.KueRouter
import com.zm.common.util.LogUtils

import java.lang.reflect.Field
import java.lang.reflect.Method

open class BaseActivity : com.android.sdk.lib.common.BaseActivity() {


    /**
     * mRouter is the KueRouter object itself, so every BaseActivity shares one router whose
     * context is the last instance created.
     */
    val mRouter=KueRouter

    companion object{

        /**
         * Most recently created activity, weakly held
         */
        @get:JvmName("activity")
        var activity by Weak<BaseActivity>()

        /**
         * Most recently created activity, weakly held
         */
        @get:JvmName("context")
        var context by WeakRef<BaseActivity>()

        /**
         * Java-style accessors for the delegated properties: activity is typed non-null, while
         * context may return null.
         */
        fun getActivity(): BaseActivity = activity

        fun getContext(): BaseActivity? = context
    }

    /**
     * Opens a fragment of that class on top of the current page, like a router push.
     */
    fun showAddFragment(clazz: Class<out Fragment>) {
        mRouter.push(clazz)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ImmersiveModeUtil.requestFullScreen(this)
        super.onCreate(savedInstanceState)

        // Each new instance overwrites both references and the router context, so with several
        // alive they all point to the newest one.
        activity = this
        context = this
        mRouter.context = this

        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                // Only a shrinking count, meaning a pop, notifies the current fragment. For
                // example, going from 3 entries to 2 triggers it, while 2 to 3 does not, and the
                // new count is stored for the next comparison.
                if (supportFragmentManager.backStackEntryCount < backStackEntryCount) {
                    KueRouter.getCurrentFragment()?.onBackStackChanged()
                }
                backStackEntryCount = supportFragmentManager.backStackEntryCount

            }
        })
    }

    /**
     * Last observed back-stack size, starting at 0 for an empty stack.
     */
    private var backStackEntryCount = 0


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }


    override fun onPause() {
        super.onPause()
        LogUtils.tag("1BaseActivity").i("onPause")

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.tag("1BaseActivity").i("onSaveInstanceState")
        // Called after the super call, so it runs once the framework has already saved state.
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)


    }

    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)


    }

    override fun onStop() {
        super.onStop()
        LogUtils.tag("1BaseActivity").i("onStop")
        FragmentManagerHelper.noteStateNotSaved(supportFragmentManager)

    }

    /**
     * Cache for the reflected method. Once found, later calls invoke it on the stored fragmentMgr
     * without searching again.
     */
    private var noteStateNotSavedMethod: Method? = null
    /**
     * Set only when the mFragments field is read, and used only together with the cached method.
     */
    private lateinit var fragmentMgr: Any
    private val activityClassName = arrayOf("Activity", "FragmentActivity")

    /**
     * change to call FragmentManagerHelper.noteStateNotSaved
     */
    @Deprecated(level = DeprecationLevel.WARNING, message = "change" +
            " to call FragmentManagerHelper.noteStateNotSaved")
    private fun invokeFragmentManagerNoteStateNotSaved() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }
        try {
            var method_stateNotSaved = noteStateNotSavedMethod
            if (method_stateNotSaved != null) {
                method_stateNotSaved.invoke(fragmentMgr)
                return
            }

            // Walks up from the runtime class's superclass to the first class named Activity or
            // FragmentActivity. If none matches, cls ends null, prepareField throws, and the catch
            // below swallows it.
            var cls: Class<*>? = javaClass

            do {
                cls = cls?.superclass
            } while (cls!=null && activityClassName[0] != cls.simpleName && activityClassName[1] != cls.simpleName)

            val fragmentMgrField = prepareField(cls, "mFragments")

            if (fragmentMgrField != null) {
                fragmentMgr = fragmentMgrField.get(this)

                // Searches the manager's class and its superclasses for a no-argument
                // noteStateNotSaved.
                method_stateNotSaved = getDeclaredMethod(fragmentMgr,
                        "noteStateNotSaved")

                this.noteStateNotSavedMethod = method_stateNotSaved

                if (method_stateNotSaved != null) {
                    method_stateNotSaved.invoke(fragmentMgr)
                    return
                }
            }
        } catch (ex: Exception) {
        }

    }

    @Throws(NoSuchFieldException::class)
    private fun prepareField(c: Class<*>?, fieldName: String): Field {
        if (c == null) throw NoSuchFieldException()
        try {
            val f = c.getDeclaredField(fieldName)
            f.isAccessible = true
            return f
        } finally {
            c.superclass
        }
    }

    /**
     * Climbs the class chain up to Object and returns the first declared method matching the name
     * and parameter types, or null when none matches.
     */
    private fun getDeclaredMethod(`object`: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
        var method: Method? = null


        var clazz: Class<*>? = `object`.javaClass
        while (clazz !== Any::class.java) {
            try {
                method = clazz!!.getDeclaredMethod(methodName, *parameterTypes)
                return method
            } catch (e: Exception) {
                clazz = clazz?.superclass
            }

        
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also published to OnActivityResultLiveData, so code outside the activity
        // can read it.
        OnActivityResultLiveData.setValue(ActivityResult(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        //先调用处理拦截事件
        val currentFragment = KueRouter.getCurrentFragment()
        var isBack = currentFragment?.onBackPressed()
        // System back runs only when the current fragment returns false, and true means the
        // fragment consumed it. With no current fragment, isBack is null and the press does
        // nothing.
        if (isBack != null && !isBack) {
            mRouter.back()
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //先调用处理拦截事件
        val currentFragment = KueRouter.getCurrentFragment()
        var isBack = currentFragment?.onKeyDown(keyCode, event)
        // Here the sense is reversed: true from the fragment pops the router and consumes the key,
        // while false or no fragment falls back to default handling.
        if (isBack != null && isBack) {
            mRouter.back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs the router's pending work at the point where the activity's fragments resume.
        KueRouter.executeAllPending()
    }
}
