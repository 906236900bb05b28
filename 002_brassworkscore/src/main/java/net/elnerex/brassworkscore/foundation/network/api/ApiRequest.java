/*
 * Describes one HTTP call and its response parser; only the URL and parser are required, because
 * the rest default to a bodiless GET.
 */
package net.elnerex.brassworkscore.foundation.network.api;

import com.google.gson.Gson;

import java.util.Map;

public interface ApiRequest<T> {
    String getUrl();

    default String getMethod() {
        return "GET";
    }

    default String getBody() {
        return "";
    }

    default Map<String, String> getHeaders() {
        return Map.of();
    }

    T parseResponse(String body, Gson gson) throws Exception;
}
