/*
 * Acts as the fallback delegate that H5StackRegister installs when its builder returns null. Each
 * of its eight callbacks ignores its arguments and returns false.
 */
package stack.base.h5.callback

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * It has no fields, so every instance the fallback creates behaves the same way.
 */
class EmptyActivityDelegate : ActivityDelegate {
    override fun onCreate(savedInstanceState: Bundle?, activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onStart(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onRestart(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onResume(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onPause(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onStop(activity: AppCompatActivity): Boolean {
        return false
    }

    override fun onDestroy(activity: AppCompatActivity): Boolean {
        return false
    }

    /**
     * Like the lifecycle callbacks, this returns false, so a back press gets the same result as
     * every other event.
     */
    override fun onBackPressed(activity: AppCompatActivity): Boolean {
        return false
    }
}
