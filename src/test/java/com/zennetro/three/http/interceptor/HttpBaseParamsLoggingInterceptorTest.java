/*
 * Sends a POST through an OkHttp client carrying HttpBaseParamsLoggingInterceptor to a
 * MockWebServer. It checks that the method, the path with its query, the header and the body reach
 * the server unchanged, and that the 201 reply reaches the caller.
 */
package com.zennetro.three.http.interceptor;

import static org.junit.Assert.assertEquals;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class HttpBaseParamsLoggingInterceptorTest {

    @Test
    public void requestPassesThroughUnchanged() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(201).setBody("ok"));
        // Binds to loopback on a free port, and shutdown in finally frees it even when an
        // assertion fails.
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        try {
            // The interceptor is built with null and 3; the test only needs these arguments to
            // leave requests intact.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpBaseParamsLoggingInterceptor(null, 3)).build();
            Request request = new Request.Builder().url(server.url("/api/login?uid=7"))
                    .header("X-Token", "abc")
                    .post(RequestBody.create(MediaType.parse("text/plain"), "code=1")).build();

            Response response = client.newCall(request).execute();

            assertEquals(201, response.code());
            assertEquals("ok", response.body().string());
            RecordedRequest recorded = server.takeRequest();
            assertEquals("POST /api/login?uid=7", recorded.getMethod() + " " + recorded.getPath());
            assertEquals("abc", recorded.getHeader("X-Token"));
            assertEquals("code=1", recorded.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }
}
