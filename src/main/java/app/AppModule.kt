/*
 * Declares the app module for the analytics plugin: it lists named native actions that callers
 * reach by key, and it has no pages.
 */
package app

import app.plugin.model.analytics.Module
import app.plugin.model.analytics.PageInfo
import com.minofen.bloom.module.app.NativeExportActions

class AppModule : Module {

    override val name = "app"

    /**
     * Callers use these keys, so mailto and showShareMenu reach actions whose names differ from
     * their keys.
     */
    override val actions = mapOf(
        "event" to NativeExportActions.event,
        "topPage" to NativeExportActions.topPage,
        "topPlatform" to NativeExportActions.topPlatform,
        "isInstalledZABank" to NativeExportActions.isInstalledZABank,
        "guideInstallZABank" to NativeExportActions.guideInstallZABank,
        "mailto" to NativeExportActions.openSystemMail,
        "showShareMenu" to NativeExportActions.openSystemShare
    )

    /**
     * Because this is a getter, each access builds a new, empty list.
     */
    override val pages: List<PageInfo>
        get() = mutableListOf()

}
