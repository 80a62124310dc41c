/*
 * Reaches the detail screen the way a user does. launchMain runs the loading screen into
 * MainActivity, a search fills the result list, and a tap on the first row records an intent that
 * is then used to build DetailActivity. The tests check the title for the verb group, the kanji,
 * hiragana, romaji and meaning texts, and the nine conjugation rows.
 * findViewHolderForAdapterPosition finds only rows that are laid out, and the tall h1200dp
 * qualifier leaves room for all nine.
 */
package com.alvotec.deadly.japaneseverbs.detail

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.launchMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class DetailActivityTest {

    /** Searches from the Search tab and taps the first row, as a person would. */
    private fun openFirstResult(query: String): DetailActivity {
        val main = launchMain()
        main.findViewById<EditText>(R.id.main_edit_text).setText(query)
        main.findViewById<View>(R.id.main_search_button).performClick()
        // Idling the main looper lets the search results get bound, so row 0 exists before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        val results = main.findViewById<RecyclerView>(R.id.main_recycler_view)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Under Robolectric the tap only records the intent, so the detail activity is built from
        // it by hand.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    private fun texts(activity: DetailActivity, vararg ids: Int) =
            ids.map { activity.findViewById<TextView>(it).text.toString() }

    @Test
    fun showsTheTappedVerbWithItsNineConjugations() {
        val detail = openFirstResult("eat")

        // The stored group is zero-based, so eat, which is loaded from the second sheet with group
        // 1, gets the title Group 2.
        assertEquals("Group 2 verb", detail.title.toString())
        assertEquals(listOf("食べる", "たべる", "taberu", "eat"),
                texts(detail, R.id.detail_kanji, R.id.detail_hiragana, R.id.detail_romaji, R.id.detail_meaning))

        val list = detail.findViewById<RecyclerView>(R.id.detail_recycler_view)
        assertEquals(9, list.adapter!!.itemCount)
        val rows = (0 until 9).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            listOf(R.id.detail_view_holder_title, R.id.detail_view_holder_hiragana_formula,
                    R.id.detail_view_holder_hiragana, R.id.detail_view_holder_romaji)
                    .joinToString(" | ") { row.findViewById<TextView>(it).text.toString() }
        }
        // Formal rows show the stem plus the ending as a formula and then the joined form.
        // Informal rows put the form itself in the formula slot and leave the hiragana slot empty,
        // hence the double space between the bars.
        assertEquals(listOf(
                "Formal | たべ + ます | たべます | tabemasu",
                "Formal negative | たべ + ません | たべません | tabemasen",
                "Formal past | たべ + ました | たべました | tabemashita",
                "Formal past negative | たべ + ませんでした | たべませんでした | tabemasendeshita",
                "Informal | たべる |  | taberu",
                "Informal negative | たべない |  | tabenai",
                "Informal past | たべた |  | tabeta",
                "Informal past negative | たべなかった |  | tabenakatta",
                "Te-form | たべて |  | tabete"), rows)
    }

    @Test
    fun kanaOnlyVerbShiftsUpOneSlotAndJoinsItsMeanings() {
        // する has no kanji, so its hiragana shows in the kanji view, its romaji in the hiragana
        // view, and the romaji view stays empty.
        val suru = openFirstResult("do")
        assertEquals("Group 3 verb", suru.title.toString())
        assertEquals(listOf("する", "suru", ""), texts(suru, R.id.detail_kanji, R.id.detail_hiragana, R.id.detail_romaji))

        val speak = openFirstResult("speak")
        assertEquals("Group 1 verb", speak.title.toString())
        // The verb's further meanings are joined after meaning1 with a comma and a space.
        assertEquals(listOf("speak, talk, tell"), texts(speak, R.id.detail_meaning))
    }
}
