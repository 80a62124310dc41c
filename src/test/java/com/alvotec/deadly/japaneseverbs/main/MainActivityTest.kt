/*
 * Checks bottom navigation in MainActivity. Choosing a tab puts that tab's fragment in main_frame,
 * and going back to a tab brings back the same instance instead of a new one.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.os.Looper
import android.support.design.widget.BottomNavigationView
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.launchMain
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun bottomNavigationSwitchesTabsAndReusesBothFragments() {
        val activity = launchMain()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation)
        // Each read idles the main looper first, so the pending fragment transaction has run.
        val shown = {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.findFragmentById(R.id.main_frame)
        }
        val search = shown()
        assertTrue(search is MainFragment)

        navigation.selectedItemId = R.id.navigation_database
        val database = shown()
        assertTrue(database is DatabaseFragment)

        navigation.selectedItemId = R.id.navigation_search
        // assertSame compares identity, so a recreated fragment would fail here even if it showed
        // the same content.
        assertSame(search, shown())
        navigation.selectedItemId = R.id.navigation_database
        assertSame(database, shown())
    }
}
