// Stand-in for the app's own backend server, run on this machine: it serves the server list and the flag
// images from its data folder and updates a user's password there.
// Start: java stubs/backend/Backend.java [port, default 8085] [data folder, default stubs/backend/data]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Backend {
    static Path data;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        data = Path.of(args.length > 1 ? args[1] : "stubs/backend/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/servers", Backend::servers);
        server.createContext("/api/auth", Backend::auth);
        server.createContext("/flag/", Backend::flag);
        server.start();
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    // GET /api/servers?pkg=...: [{"servers":"<the JSON text of the server list>"}]
    static void servers(HttpExchange ex) throws IOException {
        String list = Files.readString(data.resolve("servers.json"));
        send(ex, 200, "[{\"servers\":" + quote(list) + "}]");
    }

    // GET /flag/<file>: the flag image, 404 when there is none
    static void flag(HttpExchange ex) throws IOException {
        Path file = data.resolve("flag").resolve(Path.of(ex.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            ex.sendResponseHeaders(200, Files.size(file));
            Files.copy(file, ex.getResponseBody());
            ex.close();
        } else {
            send(ex, 404, "Not found");
        }
    }

    // POST /api/auth with type=update_password, email and password: stores the user's new password
    static synchronized void auth(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Path file = data.resolve("users.properties");
        Properties users = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            users.load(in);
        }
        String email = form.getOrDefault("email", "");
        if (!"update_password".equals(form.get("type"))) {
            send(ex, 200, error("Unknown request"));
        } else if (!users.containsKey(email)) {
            send(ex, 200, error("No account with this email"));
        } else {
            users.setProperty(email, form.getOrDefault("password", ""));
            try (Writer out = Files.newBufferedWriter(file)) {
                users.store(out, "The backend stand-in's users: email=password");
            }
            send(ex, 200, "{\"status\":\"success\"}");
        }
    }

    static String error(String message) {
        return "{\"status\":\"error\",\"message\":" + quote(message) + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "").replace("\t", "\\t") + "\"";
    }

    static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
