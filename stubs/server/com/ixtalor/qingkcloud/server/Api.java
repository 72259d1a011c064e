// Backend stand-in for the app's API: one app area's set of answers; it puts its "model/method" handlers into the route map.
package com.ixtalor.qingkcloud.server;

import java.util.Map;

public interface Api {
    void register(Map<String, Handler> routes);
}
