package app.network.http.core.transport;

import java.io.IOException;
import java.io.InputStream;

/**
 * An open connection after the status line: code, message, length, headers and the body stream.
 */
public interface Chain {
    int getCode();

    String getMessage();

    long getContentLen();

    InputStream getInput() throws IOException;

    Headers getHeaders();
}
