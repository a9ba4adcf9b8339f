/*
 * Hosts a WebView in a Fragment. The factory puts the link and display flags into the arguments,
 * and onCreateView reads them, wires up the WebView and its clients, and loads the link once.
 * While Domains.enabled is set, page finishes, URL overrides and resource requests also go to an
 * OfflineWebClient, which may answer requests itself. Page loads are timed by a Firebase
 * Performance trace held in the companion object: a new trace starts on each page start and stops
 * at progress 100 or on a load error. Load errors switch the ContentLayout to a layer picked by
 * network state, with a retry listener, and helpers turn a content or file Uri into a File.
 */
package com.minofen.bloom.component.views.webview

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.FileUtils
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.RequiresApi
import androidx.core.net.toFile
import androidx.fragment.app.Fragment

import app.config.Domains
import app.log.android.LogFacade
import app.web.config.bridge.OfflineWebClient

import com.base.lib.common.view.ContentLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import com.minofen.bloom.component.controller.IVAppController
import com.minofen.bloom.component.views.toast.ZAToastUtil

import group.za.bloom.R

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.HashMap

import kotlin.random.Random

import org.json.JSONException

import app.json.model.JsonMap
import app.plugin.model.analytics.PromiseCallbacks

import app.core.lib.common.ProcessState.JsonUtils

import unnamed.appContext
import unnamed.getDataColumn

/**
 * webview容器，包含了基本的h5离线包
 */
class WebViewFragment(val jsBridgeLifecycleListener: JSBridgeLifecycleListener? = null) :
    Fragment() {
    /**
     * Link from the arguments after addHttpsSchema; stays null when the argument is absent, and
     * then showData loads nothing.
     */
    private var link: String? = null
    /**
     * Set in initViews from the inflated layout and cleared in onDestroy; every use goes through
     * ?., so calls after teardown do nothing.
     */
    private var mWebView: ZAWebView? = null
    /**
     * Set true only by onReceivedError, and reset to false before each loadUrl and each retry;
     * setViewLayer reads it to choose between the error layers and the content layer.
     */
    private var isError = false
    /**
     * Kept between onCreateView calls, so the layout is inflated only once per fragment instance.
     */
    private var rootView: View? = null
    private var bar: ProgressBar? = null
    /**
     * Hides the bar in initViews, stops onProgressChanged from re-showing it, and picks the layer
     * used on retry.
     */
    private var showProgress: Boolean = true
    /**
     * initData reads this with a default of false, while newInstance defaults it to true, so a
     * fragment built without newInstance leaves acceleration off.
     */
    private var isOpenHardware = false
    private var contentLayout: ContentLayout? = null
    /**
     * URL passed to the latest onPageStarted call, including null.
     */
    private var refreshUrl: String? = null
    /**
     * lateinit: reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewTag: String


    /**
     * Companion state is shared by every instance: myTrace and mLoadingUrl belong to the process,
     * so two fragments loading at once overwrite each other's trace.
     */
    companion object {
        const val TAG = "WebViewFragment"
        const val FILECHOOSER_RESULTCODE = 1001
        const val CAMERA_RESULTCODE = 1002

        // Creating my Trace component
        var myTrace: Trace = Firebase.performance.newTrace("H5_Load_Time")
        /**
         * Last non-null URL seen by onPageStarted, sent as the trace's URL attribute; when url is
         * null, the previous page's value is sent again.
         */
        var mLoadingUrl: String = ""

        /**
         * @param link 必须包含scheme
         */
        fun newInstance(
            link: String?,
            isOpenHardware: Boolean = true,
            showProgress: Boolean = true,
            isPullToRefresh: Boolean =  false,
            jsBridgeLifecycleListener: JSBridgeLifecycleListener? = null
        ): WebViewFragment {
            // The listener goes to the constructor, not the Bundle, so a fragment the system
            // recreates through the no-argument constructor gets a null listener.
            val fragment = WebViewFragment(jsBridgeLifecycleListener)
            val args = Bundle()
            // The raw link is stored; initData applies addHttpsSchema when it reads it.
            args.putString("link", link)
            args.putBoolean("isOpenHardware", isOpenHardware)
            args.putBoolean("showProgress", showProgress)
            // initData reads these keys; isPullToRefresh is not stored here.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Offline package client; InnerWebViewClient passes page finishes, URL overrides and
     * intercepted requests to it only while canUseHybrid returns true.
     */
    private val mManisClient: OfflineWebClient = object : OfflineWebClient() {

        // Tags the given properties with biz_type h5_hit in place; null is ignored, and a
        // JSONException from put is only printed.
        override fun hitOfflinePackage(prop: JsonMap?) {
            if (prop == null) {
                return
            }
            try {
                prop.put("biz_type", "h5_hit")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onH5AppUpdate(appCode: String, url: String, isFirstApp: Boolean) {
            val eventData: HashMap<String, String> = HashMap()
            eventData["name"] = "hybirdReload"

        }
    }

    /**
     * Cleared and set to null in onDestroy.
     */
    private var mTitles: HashMap<String, String>? = HashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent means the layout's root LayoutParams are not resolved
        // against container.
        rootView = rootView ?: inflater.inflate(R.layout.webview_fragment, null)
        // Order matters: initData sets showProgress and link, which initViews and showData read,
        // and showData needs the mWebView that initViews finds.
        initData()
        initViews()
        showData()
        return rootView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Unbinds the bridge listener, then tears the WebView down inside runCatching. An exception in
     * any step, such as the cast when the WebView has no ViewGroup parent, ends the block, so
     * later steps like clearing mTitles do not run.
     */
    override fun onDestroy() {
        super.onDestroy()
        jsBridgeLifecycleListener?.onUnbind()
        runCatching {
            mWebView?.run {
                removeAllViews()
                cancelLongPress()
                clearHistory()
                (parent as ViewGroup).removeView(this)
                // The clients are detached after the view is removed, so no callback reaches this
                // fragment after teardown.
                mWebViewClient = null
                setWebChromeClient(null)
            }
            mWebView = null
            mTitles?.clear()
            mTitles = null
        }
    }

    private fun addHttpsSchema(url: String?): String? {
        return if (TextUtils.isEmpty(url)) {
            url
        } else if (url!!.startsWith("://")) {
            ("https" + url)
        } else {
            url
        }
    }


    /**
     * 查询uri对应的_data列，得到文件
     */
    private fun getFileFromUri(context: Context, uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null): File?{
        // Reads only the DATA column. A null cursor, no rows or a missing column gives null, and
        // use closes the cursor on every path.
        val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Files.FileColumns.DATA), selection, selectionArgs, null)
        var file: File? = null
        cursor?.use { it.run {
            if (moveToFirst()) {
                val colIndex = getColumnIndex(MediaStore.Files.FileColumns.DATA)
                if (colIndex != -1) {
                    file = File(getString(colIndex))
                }
            }
        } }
        return file
    }

    private fun initData() {
        arguments?.run {
            link = getString("link")?.let { addHttpsSchema(it) }
            // Defaults to false when the key is absent, unlike the factory default.
            isOpenHardware = getBoolean("isOpenHardware", false)
            if (isOpenHardware) {
                // The flag is set on the host activity's window, so it covers every view in that
                // window, not just this WebView.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
            // Defaults to true, like the factory.
            showProgress = getBoolean("showProgress", true)
        }
    }

    private fun initViews() {
        mWebView = rootView?.findViewById(R.id.webview_body)
        mWebView?.run {
            requestFocus()
            // Clients are set before onBind, so the listener receives a WebView whose clients are
            // already in place.
            mWebViewClient = InnerWebViewClient()
            setWebChromeClient(InnerWebChromeClient())
            jsBridgeLifecycleListener?.onBind(this)
        }

        bar = rootView?.findViewById(R.id.progress_bar)
        bar?.run {
            // The bar starts hidden when showProgress is false; onProgressChanged then never makes
            // it visible.
            if (showProgress) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        contentLayout = rootView?.findViewById(R.id.content_layout)
    }

    private fun showData() {
        // A null link skips loadUrl entirely, so no error toast is shown either.
        link?.let {
            loadUrl(it)
        }
    }

    ///判空，加载网页
    private fun loadUrl(url: String?) {
        // Cleared before loading so that the setViewLayer call at progress 100 shows the content
        // layer, not an error left from an earlier load.
        isError = false
        // 加载网络数据或者本地数据出错
        url?.let {
            mWebView?.loadUrl(it)
        }
        // Reached only by callers that pass null; showData never does.
        if (url == null) {
            ZAToastUtil.showToast("加载错误，请退出后重试！", 2000)
        }
    }

    /**
     * 根据情况设置网络提示
     */
    private fun setViewLayer() {
        LogFacade.info(TAG, "setViewLayer isError=$isError")
        contentLayout?.run {
            if (isError) {
                // 对网路进行检测
                var isNet: Boolean
                // Uses the application context, so the check still works while the fragment is
                // detaching.
                val manager = appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Any exception, such as a SecurityException when network-state permission is
                // missing, counts as offline.
                try {
                    val activeNetwork: NetworkInfo? = manager.activeNetworkInfo
                    isNet = activeNetwork?.isAvailable == true
                } catch (e: Exception) {
                    isNet = false
                }
                // Layer 5 when no available network is found, layer 4 otherwise.
                if (!isNet) {
                    setViewLayer(5)
                } else {
                    setViewLayer(4)
                }
                // A new listener is set on every error pass. On reload it shows the bar and layer
                // 1 when showProgress is true, or layer 0 when it is false, clears isError and
                // reloads the current page.
                setOnReloadListener {
                    if (showProgress) {
                        bar?.run {
                            visibility = View.VISIBLE
                        }
                        setViewLayer(1)
                    } else {
                        setViewLayer(0)
                    }
                    isError = false
                    //再次请求
                    mWebView?.reload()
                }
            } else {
                // Reached after a successful load, because onProgressChanged calls this at 100
                // with isError false.
                setViewLayer(1)
            }
        }
    }

    /**
     * Public entry point. On API 29 and above the content is copied into the external cache
     * through uriToFileQ; below that, the path is worked out from the Uri's authority and scheme.
     * An unmatched Uri leaves path at its initial value, so the result is a File built from that
     * value, not null.
     */
    fun uriToFile(context: Context, uri: Uri): File? {
        // Below API 29 the path is resolved in place instead of being copied. The result is null
        // when a branch set path to null, e.g. when a query or uri.path gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uriToFileQ(context, uri)
        } else {
            var path: String? = ""
            // The resolve label lets the downloads loop leave the whole block with return@resolve
            // once a DATA value is found.
            run resolve@{
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    // A docId of "primary:DCIM/a.jpg" splits into type "primary" and relativePath
                    // "DCIM/a.jpg", giving the external storage directory plus "/DCIM/a.jpg".
                    // Other types leave path unchanged.
                    if ("com.android.externalstorage.documents" == uri.authority) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        var type = ""
                        var relativePath = ""
                        if (!TextUtils.isEmpty(docId) && docId.contains(":")) {
                            // Only the first two parts are used: "primary:a:b" gives relativePath
                            // "a". Trailing empty parts are dropped, so "primary:" fails the size
                            // check.
                            val split = docId.split(":").dropLastWhile { it.isEmpty() }
                            if (split.size >= 2) {
                                type = split[0]
                                relativePath = split[1]
                            }
                        }
                        if ("primary".equals(type, ignoreCase = true)) {
                            path = Environment.getExternalStorageDirectory().toString() + "/" + relativePath
                        }
                    } else if ("com.android.providers.downloads.documents" == uri.authority) {
                        // docId "msf:123" sets path to "123", and a plain "123" is used as is; the
                        // loop below treats path as a numeric id.
                        val docId = DocumentsContract.getDocumentId(uri)
                        if (!TextUtils.isEmpty(docId)) {
                            if (docId.contains(":")) {
                                val split = docId.split(":").dropLastWhile { it.isEmpty() }
                                if (split.size >= 2) {
                                    path = split[1]
                                }
                            } else {
                                path = docId
                            }
                        }
                        val downloadPrefixes = arrayOf(
                            "content://downloads/public_downloads",
                            "content://downloads/my_downloads",
                            "content://downloads/all_downloads"
                        )
                        // Each prefix is tried in order. A non-numeric or null path throws inside
                        // toLong or the !!, and that exception is caught, printed and skipped. The
                        // first non-empty DATA value ends resolution.
                        for (prefix in downloadPrefixes) {
                            try {
                                val dataPath = getDataColumn(
                                    context,
                                    ContentUris.withAppendedId(Uri.parse(prefix), path!!.toLong()),
                                    null,
                                    null
                                )
                                if (!TextUtils.isEmpty(dataPath)) {
                                    path = dataPath
                                    return@resolve
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // 通过文件名拼出下载目录中的路径
                        var cursor: Cursor? = null
                        // Fallback: the file name from _display_name is joined to the external
                        // storage Download folder. This happens only when a row with a non-empty
                        // name exists; otherwise path keeps its id-derived value.
                        try {
                            cursor = context.contentResolver
                                .query(uri, arrayOf("_display_name"), null, null, null)
                            if (cursor != null && cursor.moveToFirst()) {
                                val fileName = cursor.getString(0)
                                if (!TextUtils.isEmpty(fileName)) {
                                    path = Environment.getExternalStorageDirectory().toString() + "/Download/" + fileName
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            cursor?.close()
                        }
                    } else if ("com.android.providers.media.documents" == uri.authority) {
                        // docId "image:42" sets path to "image" and id to "42", then queries the
                        // Images table with _id=42. path is always overwritten by the
                        // getDataColumn result.
                        val docId = DocumentsContract.getDocumentId(uri)
                        var id = ""
                        if (!TextUtils.isEmpty(docId) && docId.contains(":")) {
                            val split = docId.split(":").dropLastWhile { it.isEmpty() }
                            if (split.size >= 2) {
                                path = split[0]
                                id = split[1]
                            }
                        }
                        var contentUri: Uri? = null
                        if ("image" == path) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if ("video" == path) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if ("audio" == path) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        path = getDataColumn(context, contentUri, "_id=?", arrayOf(id))
                    }
                } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                    if ("com.google.android.apps.photos.content" == uri.authority) {
                        // For this authority the last path segment itself is taken as the path.
                        path = uri.lastPathSegment
                    } else if ("com.tencent.mtt.fileprovider" == uri.authority) {
                        // The first 10 characters of the Uri path are dropped, and the rest is
                        // resolved under external storage. It is used only if that file exists;
                        // otherwise path keeps its initial value.
                        val uriPath = uri.path!!
                        val externalFile = File(
                            Environment.getExternalStorageDirectory(),
                            uriPath.substring(10, uriPath.length)
                        )
                        if (externalFile.exists()) {
                            path = externalFile.toString()
                        }
                    } else {
                        // Any other content Uri is resolved through its own DATA column.
                        path = getDataColumn(context, uri, null, null)
                    }
                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    path = uri.path
                }
            }
            path?.let { File(it) }
        }
    }

    /**
     * A file Uri maps straight to its path; requireNotNull throws IllegalArgumentException when
     * that path is null. A content Uri is copied into the external cache under its display name.
     * Without a row, the name is the current millis plus a random 0 to 9998 plus "." and the MIME
     * extension; an unknown type turns into the text "null".
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun uriToFileQ(context: Context, uri: Uri): File? {
        var file: File? = null
        if (uri.scheme == "file") {
            file = File(requireNotNull(uri.path))
        } else if (uri.scheme == "content") {
            // 复制到外部缓存目录
            val contentResolver: ContentResolver = context.contentResolver
            val cursor = contentResolver.query(uri, null, null, null, null)
            val displayName = cursor.use { if (cursor == null || !cursor.moveToFirst()) {
                null
            } else {
                cursor.getString(cursor.getColumnIndex("_display_name"))
            } } ?: ("" + System.currentTimeMillis() + Random.nextInt(0, 9999) + "."
                    + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)))
            // When the provider gives no stream, nothing is copied and the result is null.
            val stream: InputStream? = contentResolver.openInputStream(uri)
            if (stream != null) {
                // Only the final path segment of the display name is used. FileOutputStream
                // truncates an existing file, so a second copy with the same name replaces the
                // first.
                val cacheFilePath = context.externalCacheDir!!.absolutePath + "/" + File(displayName).name
                file = File(cacheFilePath)
                // Nested use closes both streams even if the copy fails.
                stream.use {
                    FileOutputStream(file).use { outputStream ->
                        FileUtils.copy(stream, outputStream)
                    }
                }
            }
        }
        return file
    }

    /**
     * First maps paths under /external, /external_path or /external_files onto external storage:
     * "/external_files/Pictures/a.png" becomes the storage directory plus "/Pictures/a.png".
     * replace removes every occurrence of the prefix, and the result is returned only if it
     * exists.
     */
    private fun uriToFileN(context: Context, uri: Uri): File? {
        val authority = uri.authority
        val scheme = uri.scheme
        val path = uri.path
        if (path != null) {
            val externals = arrayOf("/external", "/external_path", "/external_files")
            for (external in externals) {
                if (path.startsWith("$external/")) {
                    val file = File(
                        Environment.getExternalStorageDirectory().absolutePath + path.replace(external, "")
                    )
                    if (file.exists()) {
                        return file
                    }
                }
            }
        }
        // Checked after the prefix mapping, so a file Uri whose path matches a prefix resolves
        // under external storage.
        if (scheme == "file") {
            return uri.toFile()
        }
        // A content Uri that is not a document Uri falls through to null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                // For "primary:Music/x.mp3" the result is external storage plus "/Music/x.mp3".
                // Other prefixes are compared against storage volume uuids below.
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return File(Environment.getExternalStorageDirectory().toString() + "/" + split[1])
                }
                // 通过反射遍历存储卷，按uuid匹配
                val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // StorageVolume methods are looked up by reflection. Only mounted or mounted_ro
                // volumes are checked, and the primary emulated volume is skipped. A volume whose
                // uuid equals the docId prefix gives its path plus "/" plus the part after the
                // colon.
                val volumeClass = Class.forName("android.os.storage.StorageVolume")
                val getVolumeList = storageManager.javaClass.getMethod("getVolumeList")
                val getUuid = volumeClass.getMethod("getUuid")
                val getState = volumeClass.getMethod("getState")
                val getPath = volumeClass.getMethod("getPath")
                val isPrimary = volumeClass.getMethod("isPrimary")
                val isEmulated = volumeClass.getMethod("isEmulated")
                val volumes = getVolumeList.invoke(storageManager)
                val length = java.lang.reflect.Array.getLength(volumes)
                for (i in 0 until length) {
                    val volume = java.lang.reflect.Array.get(volumes, i)
                    if ("mounted" == getState.invoke(volume) || "mounted_ro" == getState.invoke(volume)) {
                        if (isPrimary.invoke(volume) as Boolean && isEmulated.invoke(volume) as Boolean) {
                            continue
                        }
                        val uuid = getUuid.invoke(volume) as String
                        if (uuid == type) {
                            return File(getPath.invoke(volume).toString() + "/" + split[1])
                        }
                    }
                }
            } else if ("com.android.providers.downloads.documents" == authority) {
                // The id must be numeric: toLong throws NumberFormatException otherwise, and
                // nothing here catches it.
                val id = DocumentsContract.getDocumentId(uri)
                if (!TextUtils.isEmpty(id)) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLong()
                    )
                    return getFileFromUri(context, contentUri)
                }
            } else if ("com.android.providers.media.documents" == authority) {
                // Same type mapping as uriToFile, but an unknown type returns null right away.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                val contentUri: Uri = if ("image" == type) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                } else {
                    return null
                }
                return getFileFromUri(context, contentUri, "_id=?", arrayOf(split[1]))
            } else {
                // Other document authorities resolve through their DATA column only when the
                // scheme is content.
                return if ("content" == scheme) getFileFromUri(context, uri) else null
            }
            return null
        }
        return null
    }


    /**
     * Inner class, so it can read and change the fragment's bar, isError, refreshUrl and activity.
     */
    inner class InnerWebViewClient : WebViewClient() {
        private var FILE = "file://"

        /**
         * Passes to the offline client after super, only while hybrid mode is on.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (canUseHybrid() && mManisClient != null) {
                mManisClient.onPageFinished(view, url)
            }
        }


        /**
         * Records the URL, tells the bridge listener, then replaces the shared trace with a new
         * one tagged with mLoadingUrl and starts it. mLoadingUrl is set first, so the attribute
         * carries the current URL when url is non-null.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            refreshUrl = url
            if (url != null) {
                mLoadingUrl = url
                jsBridgeLifecycleListener?.onUrlChange(url)
            }

            // Start Tracing
            myTrace = Firebase.performance.newTrace("H5_Load_Time")
            myTrace.putAttribute("URL",mLoadingUrl)
            myTrace.start()

            super.onPageStarted(view, url, favicon)
        }

        /**
         * Newer overload: passes the request URL to the offline client. By the WebView contract, a
         * null result lets the WebView fetch the resource itself.
         */
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            LogFacade.info(TAG, "shouldInterceptRequest(view, request)")
            return if (canUseHybrid()) {
                val uri = request.url
                val method = request.method
                shouldInterceptRequest(view, uri, method)
            } else {
                super.shouldInterceptRequest(view, request)
            }
        }


        /**
         * The offline client only observes the URL here; the returned value still comes from
         * super, so the WebView keeps handling navigation.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            LogFacade.info(TAG, "shouldOverrideUrlLoading url=$url")
            if (canUseHybrid() && mManisClient != null) {
                mManisClient.shouldOverrideUrlLoading(url)
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        /**
         * Older overload with only a URL, so the method is taken to be GET.
         */
        override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
            LogFacade.info(TAG, "shouldInterceptRequest(view, url)")
            return if (canUseHybrid()) {
                shouldInterceptRequest(view, Uri.parse(url), "GET")
            } else {
                super.shouldInterceptRequest(view, url)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            // Records h5_load_success with an increment of 0 and stops the trace for this failed
            // load.
            myTrace.incrementMetric("h5_load_success",0L)
            myTrace.stop()
            // UI is only touched while an activity is attached and not finishing; otherwise just
            // the trace is closed.
            if (activity != null && !activity!!.isFinishing) {
                isError = true
                bar?.run {
                    visibility = View.GONE
                }
                setViewLayer()
            }
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Defers to the default handling, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error)
        }

        /**
         * Reads Domains.enabled on every call, so a change applies from the next callback on.
         */
        private fun canUseHybrid(): Boolean {
            return Domains.enabled
        }

        private fun shouldInterceptRequest(
            view: WebView,
            uri: Uri?,
            method: String
        ): WebResourceResponse? {
            // A null uri gives null, which leaves loading to the WebView.
            return if (uri == null || mManisClient == null) {
                null
            } else mManisClient.shouldInterceptRequest(uri.toString())
        }


    }

    /**
     * Drives the progress bar and the success side of the load trace, and supplies files to page
     * file inputs.
     */
    inner class InnerWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // At 100 the success metric is incremented by 1 and the trace stops. The bar is set to
            // 100 and then reset to 0 before hiding, so the next load starts from empty, and
            // setViewLayer shows the content layer or the error layer.
            if (newProgress == 100) {
                myTrace.incrementMetric("h5_load_success",1L)
                myTrace.stop()
                bar?.run {
                    progress = newProgress
                    progress = 0
                    visibility = View.GONE
                }
                setViewLayer()
            } else {
                // The bar is shown again only when showProgress allows it. Displayed progress runs
                // 10 ahead, capped at 100: 5 shows 15, 50 shows 60 and 95 shows 100.
                bar?.run {
                    if (showProgress && visibility == View.GONE) {
                        visibility = View.VISIBLE
                    }
                    if (newProgress <= 10) {
                        progress = newProgress + 10
                    } else {
                        if (newProgress + 10 <= 100) {
                            progress = newProgress + 10
                        } else {
                            progress = 100
                        }
                    }
                }
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

        }

        /**
         * fileChooserParams are not read; the app's selectImage.business action is used instead.
         * On success, the "path" field of the JSON result becomes a one-element Uri array. On
         * failure, null is passed, which the WebView contract treats as a cancelled choice.
         */
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            IVAppController.action("selectImage.business", null, null, PromiseCallbacks({ it: String? ->
                val jo = JsonUtils.parseJsonObjectOrEmpty(it)
                val result = Uri.parse(jo.optString("path"))
                filePathCallback?.onReceiveValue(arrayOf(result))
            }, { code: String?, desc: String? ->
                filePathCallback?.onReceiveValue(null)
            }))
            // Returning true promises the WebView that filePathCallback will be called; both
            // branches above call it once.
            return true
        }

    }

}
