/*
 * Stand-in for the shop's web service, which can't be had here: it answers the app's home data
 * (/home) and filters (/filters) requests from a shop file, read anew for each request.
 * Run: java stubs/ShopServer.java 8089 <shop file>   (8089 is the port in AppConstants)
 * Shop file lines, fields split by '|': lang|<id>|<iso code>|<name>, currency|<id>|<iso code>|<name>,
 * filter|<group>|<value>|<value>..., and module|<message> when the app's module isn't installed.
 */
package stubs;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.StringJoiner;

public class ShopServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
    }

    public static HttpServer start(int port, Path shopFile) throws IOException {
        HttpHandler handler = exchange -> {
            StringJoiner languages = new StringJoiner(","), currencies = new StringJoiner(","), filters = new StringJoiner(",");
            String module = "\"\"";
            for (String line : Files.readAllLines(shopFile)) {
                String[] f = line.split("\\|", -1);
                String kind = f[0];
                for (int i = 0; i < f.length; i++) {
                    f[i] = "\"" + f[i].replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
                }
                if (kind.equals("lang")) {
                    languages.add("{\"id_lang\":" + f[1] + ",\"iso_code\":" + f[2] + ",\"name\":" + f[3] + "}");
                } else if (kind.equals("currency")) {
                    currencies.add("{\"id_currency\":" + f[1] + ",\"currency_code\":" + f[2] + ",\"name\":" + f[3] + "}");
                } else if (kind.equals("filter")) {
                    filters.add("{\"name\":" + f[1] + ",\"values\":[" + String.join(",", Arrays.copyOfRange(f, 2, f.length)) + "]}");
                } else if (kind.equals("module")) {
                    module = f[1];
                }
            }
            String json = exchange.getHttpContext().getPath().equals("/home")
                    ? "{\"install_module\":" + module + ",\"languages\":{\"lang_list\":[" + languages
                    + "]},\"currencies\":{\"currencies\":[" + currencies + "]}}"
                    : "{\"filters\":[" + filters + "]}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/home", handler);
        server.createContext("/filters", handler);
        server.start();
        return server;
    }
}
