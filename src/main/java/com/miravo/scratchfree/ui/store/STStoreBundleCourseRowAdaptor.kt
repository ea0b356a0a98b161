/*
 * An ArrayAdapter that draws one course per row inside a store bundle card, showing its name, an
 * icon found by drawable resource name, and its local price. getView uses the view-holder pattern.
 * The first time, it inflates a row and stores the found child views in the row's tag. It reuses
 * them when the ListView passes back a recycled view. Price text depends on
 * MainActivity.availableProducts being filled. Icon and text sizes switch between phone and pad
 * values through STApplication.IsPad().
 */
package com.miravo.scratchfree.ui.store

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.STConstants
import com.miravo.scratchfree.data.STCourse

class STStoreBundleCourseRowAdaptor (
    private val myContext: Context,
    private val resource: Int,
    courses: List<STCourse>
) : ArrayAdapter<STCourse>(myContext, resource, courses) {
    /**
     * Cached child views of one row, kept in that row's tag.
     */
    data class STStoreBundleCourseRowViewHolder (
        val courseNameText: TextView,
        val iconImage:ImageView,
        val coursePriceText: TextView
    )

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView : View? = convertView
        var holder: STStoreBundleCourseRowViewHolder? = null
        /**
         * For a new row, inflate with attachToRoot false, because the ListView adds the returned
         * view itself.
         */
        if (rowView == null) {
            val inflater = LayoutInflater.from(myContext)
            rowView = inflater.inflate(resource, parent, false)
            var courseNameText: TextView = rowView.findViewById<TextView>(R.id.store_row_course_name_text)
            val iconImage : ImageView = rowView.findViewById<ImageView>(R.id.store_row_course_icon_image)
            val coursePriceText: TextView = rowView.findViewById<TextView>(R.id.store_row_course_save_text)
            holder = STStoreBundleCourseRowViewHolder(courseNameText, iconImage, coursePriceText)
            rowView.tag = holder
        } else {
            // A recycled row must carry the holder set when it was inflated. A missing tag throws
            // here.
            holder = rowView.tag as STStoreBundleCourseRowViewHolder
        }
        // 设置内容
        holder.courseNameText.text = getItem(position)?.name
        val resources: Resources = context.resources
        val iconName = getItem(position)?.appIcon
        /**
         * Resolves the icon at runtime from the course's appIcon name. getIdentifier returns 0
         * when no matching drawable exists.
         */
        val drawableId = resources.getIdentifier(iconName, "drawable", context.packageName)
        holder.iconImage.setImageResource(drawableId)
        /**
         * Clips the image to its view outline so the icon takes the outline's shape.
         */
        holder.iconImage.setClipToOutline(true)
        /**
         * Starts empty on every bind, so a recycled row never keeps another course's price when
         * products are not loaded or the course has no product info.
         */
        var priceString = ""
        if (MainActivity.availableProducts.isNotEmpty()) {
            // Uses getItem(position)!!, which assumes position is a valid index in this adapter.
            priceString = MainActivity.instance.getCourseProductInfo(getItem(position)!!)?.localPriceString ?: ""
        }
        holder.coursePriceText.text = priceString
        if (STApplication.IsPad()) {
            // Width and height are written into the existing layoutParams on every bind, so
            // recycled rows always get the size for the current device type.
            val size = myContext.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_pad)
            holder.iconImage.layoutParams?.width = size
            holder.iconImage.layoutParams?.height = size
            holder.courseNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.resources.getDimension(STConstants.padTextSize))
            holder.coursePriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.resources.getDimension(STConstants.padTextSize))

        } else {
            val size = myContext.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_phone)
            holder.iconImage.layoutParams?.width = size
            holder.iconImage.layoutParams?.height = size
            holder.courseNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.resources.getDimension(STConstants.phoneTextSize))
            holder.coursePriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.resources.getDimension(STConstants.phoneTextSize))
        }


        return rowView
    }

}
