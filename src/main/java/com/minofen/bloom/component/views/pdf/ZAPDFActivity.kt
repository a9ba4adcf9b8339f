/*
 * Shows a local PDF file, whose path arrives as JSON in the launch intent, in a horizontally
 * swiped viewer with a toolbar titled by the file name. onCreate reads the "data" parcelable,
 * parses its initial params, checks the file and only then loads the viewer and sets up the
 * toolbar. The early exit, the toolbar navigation icon and the back key all leave through
 * StackHelper's clearStacks rather than finish().
 */
package com.minofen.bloom.component.views.pdf

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.config.ViewIds
import app.stack.StackHelper
import app.core.lib.common.ProcessState.JsonUtils
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.minofen.stack.info.BaseStackInfo
import group.za.bloom.R
import java.io.File

class ZAPDFActivity : AppCompatActivity() {
    private fun setToolbar(title: String): Toolbar? {
        val toolbar = findViewById<Toolbar>(ViewIds.pdfToolbar) ?: return null
        findViewById<Toolbar>(ViewIds.pdfToolbar).title = title
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        toolbar.setNavigationOnClickListener {
            // when toolbar back iconBack's clicked
            StackHelper.defaultInstance.clearStacks()
        }
        return toolbar
    }

    /**
     * Returning true for both the down and the up event consumes the whole back key pair, so the
     * default back handling never runs, while clearStacks fires once on release.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // consume KEYCODE_BACK and close on release
            if (event.action == KeyEvent.ACTION_UP) {
                StackHelper.defaultInstance.clearStacks()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set before setContentView so the inflated layout picks it up.
        setTheme(R.style.InteractiveTheme)
        setContentView(R.layout.activity_pdf_layout)
        // initializing
        val stackInfo = intent.getParcelableExtra("data") as BaseStackInfo?
        val params = JsonUtils.parseJsonObject(stackInfo?.mInitialParams ?: "{}")
        val file = File(params.optString("path"))
        // Only an existing file whose name ends in "pdf" is opened; anything else clears the
        // stacks and returns before the viewer or toolbar is touched.
        if (!file.exists() || !file.name.endsWith("pdf")) {
            StackHelper.defaultInstance.clearStacks()
            return
        }
        // The viewer opens at page 0, pages are swiped sideways, and a scroll handle is attached;
        // if the PDFView is absent from the layout, the chain yields null and the elvis throws.
        findViewById<PDFView>(ViewIds.pdfContent)?.fromFile(file)?.apply {
            defaultPage(0)
            swipeHorizontal(true)
            scrollHandle(DefaultScrollHandle(this@ZAPDFActivity))
            spacing(10)
        }?.load() ?: throw NullPointerException()
        // The title drops only the last extension, so "report.final.pdf" becomes "report.final",
        // and a name without a dot is kept whole.
        setToolbar(file.name.substringBeforeLast(".", file.name))
    }
}
