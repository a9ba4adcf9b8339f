/*
 * Checks that ZAPDFActivity opens the file named by the "path" key of its initial-params JSON. The
 * toolbar title is the file name with only its last extension dropped: "report.v2.pdf" gives
 * "report.v2". The file holds just a PDF header and end marker, and the test asserts only that the
 * PDFView exists, not what it rendered.
 */
package com.minofen.bloom.component.views

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import app.config.ViewIds
import com.github.barteksc.pdfviewer.PDFView
import com.minofen.bloom.component.views.pdf.ZAPDFActivity
import com.minofen.stack.info.BaseStackInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PdfViewerTest {
    @Test
    fun opensTheFileFromThePathParam() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "report.v2.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        val params = JSONObject().put("path", file.absolutePath).toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), ZAPDFActivity::class.java)
            .putExtra("data", BaseStackInfo(mInitialParams = params))
        val activity = Robolectric.buildActivity(ZAPDFActivity::class.java, intent).setup().get()

        assertEquals("report.v2", activity.findViewById<Toolbar>(ViewIds.pdfToolbar).title)
        assertNotNull(activity.findViewById<PDFView>(ViewIds.pdfContent))
    }
}
