package studio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the studio's config server: app.php?id=PACKAGE answers with the file PACKAGE.json
 * of a folder, and the folder's other files are served by name. Run it alone with
 * {@code java stubs/java/studio/ConfigServer.java PORT FOLDER}.
 */
public class ConfigServer {

	public static HttpServer start(int port, String folder) throws IOException {
		final Path root = Paths.get(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			String query = exchange.getRequestURI().getQuery();
			if (name.equals("app.php")) {
				name = "";
				for (String pair : (query == null ? "" : query).split("&")) {
					if (pair.startsWith("id=")) {
						name = pair.substring(3) + ".json";
					}
				}
			}
			Path file = root.resolve(name);
			if (name.isEmpty() || !Files.isRegularFile(file)) {
				send(exchange, 404, "not found".getBytes());
			} else {
				send(exchange, 200, Files.readAllBytes(file));
			}
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Config server on port " + args[0] + " serving " + args[1]);
	}
}
