/*
 * Creates, deletes and reschedules reminder events in the Android calendar provider through
 * ContentResolver calls on raw content URIs. addCalendarEvent first resolves a calendar id, adding
 * a local account when none is found, then inserts a one-minute event and an alert reminder for
 * it. deleteCalendarEvent and updateCalendarEvent find events by exact title: delete removes them,
 * and update spreads them across consecutive days at a given hour. A null context makes each
 * public method return at once, and every call needs calendar read/write permission.
 */
package helpers

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

object CalendarReminderHelper {
    /**
     * These are raw provider URIs for the calendars, events and reminders tables, matching
     * CalendarContract's Calendars, Events and Reminders content URIs.
     */
    private val CALENDAR_URL = "content://com.android.calendar/calendars"
    private val CALENDAR_EVENT_URL = "content://com.android.calendar/events"
    private val CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders"

    /**
     * This is the identity of the local calendar account created by addCalendarAccount. The
     * account name is reused as ACCOUNT_NAME, OWNER_ACCOUNT and the sync-adapter query parameter.
     */
    private val CALENDARS_NAME = "reminder"
    private val CALENDARS_ACCOUNT_NAME = "REMINDER@reminder.example"
    private val CALENDARS_ACCOUNT_TYPE = "com.android.reminder"
    private val CALENDARS_DISPLAY_NAME = "REMINDER账户"

    private val TAG = "CalendarReminderHelper"

    /**
     * Returns an existing calendar id, or else creates the account and looks the id up again. A
     * result of -1 means neither step produced a calendar.
     */
    private fun checkAndAddCalendarAccount(context: Context): Int {
        val oldId = checkCalendarAccount(context)
        return if (oldId >= 0) {
            oldId
        } else {
            val addId = addCalendarAccount(context)

            // The new row id addId is not returned directly; the calendars table is queried again,
            // which yields its first row.
            if (addId >= 0) checkCalendarAccount(context) else -1
        }
    }

    /**
     * Returns the _ID of the first row of an unfiltered calendars query, whatever account owns it.
     * Returns -1 when the query gives null or no rows.
     */
    private fun checkCalendarAccount(context: Context): Int {
        val userCursor = context.contentResolver.query(Uri.parse(CALENDAR_URL), null, null, null, null)

        // use closes the cursor on every path, including the empty and exception cases.
        return userCursor?.use {
            val count = userCursor.count

            if (count > 0) {
                userCursor.moveToFirst()

                userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                -1
            }
        } ?: -1
    }

    /**
     * Inserts a visible, owner-access calendar for the local account and returns its new row id,
     * or -1 if the insert returned null.
     */
    private fun addCalendarAccount(context: Context): Long {
        val timeZone = TimeZone.getDefault()

        val value = ContentValues()

        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
        value.put(CalendarContract.Calendars.VISIBLE, 1)
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)

        // Calendars can only be inserted as a sync adapter. So the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type, which must match the values put
        // above.
        var calendarUri = Uri.parse(CALENDAR_URL)
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build()

        val result = context.contentResolver.insert(calendarUri, value)

        return if (result == null) -1 else ContentUris.parseId(result)
    }

    /**
     * 插入日历事件提醒
     *
     * @param title          事件标题
     * @param description    事件描述
     * @param reminderTime   提醒时间的毫秒数
     */
    fun addCalendarEvent(context: Context?, title: String, description: String, reminderTime: Long, previousDate: Int) {
        if (context == null) return

        val calId = checkAndAddCalendarAccount(context) // 获取日历账户id

        if (calId < 0) return // 获取账户id失败直接返回，添加日历事件失败

        try {
            // The event spans one minute. For reminderTime 1,000,000 ms, dtStart is 1,000,000 and
            // dtEnd is 1,000,000 + 60,000 = 1,060,000.
            val mCalendar = Calendar.getInstance()
            mCalendar.timeInMillis = reminderTime
            val dtStart = mCalendar.time.time
            mCalendar.timeInMillis = dtStart + 60 * 1000
            val dtEnd = mCalendar.time.time

            val event = ContentValues()

            event.put(CalendarContract.Events.TITLE, title)
            event.put(CalendarContract.Events.DESCRIPTION, description)
            // 插入账户的id
            event.put(CalendarContract.Events.CALENDAR_ID, calId)
            event.put(CalendarContract.Events.DTSTART, dtStart)
            event.put(CalendarContract.Events.DTEND, dtEnd)
            event.put(CalendarContract.Events.HAS_ALARM, 1) // 设置有闹钟提醒

            val timeZone = TimeZone.getDefault()
            // The provider requires EVENT_TIMEZONE on insert, so the device's default zone id is
            // used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.id)
            // 添加事件
            val newEvent = context.contentResolver.insert(Uri.parse(CALENDAR_EVENT_URL), event)
                    ?: return

            // 事件提醒的设定
            val values = ContentValues()
            // The reminder refers to the event by the id parsed from the inserted event's URI.
            // MINUTES 1 with METHOD_ALERT fires an alert one minute before dtStart.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
            values.put(CalendarContract.Reminders.MINUTES, 1)
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)

            context.contentResolver.insert(Uri.parse(CALENDAR_REMINDER_URL), values) ?: return
        } catch (e: Exception) {
            // Any exception from the event and reminder inserts, such as a SecurityException when
            // calendar permission is missing, is printed and swallowed, so callers get no failure
            // signal.
            e.printStackTrace()
        }
    }

    /**
     * 根据标题删除日历事件
     *
     * @param title
     */
    fun deleteCalendarEvent(context: Context?, title: String) {
        if (context == null) return

        // Every event in the provider is scanned, not only those of this helper's calendar;
        // matching is done in code by exact title.
        val eventCursor = context.contentResolver.query(Uri.parse(CALENDAR_EVENT_URL), null, null, null, null)

        eventCursor?.use {
            if (eventCursor.count > 0) {
                eventCursor.moveToFirst()

                while (!eventCursor.isAfterLast) {
                    val eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE))

                    // An empty title never matches, so deleteCalendarEvent(ctx, "") deletes
                    // nothing. Every event whose title equals the argument exactly is deleted,
                    // duplicates included.
                    if (!TextUtils.isEmpty(title) && title == eventTitle) {
                        // Calendars._ID and Events._ID both name the _id column, so this reads the
                        // event's own id.
                        val id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID))
                        val deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDAR_EVENT_URL), id.toLong())
                        val rows = context.contentResolver.delete(deleteUri, null, null)

                        // A row count of -1 ends the scan early, and later matches stay in place.
                        if (rows == -1) return
                    }
                    eventCursor.moveToNext()
                }
            }
        }
    }

    // 将标题匹配的事件按开始时间依次改到从今天起每天的 hour:30
    fun updateCalendarEvent(context: Context?, title: String, hour: Int) {
        if (context == null) return

        // amount counts the events processed so far and is the day offset for the next one.
        var amount = 0
        val mProjection = arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND)
        val selection = CalendarContract.Events.TITLE + " = ?"
        val selectionArgs = arrayOf(title)

        // The provider filters by exact title and sorts by DTSTART ascending, so the earliest
        // matching event is moved to today.
        val eventCursor = context.contentResolver.query(Uri.parse(CALENDAR_EVENT_URL), mProjection, selection, selectionArgs, CalendarContract.Events.DTSTART)

        eventCursor?.use {
            if (eventCursor.count > 0) {

                // The cursor starts before the first row, so moveToNext visits every row,
                // including the first.
                while (eventCursor.moveToNext()) {
                    val id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID))
                    Timber.tag(TAG).d("$id")

                    val updateUri = ContentUris.withAppendedId(Uri.parse(CALENDAR_EVENT_URL), id.toLong())

                    // Example with hour 9 and three matching events: they get today 9:30:00,
                    // tomorrow 9:30:00 and the day after 9:30:00, each ending one minute later.
                    // Calendar.add rolls over month ends.
                    val calendar = GregorianCalendar()
                    calendar.time = Date()
                    calendar.add(Calendar.DAY_OF_MONTH, amount)
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, 30)
                    calendar.set(Calendar.SECOND, 0)

                    val reminderTime = calendar.time.time

                    val mCalendar = Calendar.getInstance()
                    mCalendar.timeInMillis = reminderTime
                    val dtStart = mCalendar.time.time
                    mCalendar.timeInMillis = dtStart + 60 * 1000
                    val dtEnd = mCalendar.time.time

                    val newEvent = ContentValues()

                    newEvent.put(CalendarContract.Events.DTSTART, dtStart)
                    newEvent.put(CalendarContract.Events.DTEND, dtEnd)
                    // DURATION is cleared so that the rescheduled event is described by DTSTART
                    // and DTEND alone.
                    newEvent.put(CalendarContract.Events.DURATION, null as Long?)

                    val rows = context.contentResolver.update(updateUri, newEvent, null, null)
                    Timber.tag(TAG).d("events updated: $rows")
                    // amount advances after each row, whether or not the update changed any rows.
                    amount++
                }
            }
        }
    }
}
