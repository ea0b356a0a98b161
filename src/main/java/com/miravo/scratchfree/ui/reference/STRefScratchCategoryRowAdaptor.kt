/*
 * Builds the ListView rows for reference categories, each showing a category name and a drawable
 * icon. It uses the view-holder pattern: a new row stores its two child views in its tag, and a
 * recycled row reads them back instead of searching again. Every call also resets the icon size
 * and text size, choosing pad or phone dimensions from STApplication.IsPad(). Because of this, a
 * recycled row never keeps stale sizing.
 */
package com.miravo.scratchfree.ui.reference

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.STConstants
import com.miravo.scratchfree.data.STRefScratchCategory

class STRefScratchCategoryRowAdaptor(private val myContext: Context,
                                     private val resource: Int,
                                     categories: List<STRefScratchCategory>): ArrayAdapter<STRefScratchCategory>(myContext, resource, categories) {

    data class STRefScratchCategoryRowViewHolder(val categoryNameText: TextView, val iconImage: ImageView)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val result: View
        val holder: STRefScratchCategoryRowViewHolder

        /**
         * A null convertView means a new row must be built; otherwise the passed-in row is reused.
         */
        if (convertView == null){

            //Inflate View
            result = LayoutInflater.from(myContext).inflate(resource, parent, false)

            //Setup ViewHolder
            val nameText = result.findViewById<TextView>(R.id.ref_scratch_category_row_name_text)
            val iconImage = result.findViewById<ImageView>(R.id.ref_scratch_category_row_icon_image)

            holder = STRefScratchCategoryRowViewHolder(nameText, iconImage)
            result.tag = holder
        }else{
            result = convertView
            // This cast relies on every row this adapter returns carrying the holder tag set when
            // the row was built.
            holder = convertView.tag as STRefScratchCategoryRowViewHolder
        }

        val blkCategoryInfo = getItem(position)

        //Setup category name and icon
        holder.categoryNameText.text = blkCategoryInfo?.name
        /**
         * The icon is looked up at runtime as a drawable named by the category's sprite. A name
         * that does not match gives an identifier of 0.
         */
        holder.iconImage.setImageResource(context.resources.getIdentifier(getItem(position)?.sprite, "drawable", context.packageName))
        /**
         * Clips the image to its view outline, so the icon takes the shape of the background's
         * outline.
         */
        holder.iconImage.clipToOutline = true

        if (STApplication.IsPad()){
            val iconSize =  myContext.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_pad)
            // The layout params are changed in place, so the new size applies when the row is next
            // laid out.
            holder.iconImage.layoutParams.width = iconSize
            holder.iconImage.layoutParams.height = iconSize

            holder.categoryNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.resources.getDimension(
                STConstants.padTextSize))
        }else{
            val iconSize =  myContext.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_phone)
            holder.iconImage.layoutParams.width = iconSize
            holder.iconImage.layoutParams.height = iconSize

            holder.categoryNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, myContext.resources.getDimension(
                STConstants.phoneTextSize))
        }

        return result
    }
}
