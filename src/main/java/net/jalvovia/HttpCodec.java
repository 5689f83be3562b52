/*
 * Splits one HTTP exchange into separate steps. They cover writing request headers, creating a
 * request body sink for a given content length, and flushing and finishing the request. They also
 * cover reading response headers, opening the body source and its trailers, and reporting whether
 * the connection can be reused.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.ProtocolException;

import io.ByteSource;
import io.InputState;
import io.TextInputType;

import client.HttpRequest;
import client.HttpResponse;
import client.ResponseBuilder;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface HttpCodec {
    InputState createRequestBody(HttpRequest request, long contentLength) throws ProtocolException;

    ByteSource openResponseBody(HttpResponse response);

    void flushRequest();

    void cancel();

    boolean isConnectionReusable();

    long contentLength(HttpResponse response);

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(HttpRequest request) throws IOException;

    void finishRequest();

    TextInputType getTrailers();

    Call2 getListener();
}
