/*
 * Declares an empty fragment activity with no behaviour of its own.
 */
package com.minofen.bloom.module.test

import androidx.fragment.app.FragmentActivity

class TestWebViewActivity : FragmentActivity()
