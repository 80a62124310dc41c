/*
 * Opens MainActivity, switches the bottom navigation to the database tab and checks the list that
 * tab shows. Each loaded verb appears once, sorted by meaning1, and getCharacterForElement gives
 * the first letter for each position. The scroll bar's indicator shows that letter while the bar
 * is dragged.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.launchMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatabaseFragmentTest {

    @Test
    fun listsEveryVerbOnceSortedByMeaningWithItsLetterForTheScrollBar() {
        val activity = launchMain()
        activity.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_database
        // The tab switch takes effect through the main looper, so the fragment's views exist only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle()

        val recyclerView = activity.findViewById<RecyclerView>(R.id.database_recycler_view)
        val adapter = recyclerView.adapter as MainRecyclerAdapter
        val meanings = listOf("buy", "come", "do", "drink", "eat", "go", "see", "speak", "wait", "wake up", "write")
        assertEquals(meanings, adapter.verbs.map { it.meaning1 })
        assertEquals(meanings.size, adapter.itemCount)
        // For example, position 4 holds eat and gives 'e'.
        assertEquals(meanings.map { it[0] }, meanings.indices.map { adapter.getCharacterForElement(it) })

        val firstRow = recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("buy", firstRow.findViewById<TextView>(R.id.main_view_holder_english).text.toString())
        // Rows show English and kanji, so buy appears as 買う.
        assertEquals("買う", firstRow.findViewById<TextView>(R.id.main_view_holder_kanji).text.toString())
    }
}
