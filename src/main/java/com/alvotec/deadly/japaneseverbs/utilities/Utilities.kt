/*
 * Holds stateless helpers for the verb list: a letters-only test used to classify search keys, a
 * highlighter that colours every literal match, and a call that hides the soft keyboard for an
 * Activity.
 */
package com.alvotec.deadly.japaneseverbs.utilities

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.regex.Pattern

class Utilities {

    companion object {

        /**
         * True only for a non-empty string made entirely of ASCII letters: "" gives false, "ab1"
         * stops at '1', and accented letters fail.
         */
        fun isOnlyAlphabet(value: String): Boolean {
            var hasLetter = false
            for (char: Char in value) {
                if (char in 'a'..'z' || char in 'A'..'Z') {
                    hasLetter = true
                } else {
                    return false
                }
            }
            return hasLetter
        }

        fun getBoldSpannable(string: String, key: String): Spannable {
            // The key is matched literally, not as a regular expression
            val m = Pattern.compile(Pattern.quote(key)).matcher(string)
            val builder = SpannableStringBuilder(string)
            // Each non-overlapping match gets its own black span, so "abab" with key "ab" gets
            // spans at 0–2 and 2–4.
            while (m.find())
                builder.setSpan(ForegroundColorSpan(Color.BLACK), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return builder
        }

        fun hideKeyboard(context: Context) {
            val inputManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // The context must be an Activity. When no view has focus, a new View supplies the
            // window token.
            inputManager.hideSoftInputFromWindow(((context as Activity).currentFocus ?: View(context)).windowToken, 0)
        }
    }
}
