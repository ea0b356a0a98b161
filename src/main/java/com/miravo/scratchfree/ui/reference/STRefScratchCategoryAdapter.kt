/*
 * Shows the reference categories as a RecyclerView with exactly two sections: row 0 lists the
 * non-extension categories and row 1 lists the extension ones. Each section holds a ListView
 * backed by its own STRefScratchCategoryRowAdaptor. onCreateViewHolder gives each section an empty
 * row adaptor and a click handler, and onBindViewHolder fills that adaptor by filtering
 * STApplication.appRefScratchCategories. The click handler maps the tapped category back to its
 * index in that same global list and navigates to block selection with that index, so the list
 * must be loaded before this adapter is shown.
 */
package com.miravo.scratchfree.ui.reference

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.STConstants
import com.miravo.scratchfree.data.STRefScratchCategory

class STRefScratchCategoryAdapter(private val context: Context, private val categories: List<STRefScratchCategory>): RecyclerView.Adapter<STRefScratchCategoryAdapter.STRefScratchCategoryViewHolder>(){
    private val TAG = "STRefScratchCategoryAdapter"

    /**
     * The holder keeps the nested row adaptor, so rebinding refills the existing adaptor instead
     * of building a new one.
     */
    inner class STRefScratchCategoryViewHolder(itemView: View, val titleText: TextView, val categoryRowAdaptor: STRefScratchCategoryRowAdaptor): RecyclerView.ViewHolder(itemView){
        var viewHolderPosition = 0

        init {
            itemView.setOnClickListener {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): STRefScratchCategoryViewHolder {
        val itemView = LayoutInflater.from(context)
                .inflate(R.layout.recycler_ref_scratch_category_item,parent,false)

        val lv = itemView.findViewById<ListView>(R.id.ref_scratch_category_item_listview)
        val adaptor = STRefScratchCategoryRowAdaptor(
            context,
            R.layout.list_ref_scratch_category_row_item,
            mutableListOf()
        )
        // With notify-on-change on, the clear() and addAll() calls in onBindViewHolder each notify
        // the ListView.
        adaptor.setNotifyOnChange(true)
        lv.adapter = adaptor
        lv.setOnItemClickListener { adapterView, view, i, l ->
            val selectedCategory = adapterView.adapter.getItem(i) as STRefScratchCategory
            val selectedToBlockAct = STRefScratchCategoryFragmentDirections.actionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect()
            // This index counts positions in the full global list, not within the section. For
            // example, an extension category at global index 5 that is shown as the first row of
            // section 1 passes 5. If several entries share the same category value, the first
            // match wins, and no match gives -1.
            val indexOfCategory = STApplication.appRefScratchCategories.indexOfFirst { refScratchCategory ->
                refScratchCategory.category == selectedCategory.category
            }
            selectedToBlockAct.setRefScratchCategoryIndex(indexOfCategory)
            adapterView.findNavController().navigate(selectedToBlockAct)
        }

        val categoryTitleTextView = itemView.findViewById<TextView>(R.id.ref_scratch_category_item_title)

        return STRefScratchCategoryViewHolder(itemView, categoryTitleTextView, adaptor)

    }

    override fun onBindViewHolder(holder: STRefScratchCategoryViewHolder, position: Int) {
        holder.viewHolderPosition = position
        // The position alone picks the section. It is only ever 0 or 1, because getItemCount
        // returns 2.
        holder.titleText.text = if (position == 0) "基础积木" else "扩展积木"
        //Font
        if (STApplication.IsPad()){
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling
            // it a second time.
            holder.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(STConstants.padTitleTextSize)
            )
        }else{
            holder.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(STConstants.phoneTitleTextSize)
            )
        }

        val categories = mutableListOf<STRefScratchCategory>()

        // Extension categories go to position 1 and all others to position 0. Within each section,
        // rows keep the order of the global list.
        STApplication.appRefScratchCategories.forEach { refScratchCategory ->
            if (refScratchCategory.isExtension && position == 1){
                categories.add(refScratchCategory)
            }
            else if (!refScratchCategory.isExtension && position == 0){
                categories.add(refScratchCategory)
            }
        }

        // The adaptor is cleared first because a recycled holder may still hold the other
        // section's rows.
        holder.categoryRowAdaptor.clear()
        holder.categoryRowAdaptor.addAll(categories.toList())

        val lv = holder.itemView.findViewById<ListView>(R.id.ref_scratch_category_item_listview)
        // invalidateViews forces the row views that are already on screen to redraw with the new
        // data.
        lv.invalidateViews()

    }


    override fun getItemCount(): Int {
        return 2
    }
}
