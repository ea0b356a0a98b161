/*
 * Supplies a RecyclerView of store bundles. Each row shows the bundle name, a buy button, a
 * savings label and a nested ListView of the bundle's courses. onCreateViewHolder gives every row
 * its own STStoreBundleCourseRowAdaptor, which starts empty, and onBindViewHolder refills it on
 * each bind. Prices and purchase state are read from MainActivity.availableProducts and
 * MainActivity.instance at bind time. A row therefore reflects whatever product data had loaded
 * when it was last bound. Buying is handed to MainActivity.
 */
package com.miravo.scratchfree.ui.store

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.STConstants
import com.miravo.scratchfree.data.STBundle
import com.miravo.scratchfree.data.STCourse

class STStoreBundleAdapter(private val context: Context, private val bundles: List<STBundle>) :
    RecyclerView.Adapter<STStoreBundleAdapter.STBundleViewHolder>() {
    val TAG = "StoreFragment"
    /**
     * Caches the row's views and its inner adapter so binding needs no repeated lookups.
     * bundlePosition records the index last bound to this holder.
     */
    inner class STBundleViewHolder(itemView: View, val titleText: TextView, val button: Button, val totalSaveText: TextView, val courseRowAdaptor:STStoreBundleCourseRowAdaptor) :
        RecyclerView.ViewHolder(itemView) {
            var bundlePosition = 0
            init {
                itemView.setOnClickListener {
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): STBundleViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_store_bundle_item, parent, false)
        var listView: ListView = view.findViewById<ListView>(R.id.store_bundle_item_listview)
        // The adapter starts with an empty list. setNotifyOnChange(true) makes the clear and
        // addAll calls in onBindViewHolder refresh the nested ListView.
        val myAdaptor = STStoreBundleCourseRowAdaptor(context, R.layout.list_store_bundle_row_item, ArrayList<STCourse>())
        myAdaptor.setNotifyOnChange(true)
        listView.adapter = myAdaptor
        val titleText: TextView = view.findViewById(R.id.store_bundle_item_title)
        val button: Button = view.findViewById(R.id.store_bundle_item_buy_button)
        val totalSaveText: TextView = view.findViewById(R.id.store_bundle_item_total_save_text)
        return STBundleViewHolder(view, titleText, button, totalSaveText, myAdaptor)
    }

    override fun onBindViewHolder(holder: STBundleViewHolder, position: Int) {
        holder.bundlePosition = position
        val bundle = bundles[position]
        holder.titleText.text = bundle.name
        if (STApplication.IsPad()) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(STConstants.padTitleTextSize))
            holder.totalSaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(STConstants.padTextSize))
        } else {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(STConstants.phoneTitleTextSize))
            holder.totalSaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(STConstants.phoneTextSize))
        }
        // -1 means no known savings. The label stays hidden unless totalSale ends up above zero.
        var totalSale = -1
        var bundlePriceString: String? = ""
        // Savings are worked out only after product info has loaded. For example, courses priced
        // 30 and 40 give bundlePrice 70, and a bundle product priced 50 gives totalSale 20.
        if (MainActivity.availableProducts.isNotEmpty()) {
            var bundlePrice = 0
            var canCalculateBundlePrice = true
            for (course in bundle.courses) {
                var coursePrice =  MainActivity.instance.getCoursePrice(course)
                // A course price of zero or less stops the sum. A partial total is therefore never
                // compared against the bundle price.
                if (coursePrice > 0) {
                    bundlePrice += coursePrice
                } else {
                    canCalculateBundlePrice = false
                    break
                }
            }
            if (canCalculateBundlePrice) {
                var bundleProduct = MainActivity.instance.getBundleProductInfo(bundle)
                // Without bundle product info, bundlePriceString stays empty. The button then
                // shows plain buy text and the savings label is hidden.
                if (bundleProduct != null) {
                    bundlePriceString = bundleProduct.localPriceString
                    totalSale = bundlePrice - bundleProduct.price
                }
            }
        }

        // Purchased state takes priority over price. Both branches set enabled, tint and text
        // because a recycled holder keeps the previous bundle's button state.
        if (MainActivity.instance.hasPurchased(bundle)) {
            holder.button.isEnabled = false
            holder.button.text = "已购买"
            holder.button.backgroundTintList = ContextCompat.getColorStateList(context, R.color.store_buy_button_bg_disabled)
        } else {
            holder.button.isEnabled = true
            holder.button.backgroundTintList = ContextCompat.getColorStateList(context, R.color.store_buy_button_bg_enabled)
            if (!bundlePriceString.isNullOrEmpty()) {
                holder.button.text = String.format("购买 %s",bundlePriceString)
            } else {
                holder.button.text = "购买"
            }
        }
        // The listener is replaced on every bind, so a recycled button always buys the bundle that
        // is currently bound.
        holder.button.setOnClickListener {
            Log.i(TAG, "buying " + bundle.huaweiInAppPurchaseId)
            MainActivity.instance.buyBundleProduct(bundle)
        }

        if (totalSale > 0 ) {

            holder.totalSaveText.text = "节省" + totalSale + "元"
            if (STApplication.IsPad()) {
                holder.totalSaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(STConstants.padTextSize))
            } else {
                holder.totalSaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(STConstants.phoneTextSize))
            }

            // Visibility is set in both branches so recycled rows do not show stale savings.
            // INVISIBLE keeps the label's space, which keeps row heights consistent.
            holder.totalSaveText.visibility = View.VISIBLE
        } else {
            holder.totalSaveText.visibility = View.INVISIBLE
        }
        //list view
        holder.courseRowAdaptor.clear()
        // The list is cleared first so a recycled row does not pile up courses from earlier
        // bundles.
        holder.courseRowAdaptor.addAll(bundle.courses.toList())
        // Forces the nested ListView to redraw its existing row views with the new course data.
        holder.itemView.findViewById<ListView>(R.id.store_bundle_item_listview).invalidateViews()
    }


    override fun getItemCount(): Int {
        return bundles.size
    }

}
