/*
 * Builds a GET URL by appending encoded query parameters to a base url.
 */
package com.mj.leap.util;

import android.net.Uri;

import java.util.Map;

public class HttpUtils {

    /**
     * Appends the params URL-encoded, after "?" or, when the url already has a query, after "&".
     * A null value is sent empty.
     */
    public static String setParamToUrl(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                    .append(Uri.encode(param.getKey())).append('=')
                    .append(param.getValue() == null ? "" : Uri.encode(param.getValue()));
        }
        return builder.toString();
    }
}
