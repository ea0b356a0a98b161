/*
 * Hosts the reference category screen. It inflates the layout and raises the bottom margin by the
 * navigation bar height so the content is not covered. It then attaches a vertical RecyclerView
 * that shows the two category sections.
 */
package com.miravo.scratchfree.ui.reference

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

class STRefScratchCategoryFragment : Fragment() {

    lateinit var recyclerViewAdapter: STRefScratchCategoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_ref_scratch_categories, container, false)

        // Requires the fragment to be attached to an activity, otherwise it throws.
        val context = this.activity!!

        //适配界面
        val navigationBarHeight = context.navigationBarHeightPixelSize
        // If the root has no MarginLayoutParams, for example when container is null and no params
        // are set, the margin step is skipped.
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams

        layoutParams?.apply {
            this.bottomMargin = navigationBarHeight
        }

        //Setup Recycler View
        val categoryRecyclerView = view.findViewById<RecyclerView>(R.id.ref_scratch_category_recycler_view)
        categoryRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter gets a copy of the global list. Its sections still read the live global list
        // when binding.
        recyclerViewAdapter = STRefScratchCategoryAdapter(context, STApplication.appRefScratchCategories.toList())
        categoryRecyclerView.adapter = recyclerViewAdapter

        return view
    }

}
