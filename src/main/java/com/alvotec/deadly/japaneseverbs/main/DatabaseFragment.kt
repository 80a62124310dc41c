/*
 * Shows every verb from all three groups in one list sorted by first meaning, with a touch scroll
 * bar that shows alphabet letters. The verbs come from the hosting MainActivity's public lists. So
 * this fragment only works when attached to MainActivity after that activity has read its intent.
 */
package com.alvotec.deadly.japaneseverbs.main

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.turingtechnologies.materialscrollbar.AlphabetIndicator
import com.turingtechnologies.materialscrollbar.TouchScrollBar
import com.alvotec.deadly.japaneseverbs.R
import com.alvotec.deadly.japaneseverbs.data.Verb

class DatabaseFragment : Fragment() {

    /**
     * Set in onAttach and used in onCreate and onCreateView, so both of those must follow
     * attachment.
     */
    private lateinit var mContext: Context

    private var database: ArrayList<Verb> = ArrayList()

    private lateinit var recyclerView: RecyclerView
    private lateinit var scrollBar: TouchScrollBar
    private lateinit var recyclerAdapter: MainRecyclerAdapter

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        if (context != null) {
            mContext = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // MainActivity reuses one instance of this fragment, and onCreate runs again each time it
        // is swapped back in. The field survives, so this guard keeps the verbs from being added
        // twice.
        if (database.isEmpty()) {
            val activity = mContext as MainActivity
            database.addAll(activity.groupOneVerbs)
            database.addAll(activity.groupTwoVerbs)
            database.addAll(activity.groupThreeVerbs)

            // String order is by character code, so capitals sort before lowercase: "Be" comes
            // before "ask".
            val sorted = database.sortedWith(compareBy({it.meaning1}))
            database = ArrayList(sorted)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_database, container, false)

        recyclerView = view.findViewById(R.id.database_recycler_view)
        scrollBar = view.findViewById(R.id.database_scroll_bar)
        // The adapter gets the sorted list built in onCreate.
        recyclerAdapter = MainRecyclerAdapter(mContext, database)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = recyclerAdapter
        scrollBar.setIndicator(AlphabetIndicator(mContext), false)

        return view
    }
}
