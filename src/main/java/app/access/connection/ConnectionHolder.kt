/*
 * Keeps a coroutine scope and a replaceable connection, which starts as the always-successful
 * default provider.
 */
package app.access.connection

import app.access.DefaultConnectionProvider
import app.access.StackInfo
import kotlinx.coroutines.CoroutineScope

class ConnectionHolder(val coroutineScope: CoroutineScope) {
    var connection: StackInfo = DefaultConnectionProvider()
}
