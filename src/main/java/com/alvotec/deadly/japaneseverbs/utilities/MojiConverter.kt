package com.alvotec.deadly.japaneseverbs.utilities

import android.content.Context

/**
 * Turns kana into romaji for the detail rows, handing the work to moji4j.
 */
class MojiConverter {

    fun convertKanaToRomaji(kana: String, context: Context): String {
        return com.moji4j.MojiConverter().convertKanaToRomaji(kana)
    }
}
