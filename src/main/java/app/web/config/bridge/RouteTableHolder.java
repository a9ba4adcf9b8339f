/*
 * Wraps one RouteTable in a final field set once at construction.
 */
package app.web.config.bridge;

public class RouteTableHolder {
    public final RouteTable config;

    public RouteTableHolder(RouteTable config) {
        this.config = config;
    }


}
