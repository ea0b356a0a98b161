/*
 * Reuses SplashActivity's startup and overrides only where it goes next, launching
 * STHuaWeiMainActivity.
 */
package com.miravo.scratchfree

import android.content.Intent
import android.os.Bundle

class STHuaWeiSplashActivity : SplashActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun startMainActivity() {
        startActivity(Intent(this, STHuaWeiMainActivity::class.java))
    }
}
