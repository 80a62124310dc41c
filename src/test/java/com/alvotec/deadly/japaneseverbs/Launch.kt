package com.alvotec.deadly.japaneseverbs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.alvotec.deadly.japaneseverbs.loading.LoadingActivity
import com.alvotec.deadly.japaneseverbs.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part for the tests and the start example: waits until the activity asks for
 * another one (LoadingActivity does so from its loading thread) and gives that intent.
 */
fun startedIntent(activity: Activity): Intent {
    val deadline = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity?.let { return it }
        check(System.currentTimeMillis() < deadline) { "${activity.javaClass.simpleName} started no activity" }
        Thread.sleep(20)
    }
}

/** Starts the app from its launcher and gives the MainActivity it goes on to, shown. */
fun launchMain(): MainActivity {
    val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, startedIntent(loading)).setup().get()
}
