/*
 * Supplies nine fixed conjugation rows for one verb. Each holder gets the context and the verb
 * when its view is inflated. On bind, the adapter passes the position and whether it is even, and
 * the holder picks a background stripe and, by position, which verb form to show. Rows 0–3 fill
 * the formula view from the verb's stem and put the kana form in the hiragana view. Rows 4–8 put
 * the form itself in the formula view and clear the hiragana view. Every row's romaji is converted
 * from its kana form at bind time.
 */
package com.alvotec.deadly.japaneseverbs.detail

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb
import com.alvotec.deadly.japaneseverbs.utilities.MojiConverter

class DetailRecyclerAdapter(val context: Context, val verb: Verb) : RecyclerView.Adapter<DetailRecyclerAdapter.DetailViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_holder_detail, parent, false)
        return DetailViewHolder(view, context, verb)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Parity decides the stripe: rows 0 and 2 are light and row 1 is dark.
        holder.onBind(position, (position % 2) == 0)
    }

    override fun getItemCount(): Int {
        // This count must match the nine position cases in DetailViewHolder.onBind, 0 through 8. A
        // higher count would bind rows that no case fills, so they would keep text from a recycled
        // row or from the layout.
        return 9
    }

    /**
     * Looks up its five views once, when the holder is built, and reuses them on every bind.
     */
    class DetailViewHolder(view: View, val context: Context, val verb: Verb) : RecyclerView.ViewHolder(view) {

        private val layout = view.findViewById<ConstraintLayout>(R.id.detail_view_holder_layout)
        private val title = view.findViewById<TextView>(R.id.detail_view_holder_title)
        private val romaji = view.findViewById<TextView>(R.id.detail_view_holder_romaji)
        private val formula = view.findViewById<TextView>(R.id.detail_view_holder_hiragana_formula)
        private val hiragana = view.findViewById<TextView>(R.id.detail_view_holder_hiragana)

        /**
         * Sets the background and every text view on each call, because a recycled holder still
         * carries the values from its last row. Positions outside 0..8 only get the stripe.
         */
        fun onBind(position: Int, isEvenPosition: Boolean) {
            when {
                isEvenPosition -> layout.setBackgroundColor(ContextCompat.getColor(context, R.color.lightBackground))
                else -> layout.setBackgroundColor(ContextCompat.getColor(context, R.color.darkBackground))
            }

            when (position) {
                0 /* Formal */ -> {
                    title.text = context.getString(R.string.formal_title)
                    // A new MojiConverter is built for each bind, and the context is passed in
                    // with the kana form.
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.formal, context)
                    // The stem is the format argument for the formula string resource, so it is
                    // placed into that string's placeholder.
                    formula.text = context.getString(R.string.formal_formula, verb.stem)
                    hiragana.text = verb.formal
                }
                1 /* Formal Negative */ -> {
                    title.text = context.getString(R.string.formal_negative_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.formalNegative, context)
                    formula.text = context.getString(R.string.formal_negative_formula, verb.stem)
                    hiragana.text = verb.formalNegative
                }
                2 /* Formal Past */ -> {
                    title.text = context.getString(R.string.formal_past_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.formalPast, context)
                    formula.text = context.getString(R.string.formal_past_formula, verb.stem)
                    hiragana.text = verb.formalPast
                }
                3 /* Formal Negative Past */ -> {
                    title.text = context.getString(R.string.formal_past_negative_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.formalPastNegative, context)
                    formula.text = context.getString(R.string.formal_past_negative_formula, verb.stem)
                    hiragana.text = verb.formalPastNegative
                }
                4 /* Informal */ -> {
                    title.text = context.getString(R.string.informal_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.informal, context)
                    formula.text = verb.informal
                    // Cleared so that a holder recycled from a formal row does not keep that row's
                    // kana text.
                    hiragana.text = null
                }
                5 /* Informal Negative */ -> {
                    title.text = context.getString(R.string.informal_negative_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.informalNegative, context)
                    formula.text = verb.informalNegative
                    hiragana.text = null
                }
                6 /* Informal Past */ -> {
                    title.text = context.getString(R.string.informal_past_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.informalPast, context)
                    formula.text = verb.informalPast
                    hiragana.text = null
                }
                7 /* Informal Negative Past */ -> {
                    title.text = context.getString(R.string.informal_past_negative_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.informalPastNegative, context)
                    formula.text = verb.informalPastNegative
                    hiragana.text = null
                }
                8 /* Te-form */ -> {
                    title.text = context.getString(R.string.te_form_title)
                    romaji.text = MojiConverter().convertKanaToRomaji(verb.teForm, context)
                    formula.text = verb.teForm
                    hiragana.text = null
                }
            }
        }
    }
}
