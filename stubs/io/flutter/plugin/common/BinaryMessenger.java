// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; marker type for the channel messenger (DartExecutor implements it).
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
