package app.network.http.core.transport;

/**
 * What a transfer reports back to its callback: the request that runs.
 */
public interface HttpContext {
}
