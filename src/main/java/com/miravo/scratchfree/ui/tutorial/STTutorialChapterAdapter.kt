/*
 * Shows a course's chapters as cover-image cards. Tapping a card navigates to lesson selection
 * with the chapter's position and the course's index in STApplication.appCourses. The click
 * listener is installed once per holder, so each holder keeps the position it was last bound to.
 */
package com.miravo.scratchfree.ui.tutorial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.data.STCourse

class STTutorialChapterAdapter(
        private val context: Context,
        private val course: STCourse
    ) : RecyclerView.Adapter<STTutorialChapterAdapter.STChapterCardHolder>() {

    inner class STChapterCardHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val coverImage: ImageView
        /**
         * Updated on every bind because recycled holders move between positions while keeping the
         * same listener.
         */
        var chapterPosition: Int = 0

        init {
            coverImage = itemView.findViewById(R.id.chapter_card_cover_image)
            itemView.setOnClickListener {
                val directions = STTutorialChapterSelectFragmentDirections
                    .actionNavigationTutorialChapterSelectToLessonSelect()
                directions.chapterIndex = chapterPosition
                // indexOf matches by equality and gives -1 when this course is not in appCourses.
                directions.courseIndex = STApplication.appCourses.indexOf(course)
                it.findNavController().navigate(directions)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): STChapterCardHolder {
        val holderView = LayoutInflater.from(context).inflate(R.layout.recycler_chapter_card_item, parent, false)
        return STChapterCardHolder(holderView)
    }

    override fun getItemCount(): Int {
        return course.chapters.count()
    }

    override fun onBindViewHolder(holder: STChapterCardHolder, position: Int) {
        val chapter = course.chapters[position]
        // Looks up a drawable whose name is the chapter's chapterImg string; a missing name gives
        // identifier 0.
        val coverImageIdentifier = context.resources.getIdentifier(chapter.chapterImg, "drawable", context.packageName)
        // The click listener reads this value, so it must be set on each bind for taps to open the
        // chapter now shown.
        holder.chapterPosition = position
        holder.coverImage.setImageResource(coverImageIdentifier)
    }
}
