package com.minofen.stack.flutter.containers

import io.flutter.embedding.engine.FlutterEngine

/**
 * Flutter page container of the stacks: shows a cached engine (FlutterStack's) and gives its
 * subclasses the engine through [flutterDelegate].
 */
open class FlutterActivity : io.flutter.embedding.android.FlutterActivity() {

    /** Access to the engine this container is attached to. */
    class FlutterDelegate(private val host: FlutterActivity) {
        val engine: FlutterEngine?
            get() = host.flutterEngine
    }

    val flutterDelegate = FlutterDelegate(this)

    companion object {
        /** An intent builder for this container on the engine cached under [engineId]. */
        fun withCachedEngine(engineId: String): CachedEngineIntentBuilder =
            CachedEngineIntentBuilder(FlutterActivity::class.java, engineId)
    }
}
