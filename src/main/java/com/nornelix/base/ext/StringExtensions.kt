package com.nornelix.base.ext

import android.util.Patterns
import java.util.Locale

fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Matches regexRule when the server gives one; otherwise 6 to 15 digits with an optional "+".
 */
fun String.isPhoneNum(regexRule: String? = null): Boolean =
    matches(Regex(if (regexRule.isNullOrEmpty()) "^\\+?\\d{6,15}$" else regexRule))

/** A size in bytes as MB below 1 GB and as GB above: 524288000 gives "500.0MB". */
fun Long.mbToGB(): String {
    val mb = this / 1024.0 / 1024.0
    return if (mb < 1024) String.format(Locale.US, "%.1fMB", mb) else String.format(Locale.US, "%.2fGB", mb / 1024)
}

@JvmName("mbToGBOf")
fun mbToGB(size: Long): String = size.mbToGB()

/** Seconds as H:MM:SS with two-digit hours: 3725 gives "01:02:05". */
fun Int.timeConversion(): String =
    String.format(Locale.US, "%02d:%02d:%02d", this / 3600, this % 3600 / 60, this % 60)

@JvmName("timeConversionOf")
fun timeConversion(seconds: Int): String = seconds.timeConversion()

/** A film length in seconds: "1:02:05" from an hour up, "02:05" below. */
fun Int.toFilmTime(): String =
    if (this >= 3600) String.format(Locale.US, "%d:%02d:%02d", this / 3600, this % 3600 / 60, this % 60)
    else String.format(Locale.US, "%02d:%02d", this / 60, this % 60)

/** A count for a tab label: 999 stays "999", 1200 gives "1.2K", 3400000 gives "3.4M". */
fun Long.commentConversion(): String = when {
    this < 1000 -> toString()
    this < 1_000_000 -> String.format(Locale.US, "%.1fK", this / 1000.0)
    else -> String.format(Locale.US, "%.1fM", this / 1_000_000.0)
}
