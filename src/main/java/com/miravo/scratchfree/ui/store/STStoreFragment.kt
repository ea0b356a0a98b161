/*
 * Shows the store as a vertical list of app bundles and redraws the list whenever EventBus reports
 * that the available or purchased products have changed. onCreateView inflates the layout, raises
 * its bottom margin by the navigation bar height and builds the adapter from a snapshot of
 * STApplication.appBundles. The fragment listens for events only between onStart and onStop.
 */
package com.miravo.scratchfree.ui.store

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.navigationBarHeightPixelSize
import com.miravo.scratchfree.message.STEvent_AvailableProductsChanged
import com.miravo.scratchfree.message.STEvent_PurchasedProductsChanged
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class STStoreFragment : Fragment() {
    /**
     * Assigned in onCreateView, which runs before onStart, so both event handlers find it set once
     * they are registered.
     */
    lateinit var recyclerViewAdapter: STStoreBundleAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val fragment_view = inflater.inflate(R.layout.fragment_store, container, false)

        activity!!.apply {
            val context: Context = this
            // The margin is only applied when the inflated root got margin layout params from its
            // container; with a null container there are no params and no margin.
            val navHeight = context.navigationBarHeightPixelSize
            (fragment_view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = navHeight

            fragment_view.findViewById<RecyclerView>(R.id.store_recycler_view).apply {
                layoutManager = LinearLayoutManager(context)
                // toList copies the bundles, so bundles added to or removed from appBundles later
                // are not seen by this adapter; the events below only rebind the rows it already
                // has.
                recyclerViewAdapter = STStoreBundleAdapter(
                    context,
                    STApplication.appBundles.toList()
                )
                adapter = recyclerViewAdapter
            }
        }
        return fragment_view
    }

    /*
        Event Handling
    */

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop so the bus never calls into a stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvailableProductsChanged(event: STEvent_AvailableProductsChanged) {
        // The events carry no detail of which product changed, so every row is rebound.
        recyclerViewAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchasedProductsChanged(event: STEvent_PurchasedProductsChanged) {
        recyclerViewAdapter.notifyDataSetChanged()
    }
}
