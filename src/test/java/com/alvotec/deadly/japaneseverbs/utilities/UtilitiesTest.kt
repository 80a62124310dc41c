/*
 * Checks two helpers in Utilities. isOnlyAlphabet accepts only non-empty runs of Latin letters,
 * and getBoldSpannable puts a ForegroundColorSpan on each place a key occurs in a text.
 */
package com.alvotec.deadly.japaneseverbs.utilities

import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun onlyNonEmptyLatinLettersCountAsAlphabet() {
        // An empty string, a digit, a space and kanji each make the check fail, while mixed case
        // passes.
        assertEquals(listOf(true, true, false, false, false, false),
                listOf("eat", "WakeUp", "", "eat2", "wake up", "食べる").map { Utilities.isOnlyAlphabet(it) })
    }

    @Test
    fun boldSpannableMarksEveryLiteralOccurrence() {
        fun marked(text: String, key: String): List<Pair<Int, Int>> {
            val spannable = Utilities.getBoldSpannable(text, key)
            return spannable.getSpans(0, text.length, ForegroundColorSpan::class.java)
                    .map { spannable.getSpanStart(it) to spannable.getSpanEnd(it) }
        }
        // In banana, "an" starts at 1 and at 3, which gives the spans 1 to 3 and 3 to 5.
        assertEquals(listOf(1 to 3, 3 to 5), marked("banana", "an"))
        // The key is taken literally, not as a pattern: "." marks only the dot in a.b and finds
        // nothing in abc.
        assertEquals(listOf(1 to 2), marked("a.b", "."))
        assertEquals(emptyList<Pair<Int, Int>>(), marked("abc", "."))
    }
}
