/*
 * Hosts a Flutter screen that opens the home.tabs route on creation and calls the superclass
 * resume again 600 ms after onPostResume or onRestart. pendingResume links onPostResume to onPause
 * so a pause can cancel that delayed call.
 */
package com.minofen.bloom.module.test

import android.os.Bundle
import io.flutter.embedding.android.FlutterActivity

internal class TestFlutterActivity : FlutterActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
        // Rendering to the surface stops after the default back handling and before finish().
        flutterEngine?.renderer?.stopRenderingToSurface()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

          flutterEngine?.navigationChannel?.pushRoute("home.tabs")

    }


    override fun onPostResume() {
        super.onPostResume()
        "${this}onPostResume".logD("tester")
        val resume = Runnable { super.onResume() }
        // Stored so onPause can cancel it; the onRestart post is not stored.
        pendingResume = resume
        window.decorView.postDelayed(resume, 600)
    }

    private var pendingResume: Runnable? = null

    override fun onPause() {
        super.onPause()
        pendingResume?.let { window.decorView.removeCallbacks(it) }
        pendingResume = null
    }

    override fun onRestart() {
        super.onRestart()
        "${this}onRestart".logD("tester")
        window.decorView.postDelayed({
            super.onResume()
        }, 600)
    }
}
