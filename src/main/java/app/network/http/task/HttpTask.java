/*
 * Runs one HTTP request as a Callable: call checks cancellation and connectivity, notifies the
 * request's callback, and has the subclass's performRequest open the exchange. parseResponse then
 * rejects non-2xx codes, and buildResponse reads the whole body into a ByteResponse. Request time
 * is added to the fetcher and body read time to its jsonParams. Each failure becomes a numeric
 * code passed to the callback's onFailure. The request state is set to 2 either way, and call
 * returns null when it fails.
 */
package app.network.http.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.minofen.insurance.base.transport.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import app.network.http.core.transport.HttpResponse;
import app.network.http.core.transport.TaskCallback;
import app.network.http.core.transport.Chain;
import app.network.http.core.transport.Request;
import app.network.http.core.transport.ByteResponse;
import transport.dispatch.task.Fetcher;

public abstract class HttpTask implements Callable {

	public Fetcher fetcher;
	public Context appContext;
	public Request request;

	public HttpTask(Fetcher fetcher, Request r) {
		this.fetcher = fetcher;
		this.appContext = fetcher.jsonParams.context;
		this.request = r;
	}

	/**
	 * Failures inside the try never escape: each is caught and routed to handleError, so the
	 * caller sees only the ByteResponse or null.
	 */
	public Object call() throws Exception {
		HttpResponse response = null;
		try {
			checkPreconditions();
			if (request.callback != null) {
				request.callback.onStart(request);
			}
			onStart();
			long startTime = System.currentTimeMillis();
			Chain chain = performRequest(request);
			long endTime = System.currentTimeMillis();
			// Only the time spent in performRequest is added here; reading the body is timed
			// separately in buildResponse.
			fetcher.addElapsed(endTime - startTime);
			response = parseResponse(chain, request);
		} catch (HttpException e) {
			handleError(e.getCode(), e);
		} catch (IOException e) {
			// 6: I/O failure
			handleError(6, e);
		} catch (Throwable t) {
			// 0: unknown failure
			handleError(0, t);
		} finally {
			markDone();
		}
		return response;
	}

	public abstract Chain performRequest(Request request) throws Exception;

	public void onStart() {
	}

	/**
	 * Throws code 13 if the request is already cancelled, and code 1 when no active network is
	 * connected or connecting; a failure to query the ConnectivityManager counts as no network.
	 */
	public void checkPreconditions() throws HttpException {
		if (request.cancelled) {
			// 13: request cancelled
			throw new HttpException(13, "Cancel request :" + request.url + ",cancelMsg:" + null);
		}
		request.thread = Thread.currentThread();
		boolean ok = false;
		NetworkInfo info;
		try {
			ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			info = cm.getActiveNetworkInfo();
		} catch (Throwable t) {
			info = null;
		}
		if (info != null) {
			try {
				ok = info.isConnectedOrConnecting();
			} catch (Exception ignore) {
			}
		}
		if (!ok) {
			// 1: no network
			throw new HttpException(1, "The network is not available");
		}
	}

	public HttpResponse parseResponse(Chain chain, Request request) throws IOException {
		int respCode = chain.getCode();
		// Only 200 to 299 count as success, so a 3xx status (UrlConnectionTask does not follow
		// redirects) also becomes an HttpException carrying that status code.
		boolean success = respCode >= 200 && respCode < 300;
		if (!success) {
			throw new HttpException(respCode, chain.getMessage());
		}
		return buildResponse(chain, request);
	}

	public HttpResponse buildResponse(Chain chain, Request request) throws IOException {
		int respCode = chain.getCode();
		String message = chain.getMessage();
		long start = System.currentTimeMillis();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		copyStream(chain, 0, baos);
		long end = System.currentTimeMillis();
		fetcher.jsonParams.readTime += (end - start);
		ByteResponse resp1 = new ByteResponse(respCode, message, chain.getHeaders());
		resp1.body = baos.toByteArray();
		return resp1;
	}

	public void copyStream(Chain chain, long bodyLen, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024 * 2];
        int len;
		// tagLen is the expected total; when the length is unknown (HttpURLConnection reports -1)
		// it is not positive and no progress is sent. Example: content length 4096 with 2048-byte
		// reads reports 0.5, then 1.0.
		long tagLen = bodyLen + chain.getContentLen();
        InputStream in = chain.getInput();
        try {
            // The cancelled flag is checked after each read, so cancellation stops the copy within
            // one buffer and is then raised as code 13.
            while ((len = in.read(buffer)) != -1 && !request.cancelled) {
                out.write(buffer, 0, len);
				bodyLen += len;
                if (request.callback != null && tagLen > 0) {
					request.callback.onProgress(request, ((double) bodyLen) / ((double) tagLen));
                }
            }
            if (request.cancelled) {
                throw new HttpException(13, "Cancel request :" + request.url + ",cancelMsg:" + null);
            }
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Throwable ignore) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignore) {
                }
            }
        }
    }

	public void markDone() {
		// 2: finished
		request.state = 2;
	}

	/**
	 * For an HttpException the passed code is replaced by the exception's own code and message;
	 * any failure on a cancelled request is reported as code 13 with a null cause. Exceptions
	 * thrown by onFailure are swallowed.
	 */
	public void handleError(int code, Throwable e) {
		String cause = e.toString();
		if (e instanceof HttpException) {
			HttpException ce = (HttpException) e;
			code = ce.getCode();
			cause = ce.getMsg();
		}
		if (request.cancelled && code != 13) {
			code = 13;
			cause = null;
		}
		TaskCallback tc = request.callback;
		if (tc == null) {
			return;
		}
		try {
			tc.onFailure(request, code, cause);
		} catch (Throwable ignore) {
		}
	}

}
