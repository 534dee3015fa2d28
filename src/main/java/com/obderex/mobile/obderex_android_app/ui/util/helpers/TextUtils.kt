/*
 * Text helpers: underlining a view's text and making it clickable, formatting dates, splitting
 * year-month strings, pulling a token out of link URLs, showing field errors and turning
 * placeholder values into empty strings.
 */
package com.obderex.mobile.obderex_android_app.ui.util.helpers

import android.net.Uri
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun TextView.addSpannableStringTextView(myFunction: (String) -> Unit) {
    // The whole current text is underlined before the click handler is attached.
    this.text.createSpannableString().run {
        this@addSpannableStringTextView.text = this
    }

    this.setSafeOnClickListener {
        // The callback receives the text as it is at click time, not at setup.
        myFunction(this.text.toString())
    }
}

fun CharSequence.createSpannableString(start: Int = 0, end: Int = this.length): SpannableString =
    SpannableString(this).apply { setSpan(UnderlineSpan(), start, end, 0) }

fun formatDate(date: Date?): String? {
    if (date == null) return null
    // A new formatter is built on each call and gives day/month/year with two-digit day and month.
    val formatDate = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return formatDate.format(date)
}

fun String.formatKineoxDate(): Pair<String, String> {
    // Expects yyyyMM at the start: "202403" gives ("03", "2024"), and fewer than 6 characters
    // throws StringIndexOutOfBoundsException.
    val year = this.substring(0, 4)
    val month = this.substring(4, 6)

    return Pair(month, year)
}

// Extracts the "token" query parameter from a deep link, or returns the value unchanged.
fun String.getBarcode(): String =
    if (this.contains("applinks.example")) {
        // The first form carries the real URI in its "link" parameter, so the token is read from
        // that inner URI; a missing link or token returns the input unchanged.
        val realUri = Uri.parse(this).getQueryParameter("link")?.let { Uri.parse(it) }
        realUri?.getQueryParameter("token") ?: this
    } else if (this.contains("appscheme://link")) {
        Uri.parse(this).getQueryParameter("token") ?: this
    } else {
        this
    }

/**
 * Only these three exact markers and null become "", and any other value passes through.
 */
fun cleanValue(value: String?): String =
    if ("N/A" == value || "Doesn't apply" == value || "--" == value || value == null) {
        ""
    } else {
        value
    }

fun TextView.setErrorCustom(error: String) {
    this.apply {
        setError(error)
        requestFocus()
    }
}

/** The same, on the value (AddressActivity). */
@JvmName("cleanValueOrEmpty")
fun String?.cleanValue(): String = cleanValue(this)
