package group.za.bloom

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.hardware.fingerprint.FingerprintManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.os.Handler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.za.hybrid.jsbirdge.ZAJSBridge
import jsbridge.JsBridge
import com.minofen.bloom.component.net.TestServer
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.EventChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.util.Collections
import org.robolectric.pluginapi.config.GlobalConfigProvider
import java.io.File
import java.time.Duration

/**
 * The start runner: starts the app as the host would and plays host events from a script.
 * `mvn -q test -Dtest=AppStart -Dscript=FILE` (README, "The start"); without -Dscript it plays
 * src/test/resources/start/example.txt.
 */
@RunWith(AppStart.Runner::class)
class AppStart {

    /** Robolectric with the Application from the manifest; a plain Application while that class is not in the build. */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass,
        defaultInjector().bind(GlobalConfigProvider::class.java, GlobalConfigProvider { globalConfig() }).build())

    companion object {
        /** The device's key store and the app's servers (the local TestServer), before the app starts. */
        @BeforeClass @JvmStatic fun device() {
            TestServer.server
        }

        /** The manifest's Application, or a plain Application while that class is not in the build. */
        fun globalConfig(): Config {
            val name = Regex("<application[^>]*android:name=\"([^\"]+)\"")
                .find(File("src/main/AndroidManifest.xml").readText())?.groupValues?.get(1)
            return try {
                if (name != null) Class.forName(name, false, AppStart::class.java.classLoader)
                Config.Builder().setShadows(PageScripts::class.java, Toasts::class.java).build()
            } catch (e: ClassNotFoundException) {
                println("note: $name is not in the build yet; starting with android.app.Application")
                Config.Builder().setShadows(PageScripts::class.java, Toasts::class.java).setApplication(Application::class.java).build()
            }
        }
    }

    /** The pages' JavaScript, as far as the host needs it: keeps each javascript: URL that native code runs in a page. */
    @Implements(WebView::class)
    class PageScripts : ShadowWebView() {
        @RealObject lateinit var web: WebView

        @Implementation
        public override fun loadUrl(url: String) {
            if (url.trim().startsWith("javascript:")) ran.add(url.trim()) else {
                super.loadUrl(url)
                if (url.startsWith("http")) Handler(Looper.getMainLooper()).post { load(url) }
            }
        }

        /** The web engine's load of a page: started, the page asked of the client (else fetched from the network), finished. */
        private fun load(url: String) {
            val client = webViewClient ?: return
            client.onPageStarted(web, url, null)
            webChromeClient?.onProgressChanged(web, 10)
            val response = client.shouldInterceptRequest(web, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            })
            loads.add(if (response == null) "$url from the network"
                else "$url from the app (${response.mimeType}): ${response.data.readBytes().decodeToString().trim()}")
            webChromeClient?.onProgressChanged(web, 100)
            client.onPageFinished(web, url)
        }

        companion object {
            val ran: MutableList<String> = Collections.synchronizedList(mutableListOf())
            val loads: MutableList<String> = Collections.synchronizedList(mutableListOf())
        }
    }

    /** Toasts, as far as the host needs them: when the latest was shown (the system hides it after its duration). */
    @Implements(android.widget.Toast::class)
    class Toasts : org.robolectric.shadows.ShadowToast() {
        @Implementation
        public override fun show() {
            super.show()
            shownAt = android.os.SystemClock.uptimeMillis()
        }

        companion object {
            var shownAt = 0L
        }
    }

    @Test
    fun run() {
        val file = System.getProperty("script")?.takeIf { it.isNotBlank() }
            ?: "src/test/resources/start/example.txt"
        Host().play(File(file).readLines())
    }

    /** The host: the launcher, the activity manager, the key and touch input, and the Dart side. */
    class Host {
        private val app = RuntimeEnvironment.getApplication()
        private val activities = mutableListOf<ActivityController<out Activity>>()
        private var atHome = false
        /** The activity in the resumed state, if any. */
        private var resumed: ActivityController<out Activity>? = null
        /** Activities paused but not stopped: still in sight under a translucent one. */
        private val paused = mutableSetOf<ActivityController<out Activity>>()
        private var printedCalls = 0
        private var printedScripts = 0
        /** The value of the last Flutter reply, which `$reply` in a later call's JSON stands for. */
        private var lastReply = ""
        /** Flutter calls not answered within their 5 s; their answers print when they come. */
        private val pending = mutableListOf<Pair<String, DartExecutor.Reply>>()
        private var printedLoads = 0

        private val out = System.out

        fun play(lines: List<String>) {
            out.println("application: ${app.javaClass.name}")
            // the device's shared storage is mounted, as on a phone
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
            val all = lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            // `listen` lines before `start`: Dart listens as soon as its engine runs, before the launcher opens
            val early = all.takeWhile { it.startsWith("listen ") }
            early.forEach { out.println("> $it"); listen(it.split(" ")[1]) }
            val events = all.drop(early.size)
            val first = events.firstOrNull()
            if (first != null && first.split(" ")[0] == "start") {
                start(first.removePrefix("start").trim())
            } else {
                start("")
            }
            events.drop(if (first?.split(" ")?.get(0) == "start") 1 else 0).forEach { line ->
                out.println("> $line")
                try {
                    event(line)
                } catch (e: Throwable) {
                    out.println("failed: $e")
                }
                settle()
                report()
            }
        }

        /** Launches the app: the launcher activity, with a VIEW link or push extras if given. */
        private fun start(how: String) {
            out.println("> start $how".trimEnd())
            val words = how.split(" ").filter { it.isNotEmpty() }
            val intent = when {
                words.isEmpty() -> launcherIntent()
                words[0] == "push" -> launcherIntent().putExtra("link", words.getOrNull(1) ?: "")
                    .putExtra("id", words.getOrNull(2) ?: "")
                else -> Intent(Intent.ACTION_VIEW, Uri.parse(words[0])).setPackage(app.packageName)
            }
            try {
                launch(intent)
                untilLauncherDone()
            } catch (e: Throwable) {
                out.println("failed: $e")
                if (e !is ClassNotFoundException) e.printStackTrace(out)
            }
            report()
        }

        private fun event(line: String) {
            val words = line.split(" ")
            when (words[0]) {
                "flutter" -> flutter(words[1], words[2], line.split(" ", limit = 4).getOrNull(3))
                "listen" -> listen(words[1])
                "cancel" -> engine()?.dartExecutor?.dartCancel(words[1]).also { out.println("cancelled: $it") }
                "link" -> {
                    launch(Intent(Intent.ACTION_VIEW, Uri.parse(words[1])).setPackage(app.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    untilLauncherDone()
                }
                "back" -> top()?.activity?.let {
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                }
                "tap" -> when (words[1]) {
                    "menu" -> tapMenu(line.substringAfter("tap menu "))
                    "item" -> tapItem(line.substringAfter("tap item "))
                    else -> tap(words[1])
                }
                "js" -> js(words[1])
                "push" -> if (words.getOrNull(1) == "tap") tapNotification() else push(line.removePrefix("push").trim())
                "finger" -> finger(words[1], words.getOrNull(2))
                "wait" -> pass(words[1].toLong())
                "publish" -> TestServer.h5Published.put(words[1], words[2]).also { out.println("the H5 server offers ${words[1]} ${words[2]}") }
                "sleep" -> pass(words[1].toLong())
                "install" -> install(words[1], words.getOrNull(2))
                "toast" -> toast()
                "logcat" -> org.robolectric.shadows.ShadowLog.getLogsForTag(words[1]).forEach { out.println("logcat ${words[1]}: ${it.msg}") }
                "files" -> files(words[1], words.getOrNull(2))
                "crash" -> crash(line.removePrefix("crash").trim())
                "server" -> { TestServer.down = words[1] == "down"; out.println("server: ${words[1]}") }
                "pick" -> pick(words[1])
                "photo" -> photo()
                "statusbar" -> statusBar()
                "grant" -> grant(words.drop(1))
                else -> out.println("unknown event: ${words[0]}")
            }
        }

        /** The launcher activity shows the home page and routes its link after its delays: run the looper until it has finished and its delayed steps have run. */
        private fun untilLauncherDone() {
            var waited = 0L
            val launcher = launcherClass()
            while (waited < 10_000 && (activities.any { it.get().javaClass.name == launcher && !it.get().isFinishing } || posted("$launcher$"))) {
                settle(100)
                waited += 100
            }
            settle()
        }

        /** Whether work that a class of this name prefix posted is still waiting in the main thread's queue. */
        private fun posted(prefix: String): Boolean {
            val queue = Looper.getMainLooper().queue
            synchronized(queue) {
                var message = org.robolectric.util.ReflectionHelpers.getField<android.os.Message?>(queue, "mMessages")
                while (message != null) {
                    if (message.callback?.javaClass?.name?.startsWith(prefix) == true) return true
                    message = org.robolectric.util.ReflectionHelpers.getField(message, "next")
                }
            }
            return false
        }

        /** Runs the main looper for ms, as much real time passing for the app's other threads. */
        private fun pass(ms: Long) {
            var left = ms
            while (left > 0) {
                settle(minOf(50, left))
                Thread.sleep(minOf(50, left))
                left -= 50
            }
        }

        /** Turns the main looper, real time passing for the app's other threads, until done() holds or ms have passed. */
        private fun until(ms: Long, done: () -> Boolean) {
            var waited = 0L
            while (!done() && waited < ms) {
                settle()
                Thread.sleep(50)
                waited += 50
            }
        }

        /** Another app on the device: a launcher activity that also opens VIEW links of the scheme. */
        private fun install(pkg: String, scheme: String?) {
            val pm = shadowOf(app.packageManager)
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            if (scheme != null) pm.addIntentFilterForActivity(main, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
                addDataScheme(scheme); addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE) })
            out.println("installed: $pkg")
        }

        /** The toast on screen (shown, not cancelled, within its duration): the texts of its view, or its text. */
        private fun toast() {
            val toast = org.robolectric.shadows.ShadowToast.getLatestToast()
            val duration = if (toast?.duration == android.widget.Toast.LENGTH_LONG) 3500 else 2000
            if (toast == null || Shadow.extract<Toasts>(toast).isCancelled ||
                android.os.SystemClock.uptimeMillis() - Toasts.shownAt >= duration) return out.println("no toast")
            @Suppress("DEPRECATION")
            val texts = toast.view?.let { view -> views(view).filterIsInstance<android.widget.TextView>().map { it.text.toString() } }
                ?: listOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            out.println("toast: $texts")
        }

        /** The app's files in <external files>/dir (else <files>/dir): name and size, and with a word the lines holding it. */
        private fun files(dir: String, word: String?) {
            val files = (File(app.getExternalFilesDir(null), dir).takeIf { it.exists() } ?: File(app.filesDir, dir)).listFiles()?.sortedBy { it.name } ?: emptyList()
            out.println("files $dir: ${files.map { "${it.name} (${it.length()} bytes)" }}")
            if (word != null) files.forEach { f -> f.readLines().filter { it.contains(word) }.forEach { out.println("  ${f.name}: $it") } }
        }

        /** An uncaught exception on the main thread: the runtime hands it to the thread's uncaught-exception handler. */
        private fun crash(message: String) {
            val main = Looper.getMainLooper().thread
            val handler = main.uncaughtExceptionHandler ?: Thread.getDefaultUncaughtExceptionHandler()
            out.println("uncaught on ${main.name}: handler ${handler?.javaClass?.name}")
            handler?.uncaughtException(main, IllegalStateException(message))
        }

        /** Delivers a method call as Dart would and prints the reply. */
        private fun flutter(channel: String, method: String, json: String?) {
            val engine = engine() ?: return out.println("no Flutter engine")
            val args = json?.replace("\$reply", lastReply)?.let { fromJson(JSONArray("[$it]").get(0)) }
            val reply = engine.dartExecutor.dartCall(channel, method, args)
            until(5_000) { reply.replied }
            out.println("reply: ${if (reply.replied) reply.toString() else "none (Dart would still be waiting)"}")
            lastReply = reply.value?.toString() ?: ""
            if (!reply.replied) pending.add("$channel $method" to reply)
        }

        private fun listen(channel: String) {
            val listening = engine()?.dartExecutor?.dartListen(channel, object : EventChannel.EventSink {
                override fun success(event: Any?) = out.println("event $channel: $event")
                override fun error(code: String?, message: String?, details: Any?) =
                    out.println("event $channel: error $code $message $details")
                override fun endOfStream() = out.println("event $channel: end")
            })
            out.println("listening: $listening")
        }

        /** The top page's web view, if it shows one. */
        private fun webView(): WebView? = views(top()?.activity?.window?.decorView).filterIsInstance<WebView>().firstOrNull()

        /** The page calls window.ZAJSBridge.start(request) (from the WebView's own thread); waits up to 5 s for the answer to the page. */
        private fun js(request: String) {
            val web = webView() ?: return out.println("no web page on top")
            val bridge = shadowOf(web).getJavascriptInterface(ZAJSBridge.interfaceName) as? JsBridge
                ?: return out.println("the page has no bridge")
            val before = PageScripts.ran.size
            Thread { bridge.start(request) }.apply { start(); join() }
            until(5_000) { PageScripts.ran.size != before }
            if (PageScripts.ran.size == before) out.println("no answer to the page (yet)")
        }

        /** The app that the last startActivityForResult opened answers RESULT_OK to its caller, with the data made from its intent. */
        private fun answer(what: String, data: (Intent) -> Intent?) {
            val open = activities.map { it.get() }.filter { !it.isFinishing }
            val asked = open.lastOrNull()?.let { shadowOf(it).peekNextStartedActivityForResult() }
                ?: return out.println("no $what pending")
            val picker = open.indexOfLast { it.javaClass.name == asked.intent.component?.className }
            val caller = (if (picker > 0) open[picker - 1] else open.lastOrNull()) ?: return
            shadowOf(caller).nextStartedActivityForResult
            val result = data(asked.intent)
            shadowOf(caller).receiveResult(asked.intent, Activity.RESULT_OK, result)
            out.println("$what: ${result?.data ?: ""} for ${caller.javaClass.name}")
        }

        /** The user picks the file at path (gallery, file picker): its file Uri goes back. */
        private fun pick(path: String) = answer("picked") { Intent().setData(Uri.fromFile(File(path))) }

        /** The camera app takes a picture: it writes a JPEG to the EXTRA_OUTPUT uri it was given and answers with no data. */
        private fun photo() = answer("photo taken") { asked ->
            @Suppress("DEPRECATION")
            val uri = asked.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
            app.contentResolver.openOutputStream(uri)!!.use {
                android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .apply { eraseColor(android.graphics.Color.rgb(40, 120, 200)) }
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it)
            }
            out.println("photo written to $uri")
            null
        }

        /** The top activity's status bar: its colour and whether its icons are dark (a light bar) or light. */
        private fun statusBar() {
            val window = top()?.activity?.window ?: return out.println("no activity")
            val light = (window.insetsController?.systemBarsAppearance ?: 0) and
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0
            out.println("status bar: #%06X, ${if (light) "dark" else "light"} icons".format(window.statusBarColor and 0xFFFFFF))
        }

        /** The user allows these permissions: in the system's dialog if the top activity asked, else in the settings. */
        private fun grant(permissions: List<String>) {
            shadowOf(app).grantPermissions(*permissions.toTypedArray())
            out.println("granted: $permissions")
            val activity = top()?.activity ?: return
            val asked = shadowOf(activity).lastRequestedPermission ?: return
            val results = asked.requestedPermissions.map { if (it in permissions) 0 else -1 }.toIntArray()
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results)
        }

        private fun tap(idName: String) {
            val activity = top()?.activity ?: return
            val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
            val view = if (id != 0) activity.findViewById<android.view.View>(id)
                ?: ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id) else null
            if (view == null) out.println("no view $idName") else out.println("clicked: ${view.performClick()}")
        }

        /** A tap on the item with this text in the popup menu that is showing. */
        private fun tapMenu(text: String) {
            val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu() ?: return out.println("no popup menu")
            val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.firstOrNull { it.title == text }
                ?: return out.println("no menu item $text")
            out.println("clicked: ${shadowOf(popup).onMenuItemClickListener?.onMenuItemClick(item)}")
        }

        /** A tap on the row with this text in a list that the top activity shows. */
        private fun tapItem(text: String) {
            for (list in views(top()?.activity?.window?.decorView).filterIsInstance<android.widget.AdapterView<*>>()) {
                val row = (0 until (list.adapter?.count ?: 0)).firstOrNull { list.adapter.getItem(it)?.toString() == text } ?: continue
                return out.println("clicked: ${list.performItemClick(null, row, list.adapter.getItemId(row))}")
            }
            out.println("no list item $text")
        }

        /**
         * A message from Firebase to the messaging service the manifest names, as Firebase hands it over: the JSON is
         * the message's data, less the keys Firebase takes for the notification (gcm.notification.title/body) and
         * its id (google.message_id). Prints the notifications that the app then posts.
         */
        private fun push(json: String) {
            val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app.packageName), 0).firstOrNull()?.serviceInfo ?: return out.println("no messaging service")
            val data = JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.getString(it) } }.toMutableMap()
            val title = data.remove("gcm.notification.title")
            val body = data.remove("gcm.notification.body")
            val message = RemoteMessage(data.remove("google.message_id"), data,
                if (title != null || body != null) RemoteMessage.Notification(title, body) else null)
            val shown = shadowOf(app.getSystemService(NotificationManager::class.java))
            val before = shown.allNotifications.size
            @Suppress("UNCHECKED_CAST")
            val controller = Robolectric.buildService(Class.forName(service.name) as Class<FirebaseMessagingService>).create()
            controller.get().onMessageReceived(message)
            controller.destroy()
            shown.allNotifications.drop(before).forEach {
                out.println("notification: ${it.extras.getString(Notification.EXTRA_TITLE)} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}")
            }
        }

        /** A tap on the newest notification: the system sends its content intent. */
        private fun tapNotification() {
            val last = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()
                ?: return out.println("no notification")
            last.contentIntent.send()
        }

        /** The fingerprint sensor: `enrol N` (hardware present, N fingers enrolled), `ok` (a recognised finger), `bad` (an unknown one). */
        private fun finger(what: String, count: String?) {
            val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
            when (what) {
                "enrol" -> {
                    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
                    sensor.setIsHardwareDetected(true)
                    sensor.setDefaultFingerprints(count?.toInt() ?: 1)
                }
                "ok" -> sensor.authenticationSucceeds()
                else -> sensor.authenticationFails()
            }
        }

        /** The engine of the Flutter page on top, or the app's cached engine. */
        private fun engine(): FlutterEngine? =
            (top()?.activity as? FlutterActivity)?.flutterEngine
                ?: FlutterEngineCache.getInstance().get(System.getProperty("engine") ?: "Bloom")

        /** Runs the main looper (advancing the clock by ms) and starts the activities that were asked for. */
        private fun settle(ms: Long = 0) {
            val looper = shadowOf(Looper.getMainLooper())
            if (ms > 0) looper.idleFor(Duration.ofMillis(ms)) else looper.idle()
            for (round in 0 until 50) {
                // Robolectric hands out the most recent start first: launch them in the order they were asked for
                val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
                if (started.isEmpty()) {
                    if (!finishFinished()) break else continue
                }
                started.forEach { launch(it); looper.idle() }
            }
        }

        /** Destroys finished activities and resumes the one below; true if one was destroyed. */
        private fun finishFinished(): Boolean {
            val done = activities.filter { it.get().isFinishing }
            if (done.isEmpty()) return false
            done.forEach {
                activities.remove(it)
                if (it === resumed) {
                    it.pause().stop()
                    resumed = null
                } else if (paused.remove(it)) it.stop()
                it.destroy()
            }
            if (!atHome) top()?.let { if (it !== resumed) bringBack(it) }
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }

        private fun launch(intent: Intent) {
            val component = resolve(intent)
            if (component == null) {
                if (intent.hasCategory(Intent.CATEGORY_HOME)) {
                    atHome = true
                    resumed?.pause()?.stop()
                    resumed = null
                    paused.onEach { it.stop() }.clear()
                } else {
                    out.println("nothing handles $intent")
                }
                return
            }
            if (component.packageName != app.packageName) return out.println("opens in ${component.packageName}: $intent")
            atHome = false
            val cls = Class.forName(component.className).asSubclass(Activity::class.java)
            val singleTop = intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 ||
                app.packageManager.getActivityInfo(component, 0).launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
            if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
                // the activities above a running instance finish; so does the instance, unless it takes the intent (single top)
                val existing = activities.indexOfLast { !it.get().isFinishing && it.get().javaClass == cls }
                if (existing >= 0) activities.drop(existing + if (singleTop) 1 else 0).forEach { it.get().finish() }
            }
            val current = top()
            if (current != null && singleTop && current.get().javaClass == cls) {
                if (current !== resumed) resumed?.pause()
                current.newIntent(intent)
                if (current !== resumed) { resumed?.stop(); bringBack(current) }
                return
            }
            val below = resumed
            below?.pause()
            val controller = Robolectric.buildActivity(cls, intent.setComponent(component)).setup()
            // a translucent activity leaves the one below in sight (paused); an opaque one hides (stops) all below
            val translucent = controller.get().theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
                .run { getBoolean(0, false).also { recycle() } }
            if (translucent) below?.let { paused.add(it) } else { below?.stop(); paused.onEach { it.stop() }.clear() }
            activities.add(controller)
            resumed = controller
        }

        /** The activity comes to the top again: restarted if it was stopped, then resumed. */
        private fun bringBack(controller: ActivityController<out Activity>) {
            if (!paused.remove(controller)) controller.restart()
            controller.resume()
            resumed = controller
        }

        private fun resolve(intent: Intent): ComponentName? {
            intent.component?.let { return it }
            if (intent.hasCategory(Intent.CATEGORY_HOME)) return null
            val found = app.packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            val info = found.firstOrNull { it.activityInfo.packageName == app.packageName } ?: found.firstOrNull() ?: return null
            return ComponentName(info.activityInfo.packageName, info.activityInfo.name)
        }

        private fun launcherIntent() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        private fun launcherClass(): String? = resolve(launcherIntent())?.className

        private fun top(): ActivityController<out Activity>? = activities.lastOrNull { !it.get().isFinishing }

        /** Prints the top activity, its route, and the calls native code made to Dart since the last report. */
        private fun report() {
            val top = top()?.activity
            val route = when {
                top == null || atHome -> "-"
                top is FlutterActivity -> flutterRoute(top)
                else -> top.intent?.dataString ?: "-"
            }
            out.println("top: ${if (atHome || top == null) "launcher (home screen)" else top.javaClass.name} route: $route")
            webView()?.let { web ->
                // what the page's container shows: its loading layer, the content, or an empty or error layer
                val layer = views(top?.window?.decorView).filterIsInstance<com.base.lib.common.view.ContentLayout>().firstOrNull()?.currentLayer
                out.println("page: ${shadowOf(web).lastLoadedUrl}" + (layer?.let { " (${listOf("loading", "content", "empty", "server error", "network error", "no network")[it]})" } ?: ""))
            }
            synchronized(PageScripts.loads) {
                PageScripts.loads.drop(printedLoads).forEach { out.println("loaded: $it") }
                printedLoads = PageScripts.loads.size
            }
            synchronized(PageScripts.ran) {
                PageScripts.ran.drop(printedScripts).forEach { script ->
                    val call = Regex("window\\.ZAJSBridge\\.callback\\((.*?)\\)\\s*\\}").find(script)
                    out.println("to page: ${call?.let { "ZAJSBridge.callback(${it.groupValues[1]})" } ?: script.replace(Regex("\\s+"), " ")}")
                }
                printedScripts = PageScripts.ran.size
            }
            dartCalls()
            pending.filter { it.second.replied }.forEach { out.println("reply (${it.first}): ${it.second}") }
            pending.removeAll { it.second.replied }
        }

        private fun dartCalls() {
            val calls = engine()?.dartExecutor?.invocations ?: return
            synchronized(calls) {
                if (printedCalls > calls.size) printedCalls = 0
                calls.drop(printedCalls).forEach { out.println("to dart: $it") }
                printedCalls = calls.size
            }
        }

        /** The route of the last page pushed on the engine, or the route the activity was started with. */
        private fun flutterRoute(activity: FlutterActivity): String {
            val pushed = activity.flutterEngine?.navigationChannel?.routes?.lastOrNull()
                ?: return activity.intent?.getStringExtra(FlutterActivity.EXTRA_ROUTE) ?: "/"
            return try {
                JSONObject(pushed).optString("route", pushed)
            } catch (e: Exception) {
                pushed
            }
        }

        private val ActivityController<out Activity>.activity: Activity get() = get()

        /** JSON as the standard method codec hands it to native code: maps, lists, Integer/Long/Double, String, Boolean, null. */
        private fun fromJson(value: Any?): Any? = when (value) {
            is JSONObject -> HashMap<String, Any?>().also { map -> value.keys().forEach { map[it] = fromJson(value.get(it)) } }
            is JSONArray -> ArrayList<Any?>().also { list -> for (i in 0 until value.length()) list.add(fromJson(value.get(i))) }
            JSONObject.NULL -> null
            is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
            else -> value
        }
    }
}

/** Plays the lines from the start as the runner does (a new Host); returns what it printed, and prints it. */
fun played(lines: List<String>): String {
    val saved = System.out
    val out = java.io.ByteArrayOutputStream()
    System.setOut(java.io.PrintStream(out, true))
    try {
        AppStart.Host().play(lines)
    } finally {
        System.setOut(saved)
    }
    return out.toString().also { saved.println(it) }
}

/** The views of a tree, the root first, then each child's tree in order. */
fun views(root: View?): List<View> = listOfNotNull(root) +
    ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
