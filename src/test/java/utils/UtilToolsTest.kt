/*
 * Exercises networking, dialog, paging, hashing and animation utilities on Robolectric's simulated
 * Android classes, checking rules that their signatures don't show. The retry scenarios put
 * RetryInterceptor in front of a counting interceptor that answers every attempt itself, so a
 * shared counter gives the exact number of attempts. The base class's server is only reached to
 * fill the HTTP cache. TrackedBody records whether a response body was released, and PoolDialog is
 * a dialog that needs no layout.
 */
package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import com.pelvivel.detection.utils.Hash64
import com.pelvivel.detection.utils.InternetUtils
import com.ys.peaswalk.AppTestBase
import com.zm.common.BaseActivity
import com.zm.common.base.BaseDialogFragment
import com.zm.common.base.DialogCallback
import com.zm.common.ui.MyViewPager
import com.zm.libSettings.databinding.DialogWxLoginBinding
import com.zm.common.repository.http.RetryInterceptor
import com.zm.common.util.DialogPool.PriorityDialog
import com.zm.common.util.DialogPoolManager
import okhttp3.CacheManager
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.time.Duration
import java.math.BigInteger

/** A body that records whether it was closed. */
class TrackedBody : ResponseBody() {
    /**
     * Set only by close(); the retry test reads it for each failed attempt.
     */
    var closed = false
    override fun contentType(): MediaType? = null
    override fun contentLength() = 0L
    override fun source(): BufferedSource = Buffer()
    override fun close() {
        closed = true
    }
}

/**
 * Its whole view is one TextView, so the pool test can add it to a fragment manager without a
 * layout resource.
 */
class PoolDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = TextView(inflater.context)
}

/** The rules the utilities rest on. */
@RunWith(RobolectricTestRunner::class)
class UtilToolsTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The inner interceptor never calls proceed, so nothing reaches the network. It bumps calls[0]
     * first, so the lambda sees attempt numbers from 1, and the caller reads or resets the total
     * through the shared array.
     */
    private fun client(calls: IntArray, answer: (Request, Int) -> Response) = OkHttpClient.Builder()
        .addInterceptor(RetryInterceptor.Builder().retryInterval(1).build(app))
        .addInterceptor(Interceptor { answer(it.request(), ++calls[0]) })
        .build()

    /**
     * Response.Builder rejects a response that lacks a request, protocol, code or message, so all
     * four are set.
     */
    private fun answer(request: Request, code: Int) = Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
        .code(code).message("m").body(ResponseBody.create(MediaType.parse("text/plain"), "fresh")).build()

    @Test
    fun retryCountThenCacheFallback() {
        // default count 3: up to 4 attempts; a later success is returned
        val calls = IntArray(1)
        // Attempts 1 to 3 get 500 and attempt 4 gets 200, so the result shows three retries and
        // the first success handed back.
        val ok = client(calls) { r, n -> answer(r, if (n < 4) 500 else 200) }
            .newCall(Request.Builder().url(server.baseUrl() + "retry/ok").build()).execute()
        assertEquals(200 to 4, ok.code() to calls[0])
        // all attempts fail and nothing is cached: the call fails after 4 attempts
        calls[0] = 0
        try {
            // Every attempt throws, and after the fourth the same IOException reaches the caller,
            // as the message and the count of 4 confirm.
            client(calls) { _, _ -> throw IOException("down") }
                .newCall(Request.Builder().url(server.baseUrl() + "retry/none").build()).execute()
            fail()
        } catch (e: IOException) {
            assertEquals("down" to 4, e.message to calls[0])
        }
        // a response the cache holds for that request is answered after the last failure
        val url = server.baseUrl() + "common/getAsyncTime"
        // Primes the cache: OkHttp commits a cache entry only after the body has been read to the
        // end and closed, which is why the body is consumed here.
        OkHttpClient.Builder().cache(CacheManager.getInstance(app).cache()).build()
            .newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }
        calls[0] = 0
        // This client has no cache of its own and gets 503 four times. The body checked below must
        // therefore come from the shared cache, not from the "fresh" answers.
        val cached = client(calls) { r, _ -> answer(r, 503) }.newCall(Request.Builder().url(url).build()).execute()
        assertEquals(4, calls[0])
        assertTrue(cached.body()!!.string().contains("\"widget_time\":30"))
        // every failed attempt's response is closed, the last one too
        val bodies = mutableListOf<TrackedBody>()
        try {
            // Each attempt gets a new TrackedBody with status 500. Nothing is cached for this URL,
            // so the call ends in an IOException, and all four bodies, the last included, must be
            // closed by then.
            client(IntArray(1)) { r, _ ->
                Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(500).message("m").body(TrackedBody().also { bodies += it }).build()
            }.newCall(Request.Builder().url(server.baseUrl() + "retry/closed").build()).execute()
            fail()
        } catch (e: IOException) {
        }
        assertEquals(listOf(true, true, true, true), bodies.map { it.closed })
    }

    /** The activity manager's calls that AndroidPAMSHelper's proxy hands on. */
    interface Manager {
        fun reportSizeConfigurations()
        fun getProcessLimit(): Int
    }

    @Test
    fun activityManagerProxySuppressesTheSizeReportAndPassesOtherFailuresOn() {
        // Records which of the fake's methods actually ran. This separates a swallowed failure
        // from a call that never reached the fake.
        val calls = mutableListOf<String>()
        val real = object : Manager {
            override fun reportSizeConfigurations() {
                calls += "report"
                throw SecurityException("report")
            }
            override fun getProcessLimit(): Int = throw SecurityException("limit")
        }
        // The nested class is loaded by its binary name (the \$ escapes Kotlin's string template),
        // and its constructor taking the wrapped object is made accessible and called.
        val proxy = Class.forName("helpers.AndroidPAMSHelper\$AMSProxy").getDeclaredConstructor(Any::class.java)
            .apply { isAccessible = true }.newInstance(real) as InvocationHandler
        // The fake runs and throws, but the proxy returns null instead; a null args array means a
        // call with no arguments, as InvocationHandler defines.
        assertNull(proxy.invoke(null, Manager::class.java.getMethod("reportSizeConfigurations"), null))
        assertEquals(listOf("report"), calls)
        try {
            // A failure from any other method must come out as the original SecurityException, not
            // a reflection wrapper, or this catch would miss it.
            proxy.invoke(null, Manager::class.java.getMethod("getProcessLimit"), null)
            fail()
        } catch (e: SecurityException) {
            assertEquals("limit", e.message)
        }
    }

    @Test
    fun baseDialogReCreatedAfterRotationIsClosedInsteadOfCrashing() {
        val host = Robolectric.buildActivity(BaseActivity::class.java).setup()
        BaseDialogFragment<DialogWxLoginBinding>().init(host.get(), object : DialogCallback<DialogWxLoginBinding> {
            override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
                DialogWxLoginBinding.inflate(inflater, viewGroup, false)
            override fun initView(dialog: BaseDialogFragment<DialogWxLoginBinding>) {}
        }).show()
        idle(100)
        assertTrue(host.get().supportFragmentManager.findFragmentByTag("BaseDialogFragment")!!.isAdded)
        // Recreation restores fragments through their no-argument constructors, so init is never
        // called on the new dialog instance. The check below expects that instance to be removed.
        host.recreate()
        idle(100)
        assertNull(host.get().supportFragmentManager.findFragmentByTag("BaseDialogFragment"))
    }

    @Test
    fun autoScrollPagerStartsAgainAfterACancelledTouch() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = MyViewPager(activity)
        // instantiateItem returns the added view itself, so isViewFromObject compares by identity.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                TextView(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, o: Any) = container.removeView(o as View)
        }
        activity.setContentView(pager)
        // a parent takes the gesture: the pager sees DOWN, then CANCEL instead of UP
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // CANCEL ends the gesture in place of UP; the pager must treat it as the end of the touch.
        pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500))
        // Starting from page 0, 6.5 s of looper time must move the pager to page 1, which needs
        // auto-scroll to have restarted after CANCEL.
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun hash64IsFnv1a64OverUtf16Chars() {
        // 2^64 as modulus makes the BigInteger arithmetic wrap like unsigned 64-bit
        // multiplication.
        val prime = BigInteger("1099511628211")
        val mod = BigInteger.ONE.shiftLeft(64)
        // Reference FNV-1a: each UTF-16 code unit is xored in, then multiplied by the prime mod
        // 2^64. toLong keeps the low 64 bits, giving the signed Long that Hash64 returns.
        fun fnv(s: String) = s.fold(BigInteger("14695981039346656037")) { h, c ->
            h.xor(BigInteger.valueOf(c.code.toLong())).multiply(prime).mod(mod)
        }.toLong()
        // The empty string folds nothing, so its hash is the start value, 14695981039346656037 =
        // 0xcbf29ce484222325.
        assertEquals(0xcbf29ce484222325UL.toLong(), Hash64.hash64(""))
        assertEquals(0xaf63dc4c8601ec8cUL.toLong(), Hash64.hash64("a"))
        assertEquals(0x85944171f73967e8UL.toLong(), Hash64.hash64("foobar"))
        // Non-ASCII characters enter as single 16-bit code units, not UTF-8 bytes, so each CJK
        // character and the euro sign is one step.
        assertEquals(fnv("步数ab€"), Hash64.hash64("步数ab€"))
        assertEquals(fnv("步数ab€"), Hash64.hash64(StringBuilder("步数ab€")))
        // A non-text argument hashes as its decimal text: Integer 12345 gives the hash of "12345".
        assertEquals(fnv("12345"), Hash64.hash64(12345 as Any))
    }

    @Test
    fun networkDetection() {
        val shadow = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The detailed state is looked up by the coarse state's name, which works because
        // DetailedState also has CONNECTED and DISCONNECTED.
        fun net(type: Int, subType: Int, state: NetworkInfo.State) = shadow.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), type, subType, true, state))
        net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, NetworkInfo.State.CONNECTED)
        assertTrue(isNetworkReachable())
        assertEquals("4G" to true, InternetUtils.getNetWorkTypeName() to InternetUtils.isMobileNetWork())
        net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, NetworkInfo.State.CONNECTED)
        assertEquals("2G", InternetUtils.getNetWorkTypeName())
        net(ConnectivityManager.TYPE_WIFI, 0, NetworkInfo.State.DISCONNECTED)
        assertFalse(isNetworkReachable())
        // The type name still reads WIFI while the network is disconnected, so the name depends on
        // the type only, and reachability on the state.
        assertEquals("WIFI" to false, InternetUtils.getNetWorkTypeName() to InternetUtils.isMobileNetWork())
        // With no active network, both calls must cope with null.
        shadow.setActiveNetworkInfo(null)
        assertFalse(isNetworkReachable())
        assertEquals("NONE", InternetUtils.getNetWorkTypeName())
    }

    @Test
    fun dialogPoolShowsByPriorityOneAtATimeAndStartsAgain() {
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val dialogs = List(5) { PoolDialog() }
        fun entry(i: Int, priority: Int) = PriorityDialog(dialogs[i], "d$i", fm, priority)
        fun shown() = dialogs.filter { it.isAdded }
        val pool = DialogPoolManager.create("util")
        // Priorities 1, 100 and 1 are queued before start. The 100 entry is shown alone first, so
        // a larger number goes earlier and only one dialog shows at a time.
        pool.put(entry(0, 1)); pool.put(entry(1, 100)); pool.put(entry(2, 1))
        pool.start()
        assertTrue(waitFor(15000) { shown() == listOf(dialogs[1]) })
        dialogs[1].dismiss()
        // Which of the two priority-1 entries comes next is not asserted.
        assertTrue(waitFor(15000) { shown().size == 1 && shown()[0] != dialogs[1] })
        shown()[0].dismiss()
        assertTrue(waitFor(15000) { shown().size == 1 })
        shown()[0].dismiss()
        idle()
        assertEquals(listOf<DialogFragment>(), shown())
        // after destroy the name hands out a new pool that shows again
        DialogPoolManager.destroy("util")
        // After destroy, the same name yields a different pool object.
        val again = DialogPoolManager.create("util")
        assertNotSame(pool, again)
        // Here start precedes put, the reverse of the first pool, and the entry is still shown.
        again.start()
        again.put(entry(3, 1))
        assertTrue(waitFor(15000) { shown() == listOf(dialogs[3]) })
        dialogs[3].dismiss()
        // start() on a running pool (VideoFragment calls it on each onActivityCreated) keeps it working
        again.start()
        again.put(entry(4, 1))
        assertTrue(waitFor(15000) { shown() == listOf(dialogs[4]) })
        DialogPoolManager.destroy("util")
    }

    @Test
    fun pulseCancelledDuringItsIntroDoesNotStartItsLoop() {
        // The list holds the loop first and the intro second; straight after startAnim the intro
        // runs.
        val anims = ReverseButtonAnimUtils.startAnim(View(app))
        assertTrue(anims[1].isRunning)
        // cancelled in list order, loop then intro, while the intro still runs
        anims.forEach { it.cancel() }
        assertFalse(anims.any { it.isStarted })
    }
}
