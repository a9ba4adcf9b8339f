/*
 * Stand-in for the hairball debug library's menu screen (not served by any registry).
 */
package com.minofen.hairball.base

import android.app.Activity

class MenuActivity : Activity()
