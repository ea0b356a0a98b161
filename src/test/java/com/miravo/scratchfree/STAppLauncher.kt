/*
 * Not a test: the host's part at launch, run by `mvn test -Dtest=STAppLauncher`. It starts the STS
 * stand-in on this machine and points the app at it, starts the launcher activity, hands the intent
 * it sends to STHuaWeiMainActivity, waits out the delayed privacy dialog, prints what the screen
 * shows and saves a screenshot of it to target/launcher.png.
 */
package com.miravo.scratchfree

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stsserver.StsServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class STAppLauncher {
    @Test
    fun launch() {
        val sts = StsServer()
        System.setProperty("st.sts.aliyun.url", sts.url())
        System.setProperty("st.sts.aws.url", sts.url())
        try {
            val splash = Robolectric.buildActivity(STHuaWeiSplashActivity::class.java).setup().get()
            val next = shadowOf(splash).nextStartedActivity
            val activity = Robolectric.buildActivity(STHuaWeiMainActivity::class.java, next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

            val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
            val dialog = ShadowDialog.getLatestDialog()
            println("LAUNCHER: action bar: " + activity.supportActionBar?.title)
            println("LAUNCHER: tabs: " + (0 until tabs.size()).joinToString(", ") { tabs.getItem(it).title })
            println("LAUNCHER: dialog: " + dialog?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text)

            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            screen.draw(canvas)
            dialog?.window?.decorView?.let {
                canvas.drawColor(Color.argb(128, 0, 0, 0))
                canvas.translate((screen.width - it.width) / 2f, (screen.height - it.height) / 2f)
                it.draw(canvas)
            }
            val file = File("target/launcher.png").absoluteFile
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("LAUNCHER: screenshot: $file")
        } finally {
            sts.stop()
        }
    }
}
