/*
 * Checks the launch path. LoadingActivity shows its shimmer text, reads the verbs on its loading
 * thread, starts MainActivity and finishes itself, and startedIntent waits up to a minute for that
 * intent. The intent carries one Parcelable list for each verb group, and a MainActivity built
 * from it opens on the Search tab.
 */
package com.alvotec.deadly.japaneseverbs.loading

import android.support.design.widget.BottomNavigationView
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb
import com.alvotec.deadly.japaneseverbs.main.MainActivity
import com.alvotec.deadly.japaneseverbs.main.MainFragment
import com.alvotec.deadly.japaneseverbs.startedIntent
import com.romainpiel.shimmer.ShimmerTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {

    @Test
    fun readsTheThreeSheetsAndStartsMainActivityOnTheSearchTab() {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        assertEquals("Loading verbs…", loading.findViewById<ShimmerTextView>(R.id.loading_text).text.toString())

        val intent = startedIntent(loading)
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(loading.isFinishing)

        val groups = listOf("GROUP_ONE_VERBS", "GROUP_TWO_VERBS", "GROUP_THREE_VERBS")
                .map { intent.getParcelableArrayListExtra<Verb>(it)!! }
        // The three sheets give six, three and two verbs, eleven in all, which is the same count
        // the database tab lists.
        assertEquals(listOf(6, 3, 2), groups.map { it.size })
        // group is the zero-based index of the sheet a verb came from, and searchKey is empty as
        // loaded.
        groups.forEachIndexed { index, verbs -> assertTrue(verbs.all { it.group == index && it.searchKey == "" }) }
        val eat = groups[1][0]
        assertEquals(listOf("eat", "食べる", "たべる", "taberu", "たべ", "たべます", "たべて"),
                listOf(eat.meaning1, eat.kanji, eat.hiragana, eat.romaji, eat.stem, eat.formal, eat.teForm))
        // The first group-three verb has no kanji, and the detail screen shifts its texts up one
        // slot to handle that.
        assertEquals("", groups[2][0].kanji)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_frame) is MainFragment)
        assertEquals(R.id.navigation_search, main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
    }
}
