// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; nothing is drawn, it only notes that rendering stopped.
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
    private volatile boolean stoppedRenderingToSurface;

    public void stopRenderingToSurface() {
        stoppedRenderingToSurface = true;
    }

    public boolean hasStoppedRenderingToSurface() {
        return stoppedRenderingToSurface;
    }
}
