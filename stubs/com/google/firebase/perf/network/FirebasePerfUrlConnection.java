// Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served by Maven Central):
// instrument() hands back the connection it is given, unmeasured.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
