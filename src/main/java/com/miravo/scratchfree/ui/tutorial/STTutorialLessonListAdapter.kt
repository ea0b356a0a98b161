/*
 * Binds STLesson rows for a ListView. Row views are reused through a holder kept in the view's
 * tag. Icon and title sizes depend on whether the device is a pad or a phone. Locked lessons get a
 * visible lock icon and a gray title, and lessons that STPreferenceManager reports as watched get
 * a check icon.
 */
package com.miravo.scratchfree.ui.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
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
import com.miravo.scratchfree.STPreferenceManager
import com.miravo.scratchfree.data.STLesson

class STTutorialLessonListAdapter(
    val myContext: Context,
    val resource: Int,
    val lessons: List<STLesson>
) : ArrayAdapter<STLesson>(myContext, resource, lessons) {

    /**
     * The lint warning is suppressed because the holder pattern is done by hand through the view
     * tag.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        val vh: STTutorialLessonRowViewHolder
        // A new row is inflated without attaching it to the parent, its three child views are
        // looked up once, and they are stored in the tag. A recycled row takes them back from the
        // tag, so findViewById runs only once per row view.
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(myContext)
            view = layoutInflater.inflate(resource, parent, false)
            val titleText: TextView =
                view.findViewById(R.id.lesson_row_title_text)
            val checkImage: ImageView =
                view.findViewById(R.id.lesson_row_check_image)
            val lockImage: ImageView =
                view.findViewById(R.id.lesson_row_lock_image)
            vh = STTutorialLessonRowViewHolder(titleText, checkImage, lockImage)
            view.tag = vh
        } else {
            view = convertView
            // The cast assumes every convertView was created by this adapter and carries its
            // holder.
            vh = view.tag as STTutorialLessonRowViewHolder
        }

        val lesson = getItem(position)
        // getItem can return null, and then the title is cleared.
        vh.titleText.text = lesson?.name

        if (STApplication.IsPad()) {
            val imageSize = this.myContext.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_pad)
            vh.checkImage.layoutParams.width = imageSize
            vh.checkImage.layoutParams.height = imageSize
            vh.lockImage.layoutParams.width = imageSize
            vh.lockImage.layoutParams.height = imageSize
            // The size is passed in pixels because getDimension already converts the resource to
            // pixels, so it must not be scaled again.
            vh.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myContext.resources.getDimension(STConstants.padTextSize))
        } else {
            val imageSize = this.myContext.resources.getDimensionPixelSize(R.dimen.list_view_lesson_image_size_phone)
            vh.checkImage.layoutParams.width = imageSize
            vh.checkImage.layoutParams.height = imageSize
            vh.lockImage.layoutParams.width = imageSize
            vh.lockImage.layoutParams.height = imageSize
            vh.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myContext.resources.getDimension(STConstants.phoneTextSize))
        }

        // Each branch sets both the visibility and the color, because a recycled row keeps
        // whatever the previous lesson left. A null lesson shows as locked.
        if (lesson?.isUnlocked() == true) {
            vh.lockImage.visibility = View.INVISIBLE
            vh.titleText.setTextColor(Color.BLACK)
        } else {
            vh.lockImage.visibility = View.VISIBLE
            vh.titleText.setTextColor(Color.GRAY)
        }
        if (lesson != null && STPreferenceManager.hasWatchedLesson(lesson)) {
            vh.checkImage.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or
            // not the check is shown.
            vh.checkImage.visibility = View.INVISIBLE
        }
        return view
    }

    data class STTutorialLessonRowViewHolder(
        val titleText: TextView,
        val checkImage: ImageView,
        val lockImage: ImageView
    )

}
