/*
 * Checks the Verb data class under Robolectric. A verb built from eighteen constructor arguments
 * goes through an Android Parcel and comes back equal, and its text form lists the fields but
 * leaves out two of them.
 */
package com.alvotec.deadly.japaneseverbs.data

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerbTest {

    private val eat = Verb("eat", "", "", "食べる", "たべる", "taberu", "たべ", "たべます", "たべません", "たべる",
            "たべない", "たべました", "たべませんでした", "たべた", "たべなかった", "たべて", "る", 1)

    @Test
    fun parcelRoundTripKeepsEveryField() {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(eat, 0)
        // Reading has to start from the front, so the position is reset after writing; otherwise
        // the read would begin past the written data.
        parcel.setDataPosition(0)
        val copy = parcel.readParcelable<Verb>(Verb::class.java.classLoader)!!
        parcel.recycle()
        assertEquals(eat, copy)
        // searchKey and group are also checked on their own, since the second test shows that
        // toString leaves both of them out.
        assertEquals(listOf("る", 1), listOf(copy.searchKey, copy.group))
    }

    @Test
    fun toStringListsTheFieldsButNotSearchKeyOrGroup() {
        val text = eat.toString()
        assertTrue(text.startsWith("meaning1='eat'\nmeaning2=''\n"))
        assertTrue(text.endsWith("\nteForm='たべて'"))
        // A copy with a different searchKey and group prints the same text, which shows that those
        // two fields are not in it.
        assertEquals(text, eat.copy(searchKey = "", group = 2).toString())
    }
}
