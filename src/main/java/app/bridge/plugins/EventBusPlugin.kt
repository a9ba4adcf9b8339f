/*
 * Forwards every String posted on the shared RxJava event bus to Flutter over an event channel.
 * Attaching to the engine creates the channel, registers this object as its stream handler and
 * subscribes to the bus once. Flutter's listen call stores the sink that sendEvent writes to, so
 * events that arrive before anyone listens are logged but not delivered. Detaching disposes the
 * subscription and clears it, so a later attach subscribes again.
 */
package app.bridge.plugins

import app.log.android.LogFacade
import com.minofen.bloom.component.eventbus.BaseEvents
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @description: 事件通知 通道
 */
object EventBusPlugin : FlutterPlugin, EventChannel.StreamHandler{

    lateinit var channel: EventChannel

    var eventSink: EventChannel.EventSink? = null

    var eventSubscription: Disposable? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = EventChannel(binding.binaryMessenger, "com.minofen.invest/IVEventPlugin")
        channel.setStreamHandler(this)
        //订阅事件总线，将事件直接发到Flutter层
        if (eventSubscription == null) {
            // Events are observed on the Android main thread because Flutter event sinks must be
            // called from the platform's main thread; ofType keeps only String events and drops
            // other bus traffic.
            eventSubscription = BaseEvents.eventBus.ofType(String::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    sendEvent(it)
                }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        eventSubscription?.dispose()
        eventSubscription = null
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        eventSink = events
    }

    override fun onCancel(arguments: Any?) {
    }

    // 发送消息给Flutter
    private fun sendEvent(event: String?) {
        LogFacade.debug("EventPlugin", event)
        eventSink?.success(event)
    }
}
