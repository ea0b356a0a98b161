/*
 * Shows the chapters of one course in a grid, with the course's banner, an optional trailer button
 * and a buy button. The course is picked once in onCreateView by the navigation argument
 * courseIndex from STApplication.appCourses, and that same object feeds the adapter, the banner,
 * the trailer and the buy button. The grid has four columns in landscape and two otherwise, and
 * the count is reapplied on configuration changes. Between onStart and onStop the fragment is
 * registered on the default EventBus. A purchase change rebinds the grid and the buy button, while
 * an availability change refreshes only the button.
 */
package com.miravo.scratchfree.ui.tutorial

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravo.scratchfree.MainActivity
import com.miravo.scratchfree.R
import com.miravo.scratchfree.STApplication
import com.miravo.scratchfree.navigationBarHeightPixelSize
import com.miravo.scratchfree.data.STCourse
import com.miravo.scratchfree.message.STEvent_AvailableProductsChanged
import com.miravo.scratchfree.message.STEvent_PurchasedProductsChanged
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class STTutorialChapterSelectFragment : Fragment() {

    /**
     * Built in onCreateView, which always runs before onStart registers for events, so the event
     * handlers find it set.
     */
    private lateinit var recyclerViewAdapter : STTutorialChapterAdapter
    val args: STTutorialChapterSelectFragmentArgs by navArgs()
    lateinit var course : STCourse
    lateinit var recyclerView : RecyclerView
    lateinit var buyButton : Button


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_tutorial_chapter_select, container, false)
        val activity = activity as Context

        /**
         * 底部留出导航栏的高度
         */
        val navigationBarHeight = activity.navigationBarHeightPixelSize
        // The safe cast skips the margin when the inflated root has no margin params, which is the
        // case when there was no container to build them from.
        val viewLayoutParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
        viewLayoutParams?.bottomMargin = navigationBarHeight

        // Set up recycler view properties
        recyclerView = rootView.findViewById(R.id.chapter_select_recycler_view)
        // Only landscape gets four columns; portrait and undefined orientations fall back to two.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.layoutManager = GridLayoutManager(activity,4)
        } else {
            recyclerView.layoutManager = GridLayoutManager(activity,2)
        }

        val courseIndex = args.courseIndex
        // courseIndex must be a valid position in appCourses. STTutorialCourseAdapter passes the
        // tapped card's position, which indexes the same list.
        course = STApplication.appCourses[courseIndex]
        recyclerViewAdapter = STTutorialChapterAdapter(activity,course)
        recyclerView.adapter = recyclerViewAdapter


        // Buy button
        buyButton = rootView.findViewById(R.id.chapter_select_buy_button)
        // Both buyButton and course must be assigned first, because updateBuyButton returns early
        // while buyButton is unset.
        updateBuyButton()

        // Course banner image
        val courseBannerImage = rootView.findViewById<ImageView>(R.id.chapter_select_banner_image)
        // The banner is looked up by drawable name, and getIdentifier returns 0 when no drawable
        // has that name.
        val courseBannerImageResource = activity.resources.getIdentifier(course.banner,"drawable",activity.packageName)
        courseBannerImage.setImageResource(courseBannerImageResource)

        val previewButton = rootView.findViewById<Button>(R.id.chapter_select_preview_button)
        // An empty trailer hides the button with INVISIBLE, so it still takes up its space in the
        // layout.
        if (course.trailer.length > 0) {
            previewButton.visibility = View.VISIBLE
            previewButton.setOnClickListener {
                // Opens the video player with the trailer as the first argument and an empty
                // string as the second.
                val action = STTutorialChapterSelectFragmentDirections.actionNavigationTutorialChapterSelectToNavigationLocalVideoPlayer(course.trailer, "")
                rootView.findNavController().navigate(action)
            }
        }
        else{
            previewButton.visibility = View.INVISIBLE
        }

        return rootView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Guards against calls that come before onCreateView has assigned the list.
        if (!this::recyclerView.isInitialized) { return }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Swapping the layout manager changes the column count but keeps the existing adapter
            // and its data.
            recyclerView.layoutManager = GridLayoutManager(activity,4)
        } else {
            recyclerView.layoutManager = GridLayoutManager(activity,2)
        }
    }

    /**
     * Puts the button in one of two states: disabled with a fixed label and tint, or enabled and
     * opening the purchase dialog.
     */
    private fun updateBuyButton() {
        if (!this::buyButton.isInitialized) { return }
        if (MainActivity.instance.hasUnlocked(course)) {
            buyButton.isEnabled = false
            buyButton.text = "已购买"
            buyButton.backgroundTintList = ContextCompat.getColorStateList(activity as Context, R.color.chapter_select_buy_button_bg_disabled)
        }
        else {
            buyButton.backgroundTintList = ContextCompat.getColorStateList(activity as Context, R.color.chapter_select_buy_button_bg_enabled)
            buyButton.isEnabled = true
            // Each call replaces the previous listener. In the disabled branch the old listener
            // stays, but a disabled button gets no clicks.
            buyButton.setOnClickListener {
                MainActivity.instance.showBuyCourseOrBundleDialog(course)
            }
            // Without product info the label has no price. onAvailableProductsChanged calls this
            // again, so the label is rebuilt when that info changes.
            val courseProductInfo = MainActivity.instance.getCourseProductInfo(course)
            if (courseProductInfo != null) {
                buyButton.text = String.format("购买:%s", courseProductInfo.localPriceString)
            }
            else {
                buyButton.text = "购买"
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the fragment is registered at most once and
        // gets no events while stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery runs the handler on the UI thread, which it needs because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchasedProductsChanged(event: STEvent_PurchasedProductsChanged) {
        // Every chapter cell is rebound, since a purchase can change how any of them is shown.
        recyclerViewAdapter.notifyDataSetChanged()
        updateBuyButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvailableProductsChanged(event: STEvent_AvailableProductsChanged) {
        updateBuyButton()
    }
}
