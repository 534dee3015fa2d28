/*
 * Parses backend timestamps by choosing a SimpleDateFormat pattern from the shape of the string's
 * time zone suffix, and formats dates back with the Z pattern. A string that fits no shape, or
 * that fails to parse, yields null and, outside prod releases, a log line.
 */
package com.obderex.mobile.obderex_android_sdk.utils.date

import com.obderex.mobile.obderex_android_sdk.utils.isProdRelease
import com.obderex.mobile.obderex_android_sdk.utils.myLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    private const  val STANDARD_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    private const  val STANDARD_REGEX = "^.*[-|+][0-9]{4}$"

    private const  val BACKEND_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZ"
    private const  val BACKEND_REGEX = "^.*[-|+][0-9]{2}:[0-9]{2}$"

    private const  val Z_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val Z_REGEX = "^.*Z$"

    private const val TAG = "Converter"

    // Picks the date format from the shape of the timezone suffix
    fun parseDate(string: String?): Date? {
        var simpleDateFormat: SimpleDateFormat? = null

        try {
            var parsed = true
            when {
                string == null -> {
                    return null
                }
                // The order of checks matters. A four-digit offset such as +0100 matches
                // STANDARD_REGEX first, and +01:00 fails that test because of the colon and falls
                // through to BACKEND_REGEX. A trailing Z matches neither and reaches Z_REGEX.
                Regex(STANDARD_REGEX).containsMatchIn(string) -> {
                    simpleDateFormat = SimpleDateFormat(STANDARD_DATE_FORMAT, Locale.getDefault())
                }
                Regex(BACKEND_REGEX).containsMatchIn(string) -> {
                    simpleDateFormat = SimpleDateFormat(BACKEND_DATE_FORMAT, Locale.getDefault())
                }
                Regex(Z_REGEX).containsMatchIn(string) -> {
                    simpleDateFormat = SimpleDateFormat(Z_DATE_FORMAT, Locale.getDefault())
                }
                else -> {
                    parsed = false
                }
            }
            // The !! holds because parsed stays true only when one of the branches above assigned
            // simpleDateFormat.
            return if (parsed) simpleDateFormat!!.parse(string) else unparseable(string)

        } catch (parseException: ParseException) {
            return unparseable(string)
        }
    }

    private fun unparseable(string: String?): Date? {
        if (!isProdRelease())
            myLog(TAG, "Unparseable Date $string")
        return null
    }

    /**
     * A new formatter is built on every access because SimpleDateFormat keeps mutable state and is
     * not safe to share across threads.
     */
    val backendDateFormatter: SimpleDateFormat
        get() = SimpleDateFormat(Z_DATE_FORMAT, Locale.getDefault())

    fun formatForBackend(date: Date): String {
        return backendDateFormatter.format(date)
    }
}
