/*
 * Holds one process-wide EventBus; the property is mutable, so callers may replace it.
 */
package com.minofen.bloom.component.eventbus

import app.base.lib.component.bus.EventBus

object BaseEvents {
    var eventBus = EventBus()

}
