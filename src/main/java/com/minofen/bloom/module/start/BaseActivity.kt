/*
 * Sets the layout from getLayoutId as the content view in onCreate, then calls initViews before
 * initData, so subclass hooks run after the views exist.
 */
package com.minofen.bloom.module.start

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initData()
    }

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun initData() {}
}
