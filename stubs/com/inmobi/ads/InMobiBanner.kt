// Stand-in for the InMobi ad SDK's banner: no ad service is reached here. It is a plain View that the
// detail layout can hold, and load() fetches nothing.
package com.inmobi.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class InMobiBanner(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun load() {
    }
}
