/*
 * Shows the tutorial courses in a grid with 4 columns in landscape and 2 otherwise. The column
 * count is chosen when the view is created and again on each configuration change. The adapter is
 * built once in onCreateView. Between onStart and onStop the fragment listens on the default
 * EventBus and redraws every course when the purchased products change.
 */
package com.miravo.scratchfree.ui.tutorial

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.scratchfree.R
import com.miravo.scratchfree.navigationBarHeightPixelSize
import com.miravo.scratchfree.message.STEvent_PurchasedProductsChanged
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class STTutorialCourseSelectFragment : Fragment() {

    private lateinit var recyclerView : RecyclerView

    private lateinit var recyclerViewAdapter: STTutorialCourseAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_tutorial_course_select, container, false)
        val context = this.activity as Context

        // keep the content above the navigation bar
        val heightPixel = context.navigationBarHeightPixelSize
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = heightPixel

        recyclerView = view.findViewById<RecyclerView>(R.id.course_select_recycler_view)
        val configuration = context.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gets 4 columns and portrait 2, so the same list spreads over fewer rows
            // when the screen is wider.
            recyclerView.layoutManager = GridLayoutManager(context, 4)
        } else {
            recyclerView.layoutManager = GridLayoutManager(context, 2)
        }

        val adapter = STTutorialCourseAdapter(context)
        recyclerViewAdapter = adapter
        recyclerView.adapter = adapter

        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can arrive before onCreateView has assigned recyclerView, and
        // reading an unassigned lateinit would throw.
        if (!this::recyclerView.isInitialized) return
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.recyclerView.layoutManager = GridLayoutManager(this.activity, 4)
        } else {
            this.recyclerView.layoutManager = GridLayoutManager(this.activity, 2)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistration in onStop, so events reach this fragment only
        // while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which the adapter notification needs. The
     * event does not say which products changed, so every item is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchasedProductsChanged(event: STEvent_PurchasedProductsChanged) {
        this.recyclerViewAdapter.notifyDataSetChanged()
    }
}
