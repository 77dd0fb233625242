/*
 * Holds a time as whole seconds since the Unix epoch, with Long.MIN_VALUE meaning unset, and
 * converts it to and from milliseconds, nanoseconds, Date and Calendar. Finer units are reduced by
 * integer division. Each access to date or calendar rebuilds them from seconds through a UTC
 * Calendar.
 */
package com.obnefen.upcyclingforum.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * UnixTime, number of seconds elapsed since Unix Epoch in UTC
 */
@JvmInline
value class UnixTime(val value: Long = invalidEpoch) {
    val seconds: Long
        get() = value
    val millis: Long
        get() = seconds * 1000

    private val isNotNegative: Boolean
        get() = value >= 0

    /**
     * True when value is set and not negative
     */
    val isValid: Boolean
        get() = value != invalidEpoch && isNotNegative

    /**
     * True when value is not set or negative
     */
    val isInvalid: Boolean
        get() = !isValid

    companion object {
        /**
         * Default for the constructor, so UnixTime() and invalid both hold the unset time, which
         * isValid rejects.
         */
        private const val invalidEpoch = Long.MIN_VALUE

        val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
        val invalid = UnixTime()
        val language: Locale
            get() = Locale.getDefault()

        fun fromSeconds(seconds: Long): UnixTime = UnixTime(seconds)

        /**
         * Integer division truncates toward zero, so 1999 ms gives 1 s and -1999 ms gives -1 s;
         * millis then returns 1000, not 1999.
         */
        fun fromMillis(millis: Long): UnixTime = fromSeconds(millis / 1000)

        fun fromNanos(nanos: Long): UnixTime = fromMillis(nanos / 1_000_000)

        fun fromDate(date: Date): UnixTime = fromMillis(date.time)

        fun fromCalendar(cal: Calendar): UnixTime = fromDate(cal.time)

        fun getCalendarFromEpoch(seconds: Long): Calendar =
            Calendar.getInstance(utcTimeZone).apply { this.timeInMillis = seconds * 1000 }

        fun now(): UnixTime = fromMillis(getCurrentTimeInMillis())

        fun getCurrentTimeInMillis(): Long = System.currentTimeMillis()
    }

    val calendar: Calendar
        get() = getCalendarFromEpoch(seconds)

    val date: Date
        get() = calendar.time

    override fun toString(): String = "$value //$date"

    /**
     * Formats in the default time zone of SimpleDateFormat, since only the Calendar, not the
     * formatter, is set to UTC.
     */
    fun getFormatedDate(pattern: String, locale: Locale = language): String =
        SimpleDateFormat(pattern, locale).format(date)

    /**
     * Compares raw values, so invalid sorts before every other time.
     */
    operator fun compareTo(other: UnixTime) = value.compareTo(other.value)

    fun isBefore(another: UnixTime) = this < another
    fun isAfter(another: UnixTime) = this > another
    fun isSameAs(another: UnixTime) = this.value == another.value

    operator fun plus(another: UnixTime): UnixTime =
        fromSeconds(this.seconds + another.seconds)
}
