/*
 * Lets a host hook into each lifecycle step and the back press of an AppCompatActivity. Every
 * callback receives the activity and returns a Boolean.
 */
package stack.base.h5.callback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

interface ActivityDelegate {
    /**
     * Following Android convention, savedInstanceState is null on a first creation and non-null
     * when the activity is recreated.
     */
    fun onCreate(savedInstanceState: Bundle?, activity: AppCompatActivity): Boolean

    fun onStart(activity: AppCompatActivity): Boolean

    fun onRestart(activity: AppCompatActivity): Boolean

    fun onResume(activity: AppCompatActivity): Boolean

    fun onPause(activity: AppCompatActivity): Boolean

    fun onStop(activity: AppCompatActivity): Boolean

    fun onDestroy(activity: AppCompatActivity): Boolean

    fun onBackPressed(activity: AppCompatActivity): Boolean
}
