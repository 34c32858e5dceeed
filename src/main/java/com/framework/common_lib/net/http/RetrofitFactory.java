/*
 * Holds one OkHttp client with fixed timeouts and a redirecting interceptor, and builds Retrofit
 * service proxies on it with RxJava 3 call adapters and, by default, Gson conversion. setServerUrl
 * sets a shared volatile field that the interceptor reads on each request, so every service built
 * here can be redirected at run time without being rebuilt.
 */
package com.framework.common_lib.net.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit interfaces; all of them share one OkHttp client. */
public class RetrofitFactory {
    /** When set, every request goes to this server's scheme, host and port instead of its own. */
    private static volatile HttpUrl sServerUrl;

    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RetrofitFactory::toServer)
            .build();

    /** Points every request at {@code url} (path and query are kept); null turns this off. */
    public static void setServerUrl(String url) {
        // HttpUrl.get throws on a string that is not a valid http or https URL, and the previous
        // target is then kept.
        sServerUrl = url == null ? null : HttpUrl.get(url);
    }

    private static Response toServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read once into a local, so a concurrent setServerUrl cannot switch the target partway
        // through one request.
        HttpUrl server = sServerUrl;
        if (server != null) {
            // Only the scheme, host and port are replaced. The request's path and query stay as
            // they were.
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    public static OkHttpClient getOkHttp() {
        return okHttpClient;
    }

    public static <T> T getHttpInterface(String baseUrl, Class<T> service) {
        return getHttpInterface(baseUrl, service, GsonConverterFactory.create());
    }

    public static <T> T getHttpInterface(String baseUrl, Class<T> service, Converter.Factory converterFactory) {
        // A new Retrofit instance is built on every call, so callers should keep the returned
        // interface instead of asking for it per request.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .build()
                .create(service);
    }
}
