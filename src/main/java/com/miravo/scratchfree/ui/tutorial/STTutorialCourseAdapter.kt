/*
 * Fills the course grid with one card per entry of STApplication.appCourses, reading that list on
 * every count and bind. Each card shows a cover found by drawable name and a badge that reads
 * purchased, trial or nothing. Tapping a card opens chapter select with the card's position as
 * courseIndex, and that fragment indexes the same list with it.
 */
package com.miravo.scratchfree.ui.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication

class STTutorialCourseAdapter(private val context: Context): RecyclerView.Adapter<STTutorialCourseAdapter.STCourseCardHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): STCourseCardHolder {
        return STCourseCardHolder(LayoutInflater.from(context).inflate(R.layout.recycler_course_card_item, parent, false))
    }

    override fun getItemCount(): Int
        = STApplication.appCourses.size

    override fun onBindViewHolder(holder: STCourseCardHolder, position: Int) {
        val course = STApplication.appCourses[position]
        // getIdentifier returns 0 when no drawable has the appCover name.
        val courseCardCoverResource: Int = context.resources.getIdentifier(course.appCover,"drawable",context.getPackageName());
        // Saved so the click listener, which is set once per holder, uses the position of whatever
        // course the holder shows now.
        holder.coursePosition = position
        holder.coverImage.setImageResource(courseCardCoverResource)
        // Unlocked takes priority, so the trial badge shows only for courses that are not
        // unlocked.
        if (MainActivity.instance.hasUnlocked(course)) {
            holder.boughtText.text = context.resources.getString(R.string.course_card_purchased)
            holder.boughtText.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.alivc_green))
            holder.boughtText.visibility = View.VISIBLE
        }
        else {
            if (course.hasTrialVideos) {
                holder.boughtText.text = context.resources.getString(R.string.course_card_trial_view)
                holder.boughtText.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.alivc_blue))
                holder.boughtText.visibility = View.VISIBLE
            }
            else {
                // Every branch sets the visibility because holders are reused, and a badge left
                // over from an earlier course would otherwise stay on the card.
                holder.boughtText.visibility = View.INVISIBLE
            }
        }
    }

    inner class STCourseCardHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView
            = itemView.findViewById(R.id.course_card_coverimage)
        val boughtText: TextView
            = itemView.findViewById(R.id.course_card_boughttext)

        /**
         * Stays 0 until the first bind. Only clicks on bound cards reach the navigation.
         */
        var coursePosition: Int = 0

        init {
            // The position is read when the card is clicked, not when the listener is made, so
            // recycling does not leave it stale.
            itemView.setOnClickListener { view ->
                val action = STTutorialCourseSelectFragmentDirections.actionNavigationTutorialCourseSelectToChapterSelect()
                action.courseIndex = coursePosition
                view.findNavController().navigate(action)
            }
        }
    }
}
