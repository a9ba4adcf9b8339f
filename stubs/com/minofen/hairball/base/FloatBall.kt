/*
 * Stand-in for the hairball debug library's floating ball view (not served by any registry): a
 * plain view.
 */
package com.minofen.hairball.base

import android.content.Context
import android.view.View
import com.minofen.hairball.HairballInitCallback

class FloatBall(context: Context, val callback: HairballInitCallback) : View(context)
