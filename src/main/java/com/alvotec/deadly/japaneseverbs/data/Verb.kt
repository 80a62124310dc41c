/*
 * Holds one verb's three meanings, its readings and its conjugated forms as a parcelable value, so
 * a whole entry can travel between Android components.
 */
package com.alvotec.deadly.japaneseverbs.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Verb(
    val meaning1: String,
    val meaning2: String,
    val meaning3: String,
    val kanji: String,
    val hiragana: String,
    val romaji: String,
    val stem: String,
    val formal: String,
    val formalNegative: String,
    val informal: String,
    val informalNegative: String,
    val formalPast: String,
    val formalPastNegative: String,
    val informalPast: String,
    val informalPastNegative: String,
    val teForm: String,
    var searchKey: String,
    val group: Int
) : Parcelable {
    /**
     * Prints each field on its own line as name='value', leaving out searchKey and group.
     */
    override fun toString(): String {
        return "meaning1='$meaning1'\nmeaning2='$meaning2'\nmeaning3='$meaning3'\nkanji='$kanji'\nhiragana='$hiragana'\nromaji='$romaji'\nstem='$stem'\nformal='$formal'\nformalNegative='$formalNegative'\ninformal='$informal'\ninformalNegative='$informalNegative'\nformalPast='$formalPast'\nformalPastNegative='$formalPastNegative'\ninformalPast='$informalPast'\ninformalPastNegative='$informalPastNegative'\nteForm='$teForm'"
    }
}
