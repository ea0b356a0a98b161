/*
 * Hosts the app's single activity: a fullscreen, orientation-locked screen whose bottom navigation
 * bar and action bar are driven by one navigation controller. It also acts as an open base for
 * purchases, whose hooks here return defaults (false, null, -1) that a subclass can override. The
 * unlock check and the buy dialog are built on those hooks, so overriding them changes both. The
 * companion object holds the live activity and product sets shared across the process.
 */
package com.miravo.scratchfree

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravo.scratchfree.data.STBundle
import com.miravo.scratchfree.data.STCourse
import com.miravo.scratchfree.data.STIAPProductInfo
import org.greenrobot.eventbus.EventBus

open class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Assigned in onCreate, so reading it before any activity has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: MainActivity

        /**
         * Companion fields live for the whole process, not per activity, so their contents outlast
         * activity recreation.
         */
        val purchasedProductIds: HashSet<String> = HashSet<String>()
        val availableProducts: HashSet<STIAPProductInfo> = HashSet<STIAPProductInfo>()
    }

    val posters = arrayListOf<String>("poster1", "poster2", "poster3", "poster4")

    override fun onStart() {
        super.onStart()

        Log.w("HuaWeiService", "MainActivity -> onStart")
        // Registration is paired with unregistration in onStop; EventBus throws if the same
        // subscriber registers twice, so this pairing must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        Log.w("HuaWeiService", "MainActivity -> onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.w("HuaWeiService", "MainActivity -> onCreate")

        // 横竖屏方向
        updateOrientation()

        // 隐藏状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The fullscreen flag is added before the layout is inflated.
        setContentView(R.layout.activity_main)

        instance = this

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // The controller can only be found after setContentView has inflated nav_host_fragment.
        val navController = findNavController(R.id.nav_host_fragment)

        // 监听页面变化事件
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            if (destination.id == R.id.navigation_aliyun_video_player || destination.id == R.id.navigation_local_video_player) {
                // 播放视频的界面隐藏底部菜单
                navView.visibility = View.GONE
            } else {
                // The bottom bar is hidden on either video player destination and shown on every
                // other one.
                navView.visibility = View.VISIBLE
            }
        }

        // 主界面为顶级页面，不显示返回按钮
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_tutorial_course_select,
                R.id.navigation_store,
                R.id.navigation_ref_scratch_category,
                R.id.navigation_setting
            )
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        // The four destinations listed above count as top-level, so the action bar shows no Up
        // arrow on them.
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
    }



    fun updateOrientation(){
        // Phones are locked to portrait and tablets to landscape.
        requestedOrientation = if (!STApplication.IsPad()) {
            //手机
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            //平板
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
    fun finishApp(){
        finishAndRemoveTask()
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false at the start destination, and the superclass then handles Up.
        return findNavController(R.id.nav_host_fragment).navigateUp()
                || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
    }

    open fun rateThisApp() {

    }

    open fun goToWonderEarthApp() { }

    fun showBuyCourseOrBundleDialog(course: STCourse): AlertDialog {
        // With no product info (the base default), the button shows a generic label without a
        // price.
        val courseInfo = getCourseProductInfo(course)

        val buyCourseButtonText = if(courseInfo != null) {
            String.format("仅购买本教程:%s", courseInfo.localPriceString)
        } else {"购买单个教程"}
        return showAlertWithThreeButtons(
            "购买教程",
            "购买《${course.name}》\n解锁其中所有视频",
            "查看套餐(更划算)",
            {
                // The first button sends the user to the store tab to view bundles.
                val controller = findNavController(R.id.nav_host_fragment)
                controller.navigate(R.id.navigation_store)
            },
            buyCourseButtonText,
            {
                buyCourseProduct(course)
            },
            "取消", {  },

            true)
    }

    /**
     * Base default reports nothing as bought; both overloads feed hasUnlocked.
     */
    open fun hasPurchased(course: STCourse): Boolean{
        return false
    }
    open fun hasPurchased(bundle: STBundle): Boolean{
        return false
    }

    open fun hasUnlocked(course: STCourse): Boolean{
        // A course unlocks if bought directly or if any purchased bundle contains it; for example,
        // a course in bundles A and B unlocks when only B is bought.
        if(hasPurchased(course)) return true
        for (bundle in STApplication.appBundles) {
            if(bundle.courses.contains(course))
                if(hasPurchased(bundle)) return true
        }

        return false
    }

    open fun buyCourseProduct(course: STCourse){

    }

    open fun buyBundleProduct(bundle: STBundle){

    }

    open fun getCourseProductInfo(course: STCourse) : STIAPProductInfo? {
        return null
    }

    open fun getBundleProductInfo(bundle: STBundle) : STIAPProductInfo? {
        return null
    }

    /**
     * -1 is the base value when no price is known.
     */
    open fun getCoursePrice(course: STCourse): Int {
        return -1
    }

    open fun getBundlePrice(bundle: STBundle): Int {
        return -1
    }
}
