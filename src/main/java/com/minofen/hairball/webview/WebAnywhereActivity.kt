/*
 * Records an address typed by the user, scanned from a QR code or tapped in a history list, saves
 * it in a persisted history and passes it to the `jump` callback. All shared state lives in
 * companion `lateinit` fields. `history` must be set before `onCreate`, because the adapter is
 * built around it there. `sharedPreferences` and `jump` must be set before any address is opened.
 * Every open path ends in `recordAndOpen`, which adds the address to the set, saves it under the
 * "history" key, refreshes the list and then invokes `jump`.
 */
package com.minofen.hairball.webview

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xuexiang.xqrcode.ui.CaptureActivity
import com.minofen.hairball.R

class WebAnywhereActivity : AppCompatActivity() {

    companion object {

        /**
         * Receives each address only after it has been recorded and saved; reading it before
         * assignment throws UninitializedPropertyAccessException.
         */
        lateinit var jump: (url: String) -> Unit
        lateinit var sharedPreferences: SharedPreferences
        /**
         * Because this is a set, opening an address already in it adds no new row.
         */
        lateinit var history: MutableSet<String>
        lateinit var adapter: HistoryAdapter

        fun openUrl(activity: WebAnywhereActivity, address: String) {
            activity.recordAndOpen(address)
        }

        fun clearHistory(activity: WebAnywhereActivity) {
            history.clear()
            adapter.notifyDataSetChanged()
            // The emptied set is written back, so the cleared history persists.
            sharedPreferences.edit {
                putStringSet("history", history)
            }
        }

        fun startQrScan(activity: WebAnywhereActivity) {
            // Request code 1000 must match the check in `onActivityResult`.
            CaptureActivity.start(activity, 1000, R.style.XQRCodeTheme)
        }

    }

    /**
     * Holds the same set instance as `history`, so edits made elsewhere show up once
     * `notifyDataSetChanged` is called.
     */
    class HistoryAdapter(
        private val dataSet: MutableSet<String>,
        private val onItemClick: (address: String) -> Unit
    ) :
        RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

        class ViewHolder(view: View, onClick: (String) -> Unit) : RecyclerView.ViewHolder(view) {

            val textView: TextView = itemView.findViewById(R.id.textView)

            init {
                // Passes the row's displayed text to the callback, which is the address bound in
                // `onBindViewHolder`.
                textView.setOnClickListener { v: View ->
                    onClick((v as TextView).text.toString())
                }
            }

        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            position: Int
        ): ViewHolder {

            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.history_text_item, viewGroup, false)

            return ViewHolder(view, onItemClick)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // `elementAt` walks the set on each bind, so which address a row shows follows the
            // set's iteration order.
            viewHolder.textView.text = dataSet.elementAt(position)
        }

        override fun getItemCount(): Int {
            return dataSet.size
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled scan or any other request code skips straight to the super call.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            data?.extras?.let { b ->
                // A result type of 1 marks a successful scan
                val resultType = b.getInt("result_type")
                if (resultType == 1) {
                    // A missing "result_data" string opens nothing.
                    b.getString("result_data")?.let {
                        recordAndOpen(it)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_anywhere)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "H5 任意门"
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        val editText = findViewById<EditText>(R.id.web_address_input)
        editText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val urlExplore = findViewById<TextView>(R.id.url_explore)
                // Typing the first character enables the explore button, and deleting the last one
                // disables it again.
                urlExplore.isEnabled = s != null && s.isNotEmpty()
            }

        })

        findViewById<TextView>(R.id.clear).apply {
            setOnClickListener {
                clearHistory(this@WebAnywhereActivity)
            }
        }

        findViewById<ImageView>(R.id.qr_code).apply {
            setOnClickListener {
                startQrScan(this@WebAnywhereActivity)
            }
        }

        findViewById<TextView>(R.id.url_explore).apply {
            setOnClickListener {
                openUrl(
                    this@WebAnywhereActivity,
                    this@WebAnywhereActivity.findViewById<EditText>(R.id.web_address_input).text.toString()
                )
            }
        }

        // Wraps the companion `history` set itself, so `history` must already be initialized when
        // this line runs.
        adapter = HistoryAdapter(history) {
            openUrl(this, it)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.history_list)
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

    }

    fun recordAndOpen(url: String) {
        // The address is added before saving so the stored set includes it; a duplicate address is
        // still saved and opened.
        history.add(url)
        sharedPreferences.edit {
            putStringSet("history", history)
        }
        adapter.notifyDataSetChanged()
        // Called last, so the history is already saved and the list refreshed by the time
        // navigation happens.
        jump.invoke(url)
    }

}
