/*
 * Builds request bodies from strings.
 */
package app.network.http.core.transport;

import java.nio.charset.StandardCharsets;

public final class RequestBodies {
    private RequestBodies() {
    }

    public static RequestBody create(String contentType, String content) {
        // The string is encoded as UTF-8, and the body spans the whole array. For example, "é"
        // gives 2 bytes.
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        return new RequestBody(contentType, bytes, 0, bytes.length);
    }
}
