/*
 * Callbacks and accessors for one HTTP call: reporting an IOException failure, cancelling,
 * finishing, and exposing the response info.
 */
package net.jalvovia;

import java.io.IOException;

import app.route.HttpCall;

import client.ResponseInfo;

public interface Call2 {
    void onFailure(HttpCall call, IOException e);

    void cancel();

    void finish();

    ResponseInfo getResponse();
}
