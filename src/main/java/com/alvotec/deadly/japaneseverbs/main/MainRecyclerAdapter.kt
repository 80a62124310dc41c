/*
 * Shows a list of verbs in a RecyclerView, one row per verb, and opens the detail screen when a
 * row is tapped. The adapter passes each position's verb to MainViewHolder.bindInfo. That method
 * picks a stripe colour, sets the tap action and fills the text views. When the verb carries a
 * search key, it also colours the matched text and reorders the row's children so the matched
 * script comes first. The scrollbar calls getCharacterForElement for its label, which is the first
 * character of the verb's first meaning.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.turingtechnologies.materialscrollbar.INameableAdapter
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb
import com.alvotec.deadly.japaneseverbs.detail.DetailActivity
import com.alvotec.deadly.japaneseverbs.utilities.Utilities

/**
 * The context inflates rows, resolves colours and starts the detail screen. It is also cast to
 * Activity on tap, so it must be an Activity.
 */
class MainRecyclerAdapter(val context: Context, var verbs: ArrayList<Verb>) : RecyclerView.Adapter<MainRecyclerAdapter.MainViewHolder>(), INameableAdapter {
    override fun getCharacterForElement(element: Int): Char? {
        return getFirstMeaningChar(element)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_holder_main, parent, false)
        return MainViewHolder(view)
    }

    override fun getItemCount(): Int {
        return verbs.size
    }

    override fun onBindViewHolder(viewHolder: MainViewHolder, position: Int) {
        // Even positions get the light background and odd ones the dark, so rows 0, 1, 2 show
        // light, dark, light.
        viewHolder.bindInfo(context, verbs[position], position % 2 == 0)
    }

    /**
     * meaning1 must not be empty, or indexing [0] throws.
     */
    fun getFirstMeaningChar(element: Int): Char {
        return verbs[element].meaning1[0]
    }


    class MainViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val layout: LinearLayout
        private val kanjiTextView: TextView
        private val hiraganaTextView: TextView
        private val romajiTextView: TextView
        private val englishTextView: TextView
        private val nextButton: ImageView

        init {
            layout = view.findViewById(R.id.main_view_holder_layout)
            kanjiTextView = view.findViewById(R.id.main_view_holder_kanji)
            hiraganaTextView = view.findViewById(R.id.main_view_holder_hiragana)
            romajiTextView = view.findViewById(R.id.main_view_holder_romaji)
            englishTextView = view.findViewById(R.id.main_view_holder_english)
            nextButton = view.findViewById(R.id.main_view_holder_next)
        }

        fun bindInfo(context: Context, verb: Verb, isEvenPosition: Boolean) {
            if (isEvenPosition)
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.lightBackground))
            else
                layout.setBackgroundColor(ContextCompat.getColor(context, R.color.darkBackground))
            // Each bind replaces the earlier listener, so a recycled holder opens the verb it
            // currently shows.
            layout.setOnClickListener {
                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("VERB", verb)
                context.startActivity(intent)
                (context as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            // With a blank key the plain texts are set and the row's child order is left as it
            // already is.
            if (verb.searchKey.isBlank()) {
                englishTextView.text = verb.meaning1
                romajiTextView.text = verb.romaji
                hiraganaTextView.text = verb.hiragana
                kanjiTextView.text = verb.kanji
            } else if (Utilities.isOnlyAlphabet(verb.searchKey)) {
                when {
                    verb.meaning1.contains(verb.searchKey) -> {
                        englishTextView.text = Utilities.getBoldSpannable(verb.meaning1, verb.searchKey)
                        romajiTextView.text = verb.romaji
                    }
                    verb.meaning2.contains(verb.searchKey) -> {
                        englishTextView.text = Utilities.getBoldSpannable(verb.meaning2, verb.searchKey)
                        romajiTextView.text = verb.romaji
                    }
                    verb.meaning3.contains(verb.searchKey) -> {
                        englishTextView.text = Utilities.getBoldSpannable(verb.meaning3, verb.searchKey)
                        romajiTextView.text = verb.romaji
                    }
                    verb.romaji.contains(verb.searchKey) -> {
                        englishTextView.text = verb.meaning1
                        romajiTextView.text = Utilities.getBoldSpannable(verb.romaji, verb.searchKey)
                    }
                }
                hiraganaTextView.text = verb.hiragana
                // Rebuilding the children puts English first and leaves the kanji view out of the
                // row.
                layout.removeAllViews()
                layout.addView(englishTextView)
                layout.addView(romajiTextView)
                layout.addView(hiraganaTextView)
                layout.addView(nextButton)
            } else {
                // Any other key is treated as Japanese text and coloured in kanji and hiragana
                // wherever it appears there.
                englishTextView.text = verb.meaning1
                if (verb.kanji.contains(verb.searchKey))
                    kanjiTextView.text = Utilities.getBoldSpannable(verb.kanji, verb.searchKey)
                else
                    kanjiTextView.text = verb.kanji
                if (verb.hiragana.contains(verb.searchKey))
                    hiraganaTextView.text = Utilities.getBoldSpannable(verb.hiragana, verb.searchKey)
                else
                    hiraganaTextView.text = verb.hiragana
                // Hiragana comes first here, and the romaji view is left out of the row.
                layout.removeAllViews()
                layout.addView(hiraganaTextView)
                layout.addView(kanjiTextView)
                layout.addView(englishTextView)
                layout.addView(nextButton)
            }
        }
    }
}
