/*
 * The launcher's base: it sends the user on to the main screen through startMainActivity and
 * finishes, so the splash does not stay on the back stack. Store variants override
 * startMainActivity to start their own main activity.
 */
package com.miravo.scratchfree

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startMainActivity()
        finish()
    }

    open fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }
}
