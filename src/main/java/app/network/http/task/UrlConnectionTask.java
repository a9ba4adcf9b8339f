/*
 * Implements performRequest on an HttpURLConnection wrapped by Firebase Performance
 * instrumentation. It sets timeouts and method, copies the request headers, and writes the
 * optional body. It then reads status, length and headers eagerly and returns a Chain whose
 * getInput opens the response stream only when HttpTask drains it.
 */
package app.network.http.task;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

import app.network.http.core.transport.Chain;
import app.network.http.core.transport.Headers;
import app.network.http.core.transport.Request;
import app.network.http.core.transport.RequestBody;
import transport.dispatch.task.Fetcher;

public class UrlConnectionTask extends HttpTask {

	public UrlConnectionTask(Fetcher fetcher, Request r) {
		super(fetcher, r);
	}

	@Override
	public Chain performRequest(final Request r) throws IOException {
		URL connectURL = new URL(request.url);
		final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(connectURL.openConnection());
		// Both timeouts are 30 seconds; redirects are not followed and caching is turned off.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(30000);
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod(r.method);
		if (connection.getUseCaches()) {
			connection.setUseCaches(false);
		}
		Headers.Builder headers = request.headers;
		List namesAndValues = headers.namesAndValues;
		// namesAndValues is a flat list of alternating names and values, read in pairs at indexes
		// 2i and 2i+1; an odd trailing entry is ignored, and repeated names are added as separate
		// values.
		String[] nv = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
		for (int i = 0; i < nv.length / 2; i++) {
			int index = i * 2;
			String name = nv[index];
			String value = nv[index + 1];
			connection.addRequestProperty(name, value);
		}
		// Set after the copied headers, so it replaces any Connection header the request supplied.
		connection.setRequestProperty("Connection", "Keep-Alive");
		if (request.body != null) {
			connection.setDoOutput(true);
			try {
				// Writes byteCount bytes of the body's content array starting at offset; on a
				// write failure the connection is disconnected before the exception is rethrown.
				BufferedSink sink = Okio.buffer(Okio.sink(connection.getOutputStream()));
				RequestBody body = (RequestBody) request.body;
				byte[] bodyCont = body.content;
				int off = body.offset;
				int len = body.byteCount;
				sink.write(bodyCont, off, len);
				sink.flush();
				connection.getOutputStream().flush();
			} catch (IOException e) {
				connection.disconnect();
				throw e;
			}
		}
		final int code = connection.getResponseCode();
		final String msg = connection.getResponseMessage();
		final long contLen = connection.getContentLength();
		Map<String, List<String>> headerFields = connection.getHeaderFields();
		if (headerFields == null) {
			throw new NullPointerException("headers == null");
		}
		Headers.Builder builder = new Headers.Builder();
		for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
			// Skips the null-key entry that holds the status line; names are trimmed, and each
			// value of a repeated header is added separately.
			if (entry.getKey() != null && entry.getValue() != null) {
				String name = entry.getKey().trim();
				for (String value : entry.getValue()) {
					builder.add(name, value);
				}
			}
		}
		final Headers responseHeaders = new Headers(builder);
		return new Chain() {
			public int getCode() {
				return code;
			}

			public String getMessage() {
				return msg;
			}

			public long getContentLen() {
				return contLen;
			}

			// HttpURLConnection throws here for error statuses, but parseResponse has already
			// rejected non-2xx codes before the body is read.
			public InputStream getInput() throws IOException {
				return connection.getInputStream();
			}

			public Headers getHeaders() {
				return responseHeaders;
			}
		};
	}
}
