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
        mutableListOf<(JSONObject?) -> Unit>()
    }

    // listeners notified with updated i18n data
    fun addListeners(vararg listeners: (JSONObject?) -> Unit) {
        updateListeners.addAll(listeners)
    }

    fun notifyListeners(map: JSONObject?) {
        // Listeners are called in registration order on the caller's thread and may receive null.
        updateListeners.forEach { it(map) }
    }

    private var updateInterval: Long = -1
    lateinit var updateTimer: Channel<Boolean>
    var rwLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    var initLock: ReentrantLock = ReentrantLock()

    lateinit var wordDao: WordRepository
    private lateinit var versionDao: SettingsDao

    private lateinit var context: Context

    private var language: SeagullLanguage? = null

    private lateinit var mode: SeagullMode

    private var autoDetectLanguage: Boolean = false

    private lateinit var businessCode: String
    private lateinit var spaceName: String

    private lateinit var appVersionCode: String

    private lateinit var cmsBusinessType: String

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
    private var currentLanguage: SeagullLanguage = SeagullLanguage.CA

    private fun unescapeNewlines(input: String?): String? {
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
        val baseUrl = when (mode) {
            SeagullMode.DEV  -> "https://home-dev.example"
            SeagullMode.UAT  -> "https://home-uat.example"
            SeagullMode.PROD -> "https://www.prod.example"
        }
        // mode must be set by init before this is called. isGlobal=1 is added only when isGlobal
        // is true.
        return "$baseUrl/seagull/cms/content?cmsUniqueStr=$cmsUniqueStr" +
                "&cmsName=$cmsName" +
                "&businessType=$businessType" +
                "&lang=${language.cms()}"+ (if (isGlobal) "&isGlobal=1" else "")
    }

    private fun buildI18nUrl(language: SeagullLanguage, version: String?): String {
        val baseUrl = when (mode) {
            SeagullMode.DEV  -> "https://home-dev.example"
            SeagullMode.UAT  -> "https://home-uat.example"
            SeagullMode.PROD -> "https://www.prod.example"
        }
        return "$baseUrl/seagull/increment/i18n-request?businessCode=$businessCode" +
                "&spaceName=$spaceName" +
                "&languageType=${language.seagull()}" +
                "&version=${version ?: "0"}" +
                "&env="
    }

    val languageFlag: String
        get() = if (isSystemLanguage) "" else getCurrentLanguage().flag()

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
            DebugFlags.debug = enableDebug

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
                            delay(this@SeagullManager.updateInterval)
                            updateTimer.send(true)
                        }
                    }
                    // The channel is never closed, so this loop and the sender run for the life of
                    // the process.
                    for (tick in updateTimer) {
                        updateAndNotifyI18n()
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

    fun initByLanguage(context: Context, language: SeagullLanguage, forceInit: Boolean = false) {
        val elapsed = measureTimeMillis {
            val i18n = runBlocking {
                i18nDataMap[language.seagull()]
            }
            // Nothing is loaded when the map holds no entry for this language.
            if (i18n != null) {
                GlobalScope.launch {
                    initFromSeagull(language, i18n, forceInit)
                }
            }
        }
        // The time covers only the lookup and the launch, not the database write.
        i18nLog("initByLanguage $language completed elapsed time: $elapsed")
    }

    suspend fun initFromSeagull(language: SeagullLanguage, i18n: I18nData, forceInit: Boolean) {
        coroutineScope {
            // The map is updated before the database and listeners, so a listener reading
            // i18nDataMap sees the new data.
            i18nDataMap[language.seagull()] = i18n
            updateDatabase(language, i18n)
            notifyListeners(i18n.data)
        }
    }

    private fun updateDatabase(language: SeagullLanguage, i18n: I18nData?) {
        if (i18n != null) {
            // Empty or null data is never written, and neither is a language whose flag is
            // "from_db".
            if ((i18n.data?.length() ?: 0) > 0 && language.flag() != "from_db") {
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
            val data = i18nDataMap[getCurrentLanguage().seagull()]?.data
            notifyListeners(data)
        }
    }
}
