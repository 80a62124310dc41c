/*
 * Runs the verb search screen: a search field, a result list and an empty-state image with text.
 * Typing Enter or tapping the search button runs search(), which reads the three verb groups held
 * by the hosting MainActivity and refills one shared list that the adapter also holds. It then
 * switches between the list and the empty state. changeSearchBarUI animates the search field
 * between the top of the screen and a spot under the empty image, driven by focus changes and
 * search outcomes. onAttach must supply mContext before onCreateView runs, because every view
 * setup step uses it.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.transition.AutoTransition
import android.support.transition.TransitionManager
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb
import com.alvotec.deadly.japaneseverbs.utilities.Utilities

import java.util.Timer
import java.util.TimerTask

class MainFragment : Fragment() {
    private lateinit var layout: ConstraintLayout
    private lateinit var searchEditText: EditText
    private lateinit var searchButton: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: MainRecyclerAdapter
    private lateinit var emptyImageView: ImageView
    private lateinit var emptyTextView: TextView

    /**
     * Set in onAttach; search() casts it to MainActivity, so the fragment only works inside that
     * activity.
     */
    private lateinit var mContext: Context
    /**
     * The adapter keeps this same list instance, so search() clears and refills it in place before
     * calling notifyDataSetChanged; assigning a new list would leave the adapter showing stale
     * data.
     */
    private lateinit var searchResults: ArrayList<Verb>

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context != null) mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_main, container, false)
        layout = view.findViewById(R.id.main_layout)
        searchEditText = view.findViewById(R.id.main_edit_text)
        searchButton = view.findViewById(R.id.main_search_button)
        recyclerView = view.findViewById(R.id.main_recycler_view)
        emptyImageView = view.findViewById(R.id.main_empty_image)
        emptyTextView = view.findViewById(R.id.main_empty_text)

        searchResults = ArrayList()
        recyclerAdapter = MainRecyclerAdapter(mContext, searchResults)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = recyclerAdapter

        // Tapping the background pulls focus off the search field, which fires the focus listener
        // below.
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                view.requestFocus()
                searchEditText.clearFocus()
            }
        })

        searchEditText.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
                // Enter produces both a down and an up event; acting only on ACTION_UP runs one
                // search per key press. Returning false still lets the EditText handle the key
                // itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                    if (event.action == KeyEvent.ACTION_UP) search()
                return false
            }
        })

        searchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                search()
            }
        })

        searchEditText.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) changeSearchBarUI(true)
                else {
                    // The bar stays on top while results are listed and only drops back under the
                    // empty image when the list is empty.
                    if (searchResults.isEmpty()) changeSearchBarUI(false)
                    // Hide the keyboard shortly after the search field loses focus; the timer's
                    // thread ends once the task has run
                    val timer = Timer("HideKeyboard", false)
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            Utilities.hideKeyboard(mContext)
                            timer.cancel()
                        }
                    }, 100)
                }
            }
        })
        return view
    }

    private fun search() {
        Utilities.hideKeyboard(mContext)
        // Throws ClassCastException if the fragment is hosted by any other activity.
        val activity = mContext as MainActivity
        val string = searchEditText.text.toString()
        // Cleared before branching, so blank input or a search with no hits leaves no old results
        // behind.
        searchResults.clear()

        // Blank or whitespace-only input restores the starting empty state rather than matching
        // every verb.
        if (string.isBlank()) {
            changeSearchBarUI(false)
            changeRecyclerViewVisibility(false)
            emptyImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.search_start))
            emptyTextView.text = getString(R.string.empty_text)
            recyclerAdapter.notifyDataSetChanged()
        } else {
            // Input accepted by Utilities.isOnlyAlphabet is matched against the three meanings and
            // the romaji; any other input is matched against kanji and hiragana. String.contains
            // here is case-sensitive, so "Eat" does not match "to eat".
            if (Utilities.isOnlyAlphabet(string)) {
                // Results keep group order, one then two then three; a verb matching several
                // fields is still added only once, because the fields are combined with ||.
                for (verb in activity.groupOneVerbs) {
                    if (verb.meaning1.contains(string)
                            || verb.meaning2.contains(string)
                            || verb.meaning3.contains(string)
                            || verb.romaji.contains(string)) {
                        // searchKey is written onto the shared Verb objects from the activity, so
                        // a verb keeps the key from the last search that matched it.
                        verb.searchKey = string
                        searchResults.add(verb)
                    }
                }
                for (verb in activity.groupTwoVerbs) {
                    if (verb.meaning1.contains(string)
                            || verb.meaning2.contains(string)
                            || verb.meaning3.contains(string)
                            || verb.romaji.contains(string)) {
                        verb.searchKey = string
                        searchResults.add(verb)
                    }
                }
                for (verb in activity.groupThreeVerbs) {
                    if (verb.meaning1.contains(string)
                            || verb.meaning2.contains(string)
                            || verb.meaning3.contains(string)
                            || verb.romaji.contains(string)) {
                        verb.searchKey = string
                        searchResults.add(verb)
                    }
                }
            } else {
                for (verb in activity.groupOneVerbs) {
                    if (verb.kanji.contains(string) || verb.hiragana.contains(string)) {
                        verb.searchKey = string
                        searchResults.add(verb)
                    }
                }
                for (verb in activity.groupTwoVerbs) {
                    if (verb.kanji.contains(string) || verb.hiragana.contains(string)) {
                        verb.searchKey = string
                        searchResults.add(verb)
                    }
                }
                for (verb in activity.groupThreeVerbs) {
                    if (verb.kanji.contains(string) || verb.hiragana.contains(string)) {
                        verb.searchKey = string
                        searchResults.add(verb)
                    }
                }
            }

            // No matches: the empty text is filled with the query through the empty_search format
            // string, and a different image is shown than for blank input.
            if (searchResults.isEmpty()) {
                changeSearchBarUI(false)
                changeRecyclerViewVisibility(false)
                emptyTextView.text = getString(R.string.empty_search, string)
                emptyImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.search_end))
            } else {
                changeRecyclerViewVisibility(true)
                recyclerAdapter.notifyDataSetChanged()
            }
        }
        // Clearing focus fires the focus listener, which hides the keyboard again and lowers the
        // bar when there are no results.
        searchEditText.clearFocus()
    }

    /**
     * true pins the field's top to the parent's top; false hangs it below main_empty_image. Both
     * use the large_padding dimension as the margin.
     */
    fun changeSearchBarUI(searchBarOnTop: Boolean) {
        val set = ConstraintSet()
        set.clone(layout)

        if (searchBarOnTop) set.connect(R.id.main_edit_text, ConstraintSet.TOP,
                ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                mContext.resources.getDimension(R.dimen.large_padding).toInt())
        else set.connect(R.id.main_edit_text, ConstraintSet.TOP,
                R.id.main_empty_image, ConstraintSet.BOTTOM,
                mContext.resources.getDimension(R.dimen.large_padding).toInt())

        val transition = AutoTransition()
        transition.duration = 500
        transition.interpolator = AccelerateDecelerateInterpolator()

        // Must be called before applyTo so the constraint change is captured and animated over the
        // 500 ms set above; calling it after would snap the field into place.
        TransitionManager.beginDelayedTransition(layout, transition)
        set.applyTo(layout)
    }

    /**
     * Keeps the list and the empty image with its text mutually exclusive: exactly one side is
     * visible after each call.
     */
    private fun changeRecyclerViewVisibility(showRecyclerView: Boolean) {
        if (showRecyclerView) {
            recyclerView.animate().alpha(1f)
            recyclerView.visibility = View.VISIBLE
            emptyTextView.visibility = View.GONE
            emptyImageView.visibility = View.GONE
        } else {
            recyclerView.animate().alpha(0f)
            recyclerView.visibility = View.GONE
            emptyTextView.visibility = View.VISIBLE
            emptyImageView.visibility = View.VISIBLE
        }
    }
}
