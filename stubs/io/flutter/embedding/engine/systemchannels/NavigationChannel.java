// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; records the initial route and the pushed route stack.
package io.flutter.embedding.engine.systemchannels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigationChannel {
    /** Routes pushed and not yet popped, bottom first. */
    public final List<String> routes = Collections.synchronizedList(new ArrayList<String>());
    private volatile String initialRoute;

    public void setInitialRoute(String initialRoute) {
        this.initialRoute = initialRoute;
    }

    public String getInitialRoute() {
        return initialRoute;
    }

    public void pushRoute(String route) {
        routes.add(route);
    }

    public void popRoute() {
        synchronized (routes) {
            if (!routes.isEmpty()) {
                routes.remove(routes.size() - 1);
            }
        }
    }

    public List<String> getRoutes() {
        return routes;
    }
}
