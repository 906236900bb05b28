// Stand-in for the web services the mod calls (its own API, mclo.gs, Discord webhooks): a small HTTP
// server on 127.0.0.1 that records what it is sent and answers with what it was given, else 404.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInWebService {
    /** One request as it arrived. */
    public record Request(String method, String path, Map<String, List<String>> headers, String body) {
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();

    public StandInWebService() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath() != null ? exchange.getRequestURI().getPath() : exchange.getRequestURI().toString();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(new Request(exchange.getRequestMethod(), path, Map.copyOf(exchange.getRequestHeaders()), body));
            // Answers are looked up by path only, so a request that arrives through the proxy gets
            // the same answer whatever host it named.
            String answer = answers.get(path);
            byte[] bytes = (answer == null ? "Not Found" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The base URL ({@code http://127.0.0.1:port}). */
    public String base() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    /** From now on a request for this path is answered with this body. */
    public void give(String path, String body) {
        answers.put(path, body);
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        return received;
    }
}
