/*
 * Backs out of the app: with more than one stack and a Flutter stack on top it clears the stacks,
 * otherwise it opens the launcher home screen, falling back to a back press and a process kill if
 * that launch throws.
 */
package com.minofen.bloom.module.start.task.stage1

import android.content.Intent
import android.os.Process
import app.bloom.init.StackInitTask
import app.stack.StackHelper
import com.minofen.stack.IVStackManager
import com.minofen.stack.StackType

/**
 * Home切入后台
 */
class HomeLauncher(val stackInitTask: StackInitTask) : () -> Unit {
    override fun invoke() {
        // Example: two stacks with Flutter on top clear them, while one stack or a native top goes
        // to the home screen.
        if (StackHelper.defaultInstance
                .stackSize > 1 && StackHelper.defaultInstance
                .topStack()?.stackType == StackType.FLUTTER
        ) {
            StackHelper.defaultInstance
                .clearStacks()
        } else {
            try {
                val i = Intent(Intent.ACTION_MAIN)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                i.addCategory(Intent.CATEGORY_HOME)
                stackInitTask.context.startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
                IVStackManager.sharedInstance
                    .mCurrencyActivity
                    .onBackPressed()
                Process.killProcess(Process.myPid())
            }
        }
    }
}
