/*
 * Hosts the two main screens in one frame and swaps between them from a bottom navigation bar. It
 * unpacks the three verb lists sent by LoadingActivity into public fields that DatabaseFragment
 * reads. It keeps one instance of each fragment for its lifetime, so switching tabs reuses the
 * same fragments.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.WindowManager
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb

class MainActivity : AppCompatActivity() {

    private lateinit var mainFragment: MainFragment
    private lateinit var databaseFragment: DatabaseFragment

    /**
     * Public so DatabaseFragment can read them, and replaced in onCreate before any fragment is
     * committed.
     */
    var groupOneVerbs: ArrayList<Verb> = ArrayList()
    var groupTwoVerbs: ArrayList<Verb> = ArrayList()
    var groupThreeVerbs: ArrayList<Verb> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar?.hide()

        groupOneVerbs = intent.getParcelableArrayListExtra("GROUP_ONE_VERBS")
        groupTwoVerbs = intent.getParcelableArrayListExtra("GROUP_TWO_VERBS")
        groupThreeVerbs = intent.getParcelableArrayListExtra("GROUP_THREE_VERBS")

        mainFragment = MainFragment()
        databaseFragment = DatabaseFragment()

        // The search screen is shown first.
        supportFragmentManager.beginTransaction().replace(R.id.main_frame, mainFragment).commit()

        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.navigation_search -> {
                        supportFragmentManager.beginTransaction().replace(R.id.main_frame, mainFragment).commit()

                        return true
                    }
                    R.id.navigation_database -> {
                        supportFragmentManager.beginTransaction().replace(R.id.main_frame, databaseFragment).commit()

                        return true
                    }
                }
                // Any other menu id returns false, so the bar does not mark it selected.
                return false
            }
        })
    }
}
