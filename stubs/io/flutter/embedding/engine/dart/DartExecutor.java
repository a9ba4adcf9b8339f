// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; keeps channel handlers and lets a test act as the Dart side.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }

    /** The answer to one dartCall; filled in when the handler calls its Result (possibly later, on any thread). */
    public static class Reply {
        public volatile boolean replied;
        /** "success", "error", "notImplemented" or "noHandler"; null until replied. */
        public volatile String kind;
        public volatile Object value;
        public volatile String code;
        public volatile String message;
        public volatile Object details;

        /** As in the embedding, one call takes one answer: a second one is refused. */
        synchronized void set(String kind, Object value, String code, String message, Object details) {
            if (replied) throw new IllegalStateException("Reply already submitted");
            this.kind = kind; this.value = value; this.code = code; this.message = message; this.details = details;
            replied = true;
            notifyAll();
        }

        /** Waits up to timeoutMillis for an answer from another thread; returns replied. */
        public synchronized boolean await(long timeoutMillis) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMillis;
            while (!replied) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                wait(left);
            }
            return replied;
        }

        @Override
        public String toString() {
            return !replied ? "Reply(pending)" : "error".equals(kind)
                    ? "Reply(error, " + code + ", " + message + ", " + details + ")"
                    : "Reply(" + kind + ("success".equals(kind) ? ", " + value : "") + ")";
        }
    }

    /** One call native code made towards Dart through MethodChannel.invokeMethod. */
    public static class Invocation {
        public final String channel;
        public final String method;
        public final Object arguments;

        public Invocation(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }

        @Override
        public String toString() {
            return channel + " -> " + method + "(" + arguments + ")";
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    /** Every MethodChannel.invokeMethod made by native code, oldest first. */
    public final List<Invocation> invocations = Collections.synchronizedList(new ArrayList<Invocation>());
    private volatile boolean executingDart;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        executingDart = true;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    // Called by MethodChannel / EventChannel.
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        putOrRemove(methodHandlers, channel, handler);
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        putOrRemove(streamHandlers, channel, handler);
    }

    private static <H> void putOrRemove(Map<String, H> map, String channel, H handler) {
        if (handler == null) {
            map.remove(channel);
        } else {
            map.put(channel, handler);
        }
    }

    /** Records the call and answers the callback at once: "backIntercept" gets false, anything else null. */
    public void invokeFromNative(String channel, String method, Object arguments, MethodChannel.Result callback) {
        invocations.add(new Invocation(channel, method, arguments));
        if (callback != null) {
            callback.success("backIntercept".equals(method) ? Boolean.FALSE : null);
        }
    }

    // Test hooks: act as the Dart side.
    /** Delivers a MethodCall to the handler on the channel; the Reply fills in when the handler answers (or throws). */
    public Reply dartCall(String channel, String method, Object arguments) {
        final Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.set("noHandler", null, null, null, null);
            return reply;
        }
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.set("success", result, null, null, null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.set("error", null, errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                reply.set("notImplemented", null, null, null, null);
            }
        };
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // as the embedding's method channel does: Dart gets an error reply with the exception's message
            result.error("error", e.getMessage(), null);
        }
        return reply;
    }

    /** The sink of each channel that Dart listens to; as in the embedding, a sink no longer active drops what it is given. */
    private final Map<String, EventChannel.EventSink> activeSinks = new ConcurrentHashMap<>();

    /** Calls onListen(null, sink) on the channel's StreamHandler; false if none is set. */
    public boolean dartListen(final String channel, final EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) return false;
        EventChannel.EventSink active = new EventChannel.EventSink() {
            private boolean active() { return activeSinks.get(channel) == this; }
            @Override public void success(Object event) { if (active()) sink.success(event); }
            @Override public void error(String code, String message, Object details) { if (active()) sink.error(code, message, details); }
            @Override public void endOfStream() { if (active()) sink.endOfStream(); }
        };
        activeSinks.put(channel, active);
        handler.onListen(null, active);
        return true;
    }

    /** Calls onCancel(null) on the channel's StreamHandler, after which the sink it was given is inactive; false if none is set. */
    public boolean dartCancel(String channel) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        activeSinks.remove(channel);
        if (handler != null) handler.onCancel(null);
        return handler != null;
    }

    /** Names of channels with a MethodCallHandler, sorted. */
    public Set<String> getMethodChannelNames() {
        return new TreeSet<>(methodHandlers.keySet());
    }

    /** Names of channels with a StreamHandler, sorted. */
    public Set<String> getEventChannelNames() {
        return new TreeSet<>(streamHandlers.keySet());
    }
}
