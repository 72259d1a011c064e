// Backend stand-in for the app's API: computes the answer ({"ret","msg","body"}) of one model/method from the call.
package com.ixtalor.qingkcloud.server;

import com.google.gson.JsonObject;

public interface Handler {
    JsonObject handle(Call c) throws Exception;
}
