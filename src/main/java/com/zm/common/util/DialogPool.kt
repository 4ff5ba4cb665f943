/*
 * Shows queued DialogFragments one at a time, highest priority first, by pairing a worker thread
 * with a main-looper handler. Each time the worker is woken on lock, it peeks at the queue head
 * and posts SHOW. The handler shows that dialog if its checker passes, and otherwise retries after
 * DURATION. Once the dialog is shown, CHECK_DISMISS polls until isShowing() is false, then removes
 * the dialog and wakes the worker to post the next head. start() must run before the handler acts
 * on any message.
 */
package com.zm.common.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

open class DialogPool {

    /**
     * priority sorts the queue in descending order: with 5 and 1 the comparator gives 1 - 5 = -4,
     * so 5 is shown first, and equal priorities have no fixed order.
     */
    class PriorityDialog(
        val dialog: DialogFragment,
        val tag: String,
        val manager: FragmentManager,
        // 优先级
        val priority: Int = 0,
        // 条件
        val checker: DialogChecker = object : DialogChecker {
            override fun check(): Boolean = true
        }
    ) {

        var dialogShowCallback: (() -> Unit) = {}

        @JvmName("putDialogShowCallback")
        fun setDialogShowCallback(callback: () -> Unit) {
            dialogShowCallback = callback
        }

        // Any exception from show is swallowed; CHECK_DISMISS is still sent afterwards, finds the
        // dialog not showing and drops it from the queue.
        internal fun show() {
            try {
                dialog.show(manager, tag)
                if (dialogShowCallback != {}) dialogShowCallback()
            } catch (_: Exception) {
            }
        }

        // True only when a fragment is registered under tag, the dialog is added and not hidden,
        // and its root view is visible; a null view gives false.
        internal fun isShowing(): Boolean {
            val find = (null != manager.findFragmentByTag(tag))
            val add = dialog.isAdded
            // 防止 hide 的情况
            val hide = dialog.isHidden
            // 防止 findViewById也是会被隐藏掉
            val visible = dialog.view?.visibility == View.VISIBLE
            return find && add && !hide && visible
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Messages are dropped before start(), once the worker has been interrupted, or once
            // stop is set.
            if (msg == null || !this@DialogPool::currentThread.isInitialized || currentThread.isInterrupted || stop.get()) {
                Timber.tag(TAG).d("no handle")
                return
            }
            Timber.tag(TAG).d(" code : ${msg.what} msg : ${if (msg.what == SHOW) "SHOW" else "CHECK_DISMISS"}")
            when (msg.what) {
                SHOW -> {
                    (msg.obj as? PriorityDialog)?.let { dialog ->
                        synchronized(lock) {
                            // PriorityDialog does not override equals, so this checks for the very
                            // same entry; if the head has changed, the worker is woken to post the
                            // new head.
                            if (queue.peek() == dialog) {
                                // A failing checker leaves the dialog at the head and posts SHOW
                                // again after one second, which holds back every lower entry until
                                // the check passes.
                                if (dialog.checker.check()) {
                                    dialog.show()
                                    val msg = Message.obtain()
                                    msg.obj = dialog
                                    msg.what = CHECK_DISMISS
                                    sendMessageDelayed(msg, DURATION)
                                } else {
                                    val msg = Message.obtain()
                                    msg.obj = dialog
                                    msg.what = SHOW
                                    sendMessageDelayed(msg, DURATION)
                                }
                            } else {
                                // 弹框队列出现了变化, 忽略, 所以这边就不做处理, 等待新一轮的通知
                                lock.notify()
                            }
                        }
                    }
                }
                CHECK_DISMISS -> {
                    (msg.obj as? PriorityDialog)?.let { dialog ->
                        if (!dialog.isShowing()) {
                            // wait and notify
                            synchronized(lock) {
                                Timber.tag(TAG).d("dialog remove  = ${dialog.tag}")
                                queue.remove(dialog)
                                lock.notify()
                            }
                        } else {
                            val msg = Message.obtain()
                            msg.obj = dialog
                            msg.what = CHECK_DISMISS
                            sendMessageDelayed(msg, DURATION)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    fun put(dialog: PriorityDialog) {
        if (stop.get()) return
        synchronized(lock) {
            Timber.tag(TAG).d("thread = put")
            // The worker only needs waking when the queue was empty; otherwise the current
            // dialog's dismissal wakes it, so a later high-priority put waits until that dialog
            // closes.
            val empty = queue.isEmpty()
            queue.add(dialog)
            if (empty) lock.notify()
        }
    }

    fun start() {
        synchronized(lock) {
            Timber.tag(TAG).d("thread = start")
            // A running pool is torn down first: pending messages and queued dialogs are
            // discarded, and the old worker is woken so it can exit.
            if (this::currentThread.isInitialized && !stop.get()) {
                Timber.tag(TAG).d("thread = reStart")
                handler.removeCallbacksAndMessages(null)
                queue.clear()
                stop.set(true)
                lock.notify()
            }
            // This happens while lock is still held, so the old worker cannot return from wait
            // until currentThread already points to the new thread.
            stop.set(false)
            // create
            currentThread = object : Thread() {
                override fun run() {
                    // A replaced worker ends once start() has handed the queue to a new one.
                    while (!stop.get() && currentThread === this) {
                        synchronized(lock) {
                            // The loop peeks before its first wait, so dialogs added by put before
                            // start() are posted at once.
                            val dialog = queue.peek()
                            if (null != dialog) {
                                handler.sendMessage(Message.obtain().apply {
                                    obj = dialog
                                    what = SHOW
                                })
                            }
                            Timber.tag(TAG).d("thread = $name + size = ${queue.size}")
                            lock.wait()
                        }
                    }
                }
            }
            currentThread.start()
        }
    }

    fun destroy() {
        synchronized(lock) {
            Timber.tag(TAG).d("thread = destroy")
            // Does nothing if never started or already stopped; after this, put() ignores new
            // dialogs until start() runs again.
            if (!this::currentThread.isInitialized || stop.get()) return
            handler.removeCallbacksAndMessages(null)
            queue.clear()
            stop.set(true)
            lock.notify()
        }
    }

    /**
     * Replaced by each start(); the worker compares itself against this field to decide whether to
     * keep looping.
     */
    private lateinit var currentThread: Thread

    // 优先级高的先弹出
    private val queue = PriorityQueue<PriorityDialog>(
        CAPACITY,
        Comparator { o1, o2 -> o2.priority - o1.priority }
    )

    private val lock = Object()
    /**
     * Read outside lock by the worker loop and by the handler, so it is kept in an AtomicBoolean.
     */
    private val stop = AtomicBoolean(false)

    companion object {
        private const val SHOW = 0
        private const val CHECK_DISMISS = 1
        private const val TAG = "DialogPool"
        // Interval in milliseconds for both the SHOW retry and the CHECK_DISMISS poll.
        private const val DURATION = 1000L
        // Only the starting size of queue; the PriorityQueue grows beyond it as needed.
        private const val CAPACITY = 11
    }
}
