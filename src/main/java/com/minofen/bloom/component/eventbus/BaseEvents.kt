package com.minofen.bloom.component.eventbus

import lib.base.core.util.event.PermissionRequest

object BaseEvents {
    /**
     * A var rather than a val, so any caller can replace the shared bus instance.
     */
    var eventBus = PermissionRequest()

}
