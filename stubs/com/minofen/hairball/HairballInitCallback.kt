/*
 * Stand-in for the hairball debug library's HairballInitCallback (not served by any registry).
 */
package com.minofen.hairball

import android.content.Context

class HairballInitCallback(val context: Context)
