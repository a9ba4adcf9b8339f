/*
 * Prepares the store's AES key, which RemoteConfigInitTask waits for before fetching.
 */
package app.bloom.init

import app.base.lib.startup.task.BaseInitTask
import com.minofen.bloom.component.store.StoreCipherHelper

class StoreCipherInitTask : BaseInitTask() {
    override fun run() {
        StoreCipherHelper.instance.initAESKey()
    }
}
