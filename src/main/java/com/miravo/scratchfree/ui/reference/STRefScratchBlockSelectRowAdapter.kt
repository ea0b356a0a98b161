/*
 * Supplies rows for a list of reference blocks. Each row shows a 1-based index and a sprite image.
 * New rows are inflated once, and their two child views are cached in a holder stored in the row's
 * tag. Recycled rows skip findViewById and just reread that tag. The image is looked up as a
 * drawable named after the block's sprite, and its height is scaled from the block's rowHeight.
 */
package com.miravo.scratchfree.ui.reference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.data.STRefScratchBlock

import java.util.Locale

class STRefScratchBlockSelectRowAdapter(private val myContext: Context, private val resource: Int, blocks: List<STRefScratchBlock>) : ArrayAdapter<STRefScratchBlock>(myContext, resource, blocks)
{
    data class STRefScratchBlockSelectRowViewHolder(val indexText: TextView,
                                              val spriteImage: ImageView)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View
    {
        val row: View
        val viewHolder: STRefScratchBlockSelectRowViewHolder

        if (convertView == null)
        {
            val layoutInflater: LayoutInflater = LayoutInflater.from(myContext)
            row = layoutInflater.inflate(resource, parent, false)
            row.tag = STRefScratchBlockSelectRowViewHolder(
                row.findViewById(R.id.ref_scratch_block_select_row_index),
                row.findViewById(R.id.ref_scratch_block_select_row_image)
            )
        }
        else
        {
            row = convertView
        }

        // The cast holds because every row handed back as convertView was created by this
        // adapter's inflate branch, which always sets the tag.
        viewHolder = row.tag as STRefScratchBlockSelectRowViewHolder

        // 行数字
        viewHolder.indexText.text = (position + 1).toString()

        // 行图片
        val item = getItem(position)
        if (item != null)
        {
            // The sprite name is lowercased so it matches drawable resource names, and
            // getIdentifier returns 0 when no such drawable exists.
            val imageId = context.resources.getIdentifier(item.sprite.lowercase(Locale.ROOT), "drawable", context.packageName)
            viewHolder.spriteImage.setImageResource(imageId)
            viewHolder.spriteImage.clipToOutline = true

            val scale = context.resources.displayMetrics.density
            var factor = 0.6
            if (STApplication.IsPad())
            {
                factor = 1.0
            }
            // The height converts rowHeight from dp to pixels, then shrinks it on phones. For
            // example, rowHeight 100 at density 2.0 gives 100 × 2.0 × 0.6 = 120 pixels on a phone,
            // and 200 pixels on a pad.
            val pixels = (item.rowHeight * scale * factor).toInt()
            viewHolder.spriteImage.layoutParams.height = pixels
        }

        return row
    }

}
