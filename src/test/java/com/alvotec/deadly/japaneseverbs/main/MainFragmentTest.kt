/*
 * Tests the Search tab. setUp launches the app through the loading screen and keeps the fragment's
 * view, its edit text and its result list; each test then types a query and runs it with the
 * search button or Enter. Latin queries match meanings and romaji, kana queries match kanji and
 * hiragana, and the matched text is marked with a ForegroundColorSpan. Blank and unmatched queries
 * hide the list and show an empty state, and the search bar's constraints change with focus and
 * results.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.content.Context
import android.os.Looper
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.launchMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private lateinit var activity: MainActivity
    private lateinit var view: View
    private lateinit var editText: EditText
    private lateinit var recyclerView: RecyclerView

    @Before
    fun setUp() {
        activity = launchMain()
        view = activity.supportFragmentManager.findFragmentById(R.id.main_frame)!!.view!!
        editText = view.findViewById(R.id.main_edit_text)
        recyclerView = view.findViewById(R.id.main_recycler_view)
    }

    private fun searchWithButton(query: String) {
        editText.setText(query)
        view.findViewById<ImageView>(R.id.main_search_button).performClick()
        // Results are bound only after queued work runs, so the looper is idled before any rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(position: Int): LinearLayout =
            recyclerView.findViewHolderForAdapterPosition(position)!!.itemView as LinearLayout

    /**
     * Returns the substrings covered by ForegroundColorSpans, in span order. The cast throws if
     * the view holds plain, unspanned text.
     */
    private fun highlighted(textView: TextView): List<String> {
        val text = textView.text as Spanned
        return text.getSpans(0, text.length, ForegroundColorSpan::class.java)
                .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
    }

    @Test
    fun latinQueryMatchesMeaningsAndRomajiOfAllGroups() {
        searchWithButton("ak")

        assertEquals(View.VISIBLE, recyclerView.visibility)
        val verbs = (recyclerView.adapter as MainRecyclerAdapter).verbs
        // The results keep group order, so the two group-0 verbs come before wake up, which is in
        // group 1 and matches by its meaning.
        assertEquals(listOf("write", "speak", "wake up"), verbs.map { it.meaning1 })
        assertEquals(listOf(0, 0, 1), verbs.map { it.group })

        // write matches by its romaji kaku, speak by its meaning; rows start with the English.
        assertEquals(listOf("ak"), highlighted(row(0).findViewById(R.id.main_view_holder_romaji)))
        assertEquals(listOf("ak"), highlighted(row(1).findViewById(R.id.main_view_holder_english)))
        assertEquals(R.id.main_view_holder_english, row(1).getChildAt(0).id)
        assertEquals(4, row(1).childCount)
    }

    @Test
    fun kanaQueryByEnterMatchesKanjiAndHiragana() {
        editText.setText("る")
        // Releasing Enter in the edit text runs the same search as the button.
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        shadowOf(Looper.getMainLooper()).idle()

        val verbs = (recyclerView.adapter as MainRecyclerAdapter).verbs
        // These are all the verbs whose hiragana contains る: たべる, みる and おきる from group 1, then する
        // and くる from group 2.
        assertEquals(listOf("たべる", "みる", "おきる", "する", "くる"), verbs.map { it.hiragana })
        assertEquals(listOf("る"), highlighted(row(0).findViewById(R.id.main_view_holder_hiragana)))
        // The kanji 食べる contains る too, so the kanji view gets its own highlight.
        assertEquals(listOf("る"), highlighted(row(0).findViewById(R.id.main_view_holder_kanji)))
        // For a kana query the row starts with the hiragana view, where a Latin query starts it
        // with English.
        assertEquals(R.id.main_view_holder_hiragana, row(0).getChildAt(0).id)
    }

    @Test
    fun blankAndUnmatchedQueriesShowTheirEmptyStates() {
        val emptyText = view.findViewById<TextView>(R.id.main_empty_text)
        val emptyImage = view.findViewById<ImageView>(R.id.main_empty_image)

        searchWithButton("xyz")
        assertEquals("No result for \"xyz\"", emptyText.text.toString())
        // createdFromResId tells which drawable resource the image came from; a miss shows
        // search_end.
        assertEquals(R.drawable.search_end, shadowOf(emptyImage.drawable).createdFromResId)
        assertEquals(View.VISIBLE, emptyImage.visibility)
        assertEquals(View.GONE, recyclerView.visibility)

        searchWithButton("ak")
        // A blank query after a hit has to reset everything: the start text and image, a hidden
        // list, and an adapter emptied of the ak results.
        searchWithButton("  ")
        assertEquals(activity.getString(R.string.empty_text), emptyText.text.toString())
        assertEquals(R.drawable.search_start, shadowOf(emptyImage.drawable).createdFromResId)
        assertEquals(View.VISIBLE, emptyText.visibility)
        assertEquals(View.GONE, recyclerView.visibility)
        assertEquals(0, recyclerView.adapter!!.itemCount)
    }

    @Test
    fun searchBarMovesUpOnFocusAndTappingTheLayoutClearsFocusAndHidesTheKeyboard() {
        val params = { editText.layoutParams as ConstraintLayout.LayoutParams }
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        editText.requestFocus()
        // While the edit text has focus, the bar is pinned to the top of the parent.
        assertEquals(ConstraintSet.PARENT_ID, params().topToTop)
        // With results listed, losing focus leaves the bar at the top.
        searchWithButton("ak")
        // A search clears focus, and with results listed the bar stays at the top.
        assertFalse(editText.hasFocus())
        assertEquals(ConstraintSet.PARENT_ID, params().topToTop)

        searchWithButton("xyz")
        editText.requestFocus()
        inputManager.showSoftInput(editText, 0)
        assertTrue(shadowOf(inputManager).isSoftInputVisible)
        view.findViewById<View>(R.id.main_layout).performClick()
        assertFalse(editText.hasFocus())
        // With no results and no focus, the bar is placed under the empty image.
        assertEquals(R.id.main_empty_image, params().topToBottom)
        // The keyboard is checked only after a half-second wait and a looper idle, so that hiding
        // which runs later on the main thread has happened.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(shadowOf(inputManager).isSoftInputVisible)
    }
}
