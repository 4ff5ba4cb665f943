/*
 * Checks KueRouter's push, back, replace, forward, argument passing, activity routes and service
 * lookup, using small test pages hosted in a plain BaseActivity. host() swaps the router's global
 * page and service tables for three routes and one service before each test, and tables() restores
 * the saved tables afterwards, so other test classes see the real routes. Fragment routes go onto
 * the activity's fragment back stack, where backStackEntryCount counts the pages above the first
 * one.
 */
package com.zm.common.router

import android.content.Context
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.MainActivity
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The route parameters url and count are written into these fields by name.
 */
class PageA : BaseFragment() {
    var url: String = ""
    var count: Int = 0
}

class PageB : BaseFragment()

/**
 * Keeps the context handed to init, so the test can check which context the router supplies.
 */
class CountingService : IService {
    var context: Context? = null
    override fun init(context: Context?) {
        this.context = context
    }
}

/** KueRouter's rules: push, back, replace, forward, arguments, activity routes and service lookup. */
@RunWith(RobolectricTestRunner::class)
class KueRouterTest : AppTestBase() {

    private lateinit var activity: BaseActivity
    /**
     * Both tables are saved when the instance is made, before host() replaces them.
     */
    private val pages = KueRouter.pageTable
    private val services = KueRouter.serviceTable

    @Before
    fun host() {
        KueRouter.pageTable = mapOf("/a" to PageA::class.java, "/b" to PageB::class.java, "/host" to MainActivity::class.java)
        KueRouter.serviceTable = mapOf("/s" to CountingService::class.java)
        // The host activity is made after the tables are swapped, and the router places its pages
        // in it.
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    }

    @After
    fun tables() {
        KueRouter.pageTable = pages
        KueRouter.serviceTable = services
    }

    private fun top() = KueRouter.getCurrentFragment()

    @Test
    fun pushPassesParamsAndBackPopsOnePage() {
        KueRouter.push("/a")
        // The URL-encoded url value arrives decoded, and the text "3" is converted to the Int
        // field count.
        KueRouter.pushUri("/a?url=http%3A%2F%2Fx&count=3")
        val page = top() as PageA
        assertEquals("http://x", page.url)
        assertEquals(3, page.count)
        assertEquals("http://x", page.requireArguments().getString("url"))
        assertEquals("/a", KueRouter.currentLocation)
        // Two pages were pushed but the back stack holds one entry, because the first page is not
        // put on the back stack.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        KueRouter.back()
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertTrue(top() is PageA)
        KueRouter.back()
        // Going back from the last page finishes the host activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun replaceAndForward() {
        KueRouter.push("/a")
        KueRouter.push("/b")
        KueRouter.replace("/a")
        // replace swaps /b for /a, so the back stack still holds one entry.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertEquals("/a", KueRouter.getCurrentLocation())

        // forward pops back to the nearest open page of the path, or swaps the top page for it
        KueRouter.push("/b")
        // /a is not open any more, so forward swaps the top page /b for it and the back-stack
        // count stays 1.
        KueRouter.forward("/a")
        assertEquals("/a", KueRouter.currentLocation)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        KueRouter.forward("/b")
        assertEquals("/b", KueRouter.currentLocation)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // An unregistered path is ignored, and the top page stays /b.
        KueRouter.push("/unknown")
        assertEquals("/b", KueRouter.currentLocation)
    }

    @Test
    fun activityRouteStartsItsActivity() {
        KueRouter.replace("/host")
        // /host maps to an activity class, so replace starts that activity instead of changing
        // fragments.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun serviceIsOneInitialisedInstancePerPath() {
        val service = KueRouter.service("/s") as CountingService
        // init receives the host activity as its context, and a second lookup returns the same
        // instance.
        assertSame(activity, service.context)
        assertSame(service, KueRouter.service("/s"))
        assertNull(KueRouter.service("/none"))
    }
}
