// Stand-in for the MaterialScrollBar library, which no registry here serves: the bubble that shows
// the letter of the list position a TouchScrollBar is touched at.
package com.turingtechnologies.materialscrollbar

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class AlphabetIndicator(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER
        textSize = 28f
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(63, 81, 181))
        visibility = GONE
    }
}
