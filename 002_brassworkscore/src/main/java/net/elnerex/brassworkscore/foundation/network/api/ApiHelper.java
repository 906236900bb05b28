package net.elnerex.brassworkscore.foundation.network.api;

import com.google.gson.Gson;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Sends an ApiRequest with one shared HttpClient and parses the reply on the client's worker
 * thread. The future completes exceptionally on a transport error, a non-2xx status or a parse
 * failure.
 */
public class ApiHelper {
    /**
     * When set (e.g. "http://127.0.0.1:8080"), replaces the scheme, host and port of every request
     * URL, so runs and tests reach a local stand-in service instead of the internet.
     */
    public static final String BASE_OVERRIDE_PROPERTY = "brassworkscore.api.base";

    private static final Gson GSON = new Gson();
    /**
     * Connecting has its own 5 second limit. Each request also gets 15 seconds overall in
     * buildRequest.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    public static <T> CompletableFuture<T> executeAsync(ApiRequest<T> request) {
        HttpRequest httpRequest;
        // A bad URL or an invalid header becomes a failed future, not an exception thrown to the
        // caller.
        try {
            httpRequest = buildRequest(request);
        } catch (Exception e) {
            return CompletableFuture.failedFuture(e);
        }

        return CLIENT.sendAsync(httpRequest, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8))
                .thenApply(response -> {
                    int status = response.statusCode();
                    // Redirects have already been followed, so this is the final status. For
                    // example, 204 passes and 404 fails.
                    if (status < 200 || status >= 300) {
                        throw new ApiException("HTTP " + status + " for " + httpRequest.uri());
                    }
                    try {
                        return request.parseResponse(response.body(), GSON);
                    } catch (RuntimeException e) {
                        throw e;
                    } catch (Exception e) {
                        throw new ApiException(e.getMessage(), e);
                    }
                });
    }

    private static HttpRequest buildRequest(ApiRequest<?> request) {
        String method = request.getMethod();
        String body = request.getBody();
        // A null or empty body sends no body, but the request keeps its method.
        HttpRequest.BodyPublisher publisher = body == null || body.isEmpty()
                ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8);

        HttpRequest.Builder builder = HttpRequest.newBuilder(resolveUri(request.getUrl()))
                .timeout(Duration.ofSeconds(15))
                .method(method, publisher);

        // Caller headers are added first. A default User-Agent is added only if none was given, in
        // any letter case.
        boolean hasUserAgent = false;
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
            if (header.getKey().equalsIgnoreCase("User-Agent")) hasUserAgent = true;
        }
        if (!hasUserAgent) {
            builder.header("User-Agent", "BrassworksCoreMod");
        }
        return builder.build();
    }

    /**
     * Applies the base override: only scheme and authority are swapped, path and query are kept.
     */
    static URI resolveUri(String url) {
        // URI.create throws on a malformed URL. executeAsync turns that into a failed future.
        URI uri = URI.create(url);
        String base = System.getProperty(BASE_OVERRIDE_PROPERTY);
        if (base == null || base.isBlank()) {
            return uri;
        }
        String trimmed = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        // Opaque URIs have no path, so they keep only their query.
        String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getRawQuery() != null) {
            rest += "?" + uri.getRawQuery();
        }
        return URI.create(trimmed + rest);
    }

    /**
     * Unchecked, so it can leave the thenApply stage; callers see it as the future's cause.
     */
    public static class ApiException extends RuntimeException {
        public ApiException(String message) {
            super(message);
        }

        public ApiException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
