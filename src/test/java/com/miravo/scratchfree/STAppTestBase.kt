/*
 * Test helper: starts the app the way the launcher does, with the STS stand-in on this machine, and
 * resets the app's process-wide state around each test.
 */
package com.miravo.scratchfree

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.iap.IapClient
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stsserver.StsServer
import java.io.InputStream
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CountDownLatch

abstract class STAppTestBase {
    private val controllers = ArrayList<ActivityController<*>>()
    private val servers = ArrayList<HttpServer>()
    lateinit var activity: STHuaWeiMainActivity

    @Before
    fun resetApp() {
        System.setProperty("st.sts.aliyun.url", sts.url())
        System.setProperty("st.sts.aws.url", sts.url())
        MainActivity.purchasedProductIds.clear()
        MainActivity.availableProducts.clear()
        IapClient.ownedPurchases.clear()
    }

    @After
    fun closeActivities() {
        controllers.forEach { it.pause().stop().destroy() }
        servers.forEach { it.stop(0) }
    }

    /** Serves body to every GET on 127.0.0.1, each answer once gate opens; returns the URL. */
    fun serve(body: String, gate: CountDownLatch = CountDownLatch(0)): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            gate.await()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        servers.add(server)
        return "http://127.0.0.1:${server.address.port}/"
    }

    /** Starts the launcher and the main activity it sends on to, with consent already given or not. */
    fun launch(consent: Boolean = true): STHuaWeiMainActivity {
        STPreferenceManager.setSignedFirstLaunchPrivacyWindow(consent)
        val splash = Robolectric.buildActivity(STHuaWeiSplashActivity::class.java).setup()
        controllers.add(splash)
        val controller = Robolectric.buildActivity(
            STHuaWeiMainActivity::class.java, shadowOf(splash.get()).nextStartedActivity
        ).setup()
        controllers.add(controller)
        activity = controller.get()
        idle()
        return activity
    }

    /** Starts the app and waits for the store connection (update check, then products). */
    fun launchConnected(): STHuaWeiMainActivity = launch().also { idle(700) }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    val currentFragment: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = currentFragment.requireView().findViewById(id)

    fun rows(id: Int): List<View> = view<ViewGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    fun clickRow(id: Int, position: Int) {
        val group = view<ViewGroup>(id)
        if (group is AdapterView<*>) group.performItemClick(group.getChildAt(position), position, 0)
        else group.getChildAt(position).performClick()
        idle()
    }

    fun navigate(destination: Int, vararg args: Pair<String, Any>) {
        navController.navigate(destination, androidx.core.os.bundleOf(*args))
        idle()
    }

    /** Runs block with the raw resource id reading as json, through the app's own readers. */
    fun <T> withRawJson(id: Int, json: String, block: () -> T): T {
        val field = STApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }
        val original = field.get(null) as Context
        val res = original.resources
        @Suppress("DEPRECATION")
        val patched = object : Resources(res.assets, res.displayMetrics, res.configuration) {
            override fun openRawResource(rawId: Int): InputStream =
                if (rawId == id) json.byteInputStream() else super.openRawResource(rawId)
        }
        field.set(null, object : ContextWrapper(original) {
            override fun getResources() = patched
        })
        try {
            return block()
        } finally {
            field.set(null, original)
        }
    }

    companion object {
        val sts: StsServer by lazy { StsServer() }
    }
}
