/*
 * Builds a URL query string from a map, in the map's iteration order, through mapToQueryParams and
 * its encode helper.
 */
package com.framework.common_lib.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /** "?k1=v1&k2=v2" with keys and values URL-encoded (null values as empty); "" for no entries. */
    public static String mapToQueryParams(Map<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // The first pair gets '?' and later pairs get '&'. Example: {a=1, b="x y"} gives
                // ?a=1&b=x+y, because URLEncoder turns a space into '+'.
                sb.append(sb.length() == 0 ? '?' : '&').append(encode(entry.getKey()))
                        .append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
