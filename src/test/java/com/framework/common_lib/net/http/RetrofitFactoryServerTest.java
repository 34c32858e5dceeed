/*
 * Starts an in-process HTTP server, points RetrofitFactory's server setting at it, then calls an
 * interface built for another base URL. The handler records the request URI and replies with fixed
 * JSON, so the test checks both the rewritten target and the parsed reply.
 */
package com.framework.common_lib.net.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import org.junit.Test;

/** With the server setting on, a request to a named host reaches the local server, path and query kept. */
public class RetrofitFactoryServerTest {
    interface Api {
        @GET("api/users/device/iccidStatus")
        Observable<Map<String, Object>> status(@Query("iccid") String iccid);
    }

    @Test
    public void serverSettingRewritesSchemeHostAndPort() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda store the URI, since captured locals must be
        // effectively final.
        String[] seen = new String[1];
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestURI().toString();
            byte[] body = "{\"code\":7}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RetrofitFactory.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
            Map<String, Object> rsp = RetrofitFactory.getHttpInterface("https://api.example", Api.class)
                    .status("8986").blockingFirst();
            assertEquals("/api/users/device/iccidStatus?iccid=8986", seen[0]);
            // The JSON number arrives as the Double 7.0 in the untyped map.
            assertEquals(7.0, rsp.get("code"));
        } finally {
            // Clearing the setting keeps later tests on their own hosts; stopping frees the port.
            RetrofitFactory.setServerUrl(null);
            server.stop(0);
        }
    }
}
