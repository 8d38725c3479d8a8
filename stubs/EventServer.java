/*
 * Stand-in for the event server that the app's Confit*Manager classes call, which can't be had
 * here. It keeps, per event and account, lists of codes (session_schedule, subject_schedule,
 * session_bookmark, subject_bookmark, exhibitor_bookmark) at /events/EVENT/accounts/ACCOUNT/LIST:
 * a POST of {"code": flag, ...} adds the codes flagged 1 and removes those flagged 0, codes it does
 * not name stay, and a GET answers the list as a JSON array. GET /materials/NAME serves the file
 * NAME from the folder named at its start. Start: java stubs/EventServer.java PORT FOLDER
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EventServer {

    private static final Pattern FLAG = Pattern.compile("\"([^\"]*)\"\\s*:\\s*(\\d+)");

    private final Map<String, Set<String>> lists = new ConcurrentHashMap<>();
    private final HttpServer server;

    public EventServer(final int port, final Path materials) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/events/", exchange -> {
            final String[] path = exchange.getRequestURI().getPath().split("/");
            if (path.length != 6 || !path[3].equals("accounts")) {
                answer(exchange, 404, "");
                return;
            }
            final Set<String> codes = list(path[2], path[4], path[5]);
            if (exchange.getRequestMethod().equals("POST")) {
                final Matcher flags = FLAG.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                while (flags.find()) {
                    if (flags.group(2).equals("1")) {
                        codes.add(flags.group(1));
                    } else {
                        codes.remove(flags.group(1));
                    }
                }
            }
            final StringBuilder json = new StringBuilder();
            for (final String code : codes) {
                json.append(json.length() == 0 ? "" : ",").append('"').append(code).append('"');
            }
            answer(exchange, 200, "[" + json + "]");
        });
        server.createContext("/materials/", exchange -> {
            final Path file = materials.resolve(exchange.getRequestURI().getPath().substring("/materials/".length()));
            if (!Files.isRegularFile(file)) {
                answer(exchange, 404, "");
                return;
            }
            final byte[] bytes = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The codes kept in one list of an account, the live set. */
    public Set<String> list(final String event, final String account, final String name) {
        return lists.computeIfAbsent(event + "/" + account + "/" + name, key -> ConcurrentHashMap.newKeySet());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(final HttpExchange exchange, final int status, final String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(final String[] args) throws IOException {
        final EventServer server = new EventServer(Integer.parseInt(args[0]), Paths.get(args[1]).toAbsolutePath());
        System.out.println("event server on http://localhost:" + server.port());
    }
}
