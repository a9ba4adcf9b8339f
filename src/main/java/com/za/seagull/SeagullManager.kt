package com.za.seagull

import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.data.dao.SettingsDao
import app.data.dao.WordRepository
import debug.flags.DebugFlags
import app.words.entity.LanguageVersion
import com.za.seagull.database.SeagullDatabase
import com.za.seagull.support.SeagullLanguage
import com.za.seagull.support.SeagullMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/** Seagull global manager, responsible for initialization and language management */
object SeagullManager {

    /**
     * The lazy lock guards only the list's creation, not later adds or iteration.
     */
    private val updateListeners: MutableList<(JSONObject?) -> Unit> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CopyOnWriteArrayList<(JSONObject?) -> Unit>()
    }

    // listeners notified with updated i18n data
    fun addListeners(vararg listeners: (JSONObject?) -> Unit) {
        updateListeners.addAll(listeners)
    }

    fun addListener(listener: (JSONObject?) -> Unit) {
        addListeners(listener)
    }

    /** Adds [listener] and hands it the current language's texts at once when they are loaded. */
    fun forceInit(listener: (JSONObject) -> Unit) {
        addListeners({ map -> map?.let(listener) })
        rwLock.readLock().withLock { i18nDataMap[getCurrentLanguage().flag()]?.data }?.let(listener)
    }

    fun notifyListeners(map: JSONObject?) {
        // Listeners are called in registration order on the caller's thread and may receive null.
        updateListeners.forEach { it(map) }
    }

    internal var updateInterval: Long = -1
    lateinit var updateTimer: Channel<Boolean>
    var rwLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    var initLock: ReentrantLock = ReentrantLock()

    lateinit var wordDao: WordRepository
    private lateinit var versionDao: SettingsDao

    internal lateinit var context: Context

    private var language: SeagullLanguage? = null

    private lateinit var mode: SeagullMode

    private var autoDetectLanguage: Boolean = false

    private lateinit var businessCode: String
    private lateinit var spaceName: String

    internal lateinit var appVersionCode: String

    internal lateinit var cmsBusinessType: String

    private var forceInit = false

    @Volatile
    var i18nDataMap: MutableMap<String, I18nData> = LinkedHashMap()

    data class I18nData(
        val dataVersion: String,
        var data: JSONObject?,
        val from: String
    )

    @Volatile
    private var isSystemLanguage = false
    @Volatile
    var currentLanguage: SeagullLanguage = SeagullLanguage.CA
        @JvmName("currentLanguageValue") get
        private set

    /** The Seagull server's base URL; null uses the host of the running [SeagullMode]. */
    @JvmStatic
    var serverUrl: String? = null

    @JvmStatic
    val instance: SeagullManager
        get() = this

    internal fun unescapeNewlines(input: String?): String? {
        // Literal replacement: the text a\\nb becomes a\nb, which still holds a backslash rather
        // than a newline.
        return input?.replace("\\\\n", "\\n") // use "\\\\n" to match a literal "\\n"
    }

    fun buildCmsUrl(
        cmsUniqueStr: String,
        cmsName: String,
        language: SeagullLanguage,
        businessType: String,
        isGlobal: Boolean
    ): String {
        val baseUrl = serverUrl ?: when (mode) {
            SeagullMode.DEV  -> "https://home-dev.example"
            SeagullMode.UAT  -> "https://home-uat.example"
            SeagullMode.PRD -> "https://www.prod.example"
        }
        // mode must be set by init before this is called. isGlobal=1 is added only when isGlobal
        // is true.
        return "$baseUrl/seagull/cms/content?cmsUniqueStr=$cmsUniqueStr" +
                "&cmsName=$cmsName" +
                "&businessType=$businessType" +
                "&lang=${language.cms()}"+ (if (isGlobal) "&isGlobal=1" else "")
    }

    internal fun buildI18nUrl(language: SeagullLanguage, version: String?): String {
        val baseUrl = serverUrl ?: when (mode) {
            SeagullMode.DEV  -> "https://home-dev.example"
            SeagullMode.UAT  -> "https://home-uat.example"
            SeagullMode.PRD -> "https://www.prod.example"
        }
        return "$baseUrl/seagull/increment/i18n-request?businessCode=$businessCode" +
                "&spaceName=$spaceName" +
                "&languageType=${language.seagull()}" +
                "&version=${version ?: "0"}" +
                "&env="
    }

    val languageFlag: String
        @JvmName("languageFlagValue") get() = if (isSystemLanguage) "" else getCurrentLanguage().flag()

    fun getLanguageFlag(): String = languageFlag

    /**
     * In system mode the language is re-read from the context on every call, so it follows device
     * changes.
     */
    fun getCurrentLanguage(): SeagullLanguage =
        if (isSystemLanguage) SeagullLanguage.fromContext(context)
        else currentLanguage

    fun getLanguageVersion(language: SeagullLanguage): LanguageVersion? =
        versionDao.getVersion(language.flag())

    /**
     * @param context
     * @param mode current running mode, DEV, UAT or PROD
     * @param appVersionCode App current version code, e.g. 4.7.8
     * @param businessCode app business code, to distinguish different products
     * @param spaceName module name
     * @param forceInit passed to [initByLanguage] on startup
     * @param updateInterval interval between update checks, disabled when not positive
     * @param language app default language, one of [SeagullLanguage], Seagull will use this
     * value if autoDetectLanguage is false and if user has not manually switched language
     * @param autoDetectLanguage if set to true, on first launch, it will detect user's system
     * language and set it as seagull language, ignore this param if language has been set
     * by user
     * @param enableDebug true to have logs from seagull
     */
    @JvmOverloads
    fun init(
            context: Context,
            mode: SeagullMode,
            appVersionCode: String,
            businessCode: String,
            spaceName: String,
            forceInit: Boolean = false,
            cmsBusinessType: String,
            updateInterval: Long = -1L,
            language: SeagullLanguage? = null,
            autoDetectLanguage: Boolean = false,
            enableDebug: Boolean = false
    ) {
        // The lock makes init run once: concurrent callers wait here, and any call after the first
        // finished returns without touching the stored settings.
        initLock.withLock {
            if (initCompleted) {
                return
            }
            this.context = context
            this.mode = mode
            this.appVersionCode = appVersionCode
            this.businessCode = businessCode
            this.spaceName = spaceName
            this.forceInit = forceInit
            this.cmsBusinessType = cmsBusinessType
            this.language = language
            this.autoDetectLanguage = autoDetectLanguage
            DebugFlags.enabled = enableDebug

            val localLooper = Looper.myLooper()
            val mainLooper = Looper.getMainLooper()
            // Room rejects queries on the main thread by default, so from the main thread the
            // database is built in a coroutine and init returns before wordDao and versionDao are
            // assigned.
            if (localLooper == mainLooper) {
                GlobalScope.launch {
                    initDatabase(context)
                }
            } else {
                initDatabase(context)
            }

            // A zero or negative interval disables periodic updates and leaves updateTimer
            // unassigned, so reading it then throws.
            if (updateInterval > 0) {
                this.updateInterval = updateInterval
                // Capacity 1 holds one pending tick; the sender suspends until it is taken, so
                // ticks never pile up.
                updateTimer = Channel<Boolean>(1)
                i18nLog("updateTimer init")
                GlobalScope.launch {
                    // ticks are produced by the inner loop and handled below
                    launch {
                        while (true) {
                            // The interval is read from the field before each wait, not captured
                            // once.
                            delay(this@SeagullManager.updateInterval * 60 * 1000)
                            updateTimer.send(true)
                        }
                    }
                    // The channel is never closed, so this loop and the sender run for the life of
                    // the process.
                    for (tick in updateTimer) {
                        // the package function asks the server for new texts; the member of that
                        // name only hands the cached ones on again
                        com.za.seagull.updateAndNotifyI18n()
                    }
                }
            }
            i18nLog("init completed")
            initCompleted = true
        }
    }

    @Volatile
    var initCompleted = false
    @Volatile
    private var initialized = false

    val isInitialized: Boolean
        get() = initialized

    fun initialized(): Boolean = initialized

    fun initByLanguage(context: Context, language: SeagullLanguage, forceInit: Boolean = false) {
        val elapsed = measureTimeMillis {
            // Loads the texts (assets or database), hands them on, stores them and merges the
            // server's increment; returns when all of that is done.
            runBlocking {
                val i18n = loadLanguageData(context, language)
                notifyLanguageData(i18n, language, context, forceInit)
            }
        }
        i18nLog("initByLanguage $language completed elapsed time: $elapsed")
    }

    suspend fun initFromSeagull(language: SeagullLanguage, i18n: I18nData, forceInit: Boolean) {
        coroutineScope {
            // The map is updated before the database and listeners, so a listener reading
            // i18nDataMap sees the new data.
            i18nDataMap[language.flag()] = i18n
            updateDatabase(language, i18n)
            notifyListeners(i18n.data)
        }
    }

    internal fun updateDatabase(language: SeagullLanguage, i18n: I18nData?) {
        if (i18n != null) {
            // Empty or null data is never written, and neither is data read from the database.
            if ((i18n.data?.length() ?: 0) > 0 && i18n.from != "from_db") {
                // Non-null here, because the length check above needs a value.
                wordDao.insertWords(i18n.data!!, language)
                versionDao.insert(
                    LanguageVersion(
                        language.flag(),
                        i18n.dataVersion,
                        appVersionCode,
                        language.flag() == getCurrentLanguage().flag()
                    )
                )
                // An empty flag is stored while following the system language, matching
                // languageFlag.
                versionDao.updateCurrent(if (!isSystemLanguage) language.flag() else "")
                i18nLog("updateDatabase $language, completed, total: ${i18n.data?.length()} ")
            }
        }
    }

    /** initialize database & language version after database(ROOM) built */
    fun initDatabase(context: Context) {
        val database = Room.databaseBuilder(
                context.applicationContext,
                SeagullDatabase::class.java,
                "seagull.db")
                .build()
        versionDao = database.settingsDao()
        val languageVersion = versionDao.getCurrentLanguage()
        var target = languageVersion?.language?.let {
            SeagullLanguage.fromValue(it)
        }

        // Precedence: the stored current language, then the system language when auto-detect is
        // on, then the init argument, then CA.
        if (target == null) {
            target = if (autoDetectLanguage) {
                val detected = SeagullLanguage.fromContext(context)
                isSystemLanguage = true
                detected
            } else {
                language ?: SeagullLanguage.CA
            }
        }
        i18nLog("initLanguage: ${target.flag()}")
        currentLanguage = target
        wordDao = WordRepository(database, getCurrentLanguage())
        initByLanguage(context, getCurrentLanguage(), forceInit)
        // Mark initialized only after basic local dependencies are ready.
        initialized = true
    }

    fun updateAndNotifyI18n() {
        GlobalScope.launch {
            val data = i18nDataMap[getCurrentLanguage().flag()]?.data
            notifyListeners(data)
        }
    }

    /** Makes [flag] the language in use (kept across restarts), loads its texts, then calls [onFinished]. */
    fun switchLanguage(flag: String, onFinished: () -> Unit) {
        val language = SeagullLanguage.fromValue(flag)
        isSystemLanguage = false
        currentLanguage = language
        GlobalScope.launch {
            versionDao.updateCurrent(language.flag())
            applyLanguage(language, onFinished)
        }
    }

    /** Follows the system language from now on, loads its texts, then calls [onFinished]. */
    fun followSystemLanguage(onFinished: () -> Unit) {
        isSystemLanguage = true
        currentLanguage = SeagullLanguage.fromContext(context)
        GlobalScope.launch {
            versionDao.updateCurrent("")
            initFollowedLanguage(currentLanguage, onFinished)
        }
    }
}
