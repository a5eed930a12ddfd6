import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's config server, which can't be had here. On a free loopback port it
 * answers GET /fuel.php?id=ID with DATA/ID/fuel.json and GET /guide.php?id=ID with
 * DATA/ID/guide.json, as application/json, and 404 for an id or a path it has no file for.
 */
public final class ConfigServer {

	private static final Pattern REQUEST = Pattern.compile("/(fuel|guide)\\.php id=([\\w.]+)");

	public static HttpServer start(final Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Matcher request = REQUEST.matcher(exchange.getRequestURI().getPath() + " " + exchange.getRequestURI().getQuery());
				Path file = request.matches() ? data.resolve(request.group(2)).resolve(request.group(1) + ".json") : null;
				boolean found = file != null && Files.isRegularFile(file);
				byte[] body = found ? Files.readAllBytes(file) : "{\"error\": \"not found\"}".getBytes();
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		});
		server.start();
		return server;
	}
}
