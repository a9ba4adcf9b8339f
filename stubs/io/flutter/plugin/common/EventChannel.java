// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; registers a StreamHandler on the DartExecutor.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);
        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void endOfStream();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        // Only a DartExecutor gets the handler; Flutter registers it with any BinaryMessenger.
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).setStreamHandler(name, handler);
        }
    }
}
