package com.alvotec.deadly.japaneseverbs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alvotec.deadly.japaneseverbs.loading.LoadingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start: Robolectric hosts the app. It launches LoadingActivity, starts the activity that it
 * asks for with the intent it gave, and prints the texts that each screen shows. Run by
 * the README's start command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        printScreen(loading)
        val intent = startedIntent(loading)
        @Suppress("UNCHECKED_CAST")
        val started = Class.forName(intent.component!!.className) as Class<Activity>
        printScreen(Robolectric.buildActivity(started, intent).setup().get())
    }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
