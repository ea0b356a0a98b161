/*
 * Block reference and settings.
 */
package com.miravo.scratchfree

import android.content.Intent
import android.net.Uri
import android.content.pm.ResolveInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Both tests start from the launcher and move through the real navigation graph, so they check the
 * screens as the app builds them from its bundled data.
 */
@RunWith(RobolectricTestRunner::class)
class STReferenceSettingTest : STAppTestBase() {

    /**
     * rows only sees children that are laid out. Every section and row checked must therefore fit
     * on screen, and the first test asks for a screen 1000dp tall for that reason.
     */
    private fun section(position: Int) =
        rows(R.id.ref_scratch_category_recycler_view)[position].findViewById<ListView>(R.id.ref_scratch_category_item_listview)

    /**
     * Reads the title of the most recently shown dialog, so each call checks whichever dialog the
     * last click opened.
     */
    private fun dialogTitle() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    @Config(qualifiers = "w411dp-h1000dp")
    fun referenceOpensCategoryBlocksAndBlockPage() {
        launch()
        navigate(R.id.navigation_ref_scratch_category)
        val sections = rows(R.id.ref_scratch_category_recycler_view)
        assertEquals(listOf("基础积木", "扩展积木"), sections.map { it.findViewById<TextView>(R.id.ref_scratch_category_item_title).text.toString() })
        // The first section holds 8 base categories and the second holds 4 extension categories.
        assertEquals(8, section(0).childCount)
        assertEquals(4, section(1).childCount)
        assertEquals("音乐", section(1).getChildAt(0).findViewById<TextView>(R.id.ref_scratch_category_row_name_text).text.toString())

        section(1).performItemClick(section(1).getChildAt(0), 0, 0)
        idle()
        // Extension categories come after the 8 base ones in the flat category list. Clicking the
        // first extension row (row 0) therefore navigates with index 8 + 0 = 8.
        assertEquals(8, navController.currentBackStackEntry!!.arguments!!.getInt("ref_scratch_categoryIndex"))
        assertEquals("音乐", view<TextView>(R.id.ref_scratch_block_select_category_title).text.toString())
        val blocks = rows(R.id.ref_scratch_block_select_item_listview)
        // Block rows are numbered from 1, not from the list position.
        assertEquals(listOf("1", "2", "3"), blocks.map { it.findViewById<TextView>(R.id.ref_scratch_block_select_row_index).text.toString() })
        val block = STApplication.appRefScratchBlocks.first { it.category.name == "music" }
        val density = activity.resources.displayMetrics.density
        // The image height in pixels is the block's rowHeight times the density times 0.6. For
        // example, a rowHeight of 50 at density 2 gives 60 pixels.
        assertEquals((block.rowHeight * density * 0.6).toInt(), blocks[0].findViewById<ImageView>(R.id.ref_scratch_block_select_row_image).layoutParams.height)

        clickRow(R.id.ref_scratch_block_select_item_listview, 0)
        assertEquals(R.id.navigation_ref_scratch_webview, navController.currentDestination!!.id)
        assertEquals(block.name, view<TextView>(R.id.webview_ref_scratch_title).text.toString())
        assertEquals("file:///android_asset/${block.htmlUrl}.html", shadowOf(view<WebView>(R.id.webview_ref_scratch_block)).lastLoadedUrl)
        // Every block in the reference must have a bundled page, and that page must contain the
        // block's name.
        for (b in STApplication.appRefScratchBlocks) {
            assert(activity.assets.open(b.htmlUrl + ".html").reader().readText().contains(b.name))
        }
    }

    @Test
    fun settingsOpenStorePagesAndDialogs() {
        launch()
        navigate(R.id.navigation_setting)
        view<Button>(R.id.setting_rate_button).performClick()
        idle()
        assertEquals("https://appstore.huawei.com/app/CYOUR_APP_ID", shadowOf(activity).nextStartedActivity.dataString)

        // Registers an activity for the market intent so that it resolves. The assertions below
        // then check that the button starts exactly that intent, bound to the market package.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.miravo.globe.huawei")).setPackage("com.huawei.appmarket")
        shadowOf(activity.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.huawei.appmarket"; name = "Market" }
        })
        view<Button>(R.id.setting_wonder_earth_button).performClick()
        idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=com.miravo.globe.huawei", opened.dataString)
        assertEquals("com.huawei.appmarket", opened.`package`)

        // Each button opens its own dialog, so dialogTitle reads a different dialog after each
        // click.
        view<Button>(R.id.setting_privacy_button).performClick()
        assertEquals("用户隐私政策", dialogTitle())
        view<Button>(R.id.setting_contact_button).performClick()
        assertEquals("联系方式", dialogTitle())
    }
}
