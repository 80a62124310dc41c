/*
 * Shows one verb passed in the launching intent under the key "VERB": it makes the window
 * fullscreen, picks a title from the verb's group, fills four header text views, starts the banner
 * load and hands the verb to DetailRecyclerAdapter for the conjugation rows. The verb is read
 * first because the title, the headers and the adapter all depend on it.
 */
package com.alvotec.deadly.japaneseverbs.detail

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import android.widget.TextView

import com.inmobi.ads.InMobiBanner
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb

class DetailActivity : AppCompatActivity() {

    private lateinit var kanjiTextView: TextView
    private lateinit var hiraganaTextView: TextView
    private lateinit var romajiTextView: TextView
    private lateinit var meaningTextView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adView: InMobiBanner
    private lateinit var recyclerAdapter: DetailRecyclerAdapter

    private lateinit var verb: Verb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // The launching code has to put a Verb under "VERB".
        verb = intent.getParcelableExtra("VERB")

        // Group 0 gives the group one title and 1 gives group two. Any other value, negatives
        // included, falls through to group three.
        val title: CharSequence = when {
            verb.group == 0 -> getString(R.string.group_one_title)
            verb.group == 1 -> getString(R.string.group_2_title)
            else -> getString(R.string.group_3_title)
        }

        setTitle(title)

        kanjiTextView = findViewById(R.id.detail_kanji)
        hiraganaTextView = findViewById(R.id.detail_hiragana)
        romajiTextView = findViewById(R.id.detail_romaji)
        meaningTextView = findViewById(R.id.detail_meaning)
        recyclerView = findViewById(R.id.detail_recycler_view)
        adView = findViewById(R.id.detail_ad)

        adView.load()

        // When kanji is blank the values shift up one view: kanji shows hiragana, hiragana shows
        // romaji, and the romaji view keeps its layout text.
        if (!verb.kanji.isBlank()) {
            kanjiTextView.text = verb.kanji
            hiraganaTextView.text = verb.hiragana
            romajiTextView.text = verb.romaji
        } else {
            kanjiTextView.text = verb.hiragana
            hiraganaTextView.text = verb.romaji
        }

        meaningTextView.text = joinMeanings(verb)

        recyclerAdapter = DetailRecyclerAdapter(this, verb)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = recyclerAdapter
    }

    /**
     * Joins meaning1 with each non-blank later meaning using ", ". For example, "eat", "" and
     * "consume" give "eat, consume". meaning1 is used as it is, even when blank.
     */
    private fun joinMeanings(verb: Verb): String {
        var meanings = verb.meaning1
        if (!verb.meaning2.isBlank()) {
            meanings += ", ${verb.meaning2}"
        }
        if (!verb.meaning3.isBlank()) {
            meanings += ", ${verb.meaning3}"
        }
        return meanings
    }

}
