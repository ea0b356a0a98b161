/*
 * Shows the lessons of one chapter as a list, with the chapter picked by the course and chapter
 * indexes passed as navigation arguments. Tapping an unlocked lesson opens a local or streamed
 * video player. Tapping a locked lesson opens the purchase dialog for its course through the main
 * activity. While the fragment is started it listens on the default EventBus: purchase and
 * watch-preference changes redraw the rows, and product-list changes rebuild a purchase dialog
 * that is still showing.
 */
package com.miravo.scratchfree.ui.tutorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController

import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.navigationBarHeightPixelSize
import com.miravo.scratchfree.data.STChapter
import com.miravo.scratchfree.data.STCourse
import com.miravo.scratchfree.data.STLesson
import com.miravo.scratchfree.message.STEvent_AvailableProductsChanged
import com.miravo.scratchfree.message.STEvent_LessonWatchPreferencesChanged
import com.miravo.scratchfree.message.STEvent_PurchasedProductsChanged

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class STTutorialLessonSelectFragment : Fragment() {

    val args: STTutorialLessonSelectFragmentArgs by navArgs()

    private lateinit var listViewAdapter: STTutorialLessonListAdapter

    private var wantToShowRewardAdWhenLoaded: Boolean = false
    private var pendingWatchingLesson: STLesson? = null

    private var wantToShowFullScreenAdWhenLoaded: Boolean = false

    private var rewardAdVerified: Boolean = false

    private lateinit var progressBar: ProgressBar

    /**
     * Holds the dialog returned by the last showBuyCourseOrBundleDialog call without keeping it
     * alive; it is replaced on every locked-lesson tap and on every rebuild.
     */
    private var buyCourseOrBundleAlertDialogRef: WeakReference<AlertDialog>? = null

    /**
     * Assigned in onCreateView; the event handlers read its parentCourse, which works because
     * onStart, where they are registered, runs after the view is created.
     */
    lateinit var chapter: STChapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_tutorial_lesson_select, container, false)

        val context = activity as Context

        (activity as AppCompatActivity).supportActionBar?.show()

        // 进度条
        progressBar = root.findViewById(R.id.lesson_select_progress_bar)

        // The root is inflated with its container, so it can carry margin params; if the container
        // is null the params are null and no margin is applied.
        val navigationBarHeight = context.navigationBarHeightPixelSize
        (root.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            bottomMargin = navigationBarHeight
        }

        // 课程标题
        val courseIndex = args.courseIndex
        val chapterIndex = args.chapterIndex
        // The indexes are not range-checked, so an index past the end throws here.
        val course = STApplication.appCourses[courseIndex]
        chapter = course.chapters[chapterIndex]

        val chapterTitle = root.findViewById<TextView>(R.id.lesson_select_chapter_title)
        chapterTitle.text = chapter.name

        val listView = root.findViewById<ListView>(R.id.listview_lessons)

        // Listview
        val lessons = chapter.lessons.toList()
        // The adapter gets a copy of the lesson list in the same order, so the click position also
        // indexes chapter.lessons directly.
        listViewAdapter = STTutorialLessonListAdapter(context, R.layout.list_lesson_row_item, lessons)
        listView.adapter = listViewAdapter

        listView.onItemClickListener = AdapterView.OnItemClickListener {
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long ->

            pendingWatchingLesson = null
            val lesson = chapter.lessons[position]
            if (lesson.isUnlocked()) {
                playLesson(lesson, findNavController())
            }
            else {
                buyCourseOrBundleAlertDialogRef = WeakReference(MainActivity.instance.showBuyCourseOrBundleDialog(course))
            }
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the handlers below only run while the fragment is
        // started and the adapter exists.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun playLesson(
            lesson: STLesson,
            controller: NavController
    ) {
        // A non-empty local video name wins; for example, null or "" falls through to the streamed
        // player with aliyunVideoId.
        if (!lesson.localVideoName.isNullOrEmpty()) {
            val action = STTutorialLessonSelectFragmentDirections
                .actionNavigationTutorialLessonSelectToLocalVideoPlayer(lesson.localVideoName, lesson.id)
            controller.navigate(action)
        }
        else {
            val action = STTutorialLessonSelectFragmentDirections
                .actionNavigationTutorialLessonSelectToAliyunVideoPlayer(lesson.aliyunVideoId, lesson.id)
            controller.navigate(action)
        }
    }



    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the bar is visible.
        activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchasedProductsChanged(event: STEvent_PurchasedProductsChanged) {
        // Redraws the rows so lock states reflect the new purchases.
        listViewAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvailableProductsChanged(event: STEvent_AvailableProductsChanged) {
        val alertDialog = buyCourseOrBundleAlertDialogRef?.get()
        // Only a dialog that still exists and is on screen is replaced; a dismissed or collected
        // one is left alone.
        if (alertDialog != null && alertDialog.isShowing) {
            alertDialog.dismiss()
            // The dismissed dialog is rebuilt from the chapter's parent course so it shows the new
            // products; if there is no parent course, no dialog is shown and the reference is
            // kept.
            chapter.parentCourse?.let {
                buyCourseOrBundleAlertDialogRef = WeakReference(MainActivity.instance.showBuyCourseOrBundleDialog(it))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLessonWatchedPreferencesChanged(event: STEvent_LessonWatchPreferencesChanged) {
        // Redraws the rows so watched markers follow the changed preferences.
        listViewAdapter.notifyDataSetChanged()
    }
}
