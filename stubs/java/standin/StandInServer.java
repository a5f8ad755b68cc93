/*
 * Stand-in for the store's servers, which can't be had here: one small HTTP server on 127.0.0.1 that the
 * app reaches through the JVM proxy settings (http.proxyHost/http.proxyPort), so no URL in the app changes.
 * It routes by host and path and computes each answer from the request and the data files in stubs/data.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {

	/** One part of the stand-in: the answer to a request, or null when the request is not its own. */
	public interface Route {
		byte[] answer(String method, String host, String path, String query, String body) throws IOException;
	}

	/** The parts, asked in turn. */
	private static final PreviewRoutes PREVIEW = new PreviewRoutes();
	private static final Route[] ROUTES = {new UserRoutes(PREVIEW), new StoreRoutes(), PREVIEW, new ThemeRoutes(PREVIEW), new PushRoutes(), new DiscoverRoutes(), new DetailRoutes()};

	/** Each request received, as "METHOD host/path body". */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;

	/** Starts the server once, on a free port, and points the JVM's HTTP proxy at it. */
	public static synchronized int start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new StandInServer());
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		}
		return server.getAddress().getPort();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String path = uri.getPath();
		String body = read(exchange.getRequestBody());
		requests.add(exchange.getRequestMethod() + " " + host + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " " + body);
		byte[] answer;
		String type = "application/json; charset=utf-8";
		try {
			if (path.endsWith(".png") || path.endsWith(".jpg")) {
				answer = image(path);
				type = "image/png";
			} else {
				answer = null;
				for (int i = 0; answer == null && i < ROUTES.length; i++) {
					answer = ROUTES[i].answer(exchange.getRequestMethod(), host, path, uri.getRawQuery(), body);
				}
			}
		} catch (RuntimeException e) {
			answer = null;
		}
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	/** The bytes of a data file in stubs/data. */
	public static byte[] data(String name) throws IOException {
		return Files.readAllBytes(new File(System.getProperty("standin.data", "stubs/data"), name).toPath());
	}

	/** A small PNG of one colour, picked from the path, so that each image is told apart from the others. */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 80, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

}
