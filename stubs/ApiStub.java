/*
 * Stand-in for the servers that the app calls and that can't be had here: the channel API
 * (channels.example and www.elbedex.me, /apiv2/channel.php), the YouTube Data API v3
 * (www.googleapis.com, /youtube/v3/playlists and /youtube/v3/playlistItems) and the images that
 * its data names. It answers on 127.0.0.1 port 80 and, with the self-signed stub.p12 for
 * www.googleapis.com, on port 443; the app's JVM reaches it through -Djdk.net.hosts.file=stubs/hosts.
 * Data: stubs/data, one JSON object a line. Run from the repository root: java stubs/ApiStub.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiStub {

	static final Path DATA = Path.of("stubs", "data");

	public static void main(String[] args) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(new FileInputStream("stubs/stub.p12"), password);
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : List.of(http, https)) {
			server.createContext("/", ApiStub::handle);
			server.start();
		}
		System.out.println("stand-in servers up on 127.0.0.1:80 and :443");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		// Any number is honoured here, while the YouTube Data API accepts maxResults only from 0
		// to 50; a non-number throws instead of giving an HTTP error.
		int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
		Path file = null;
		String list = "items";
		if (path.equals("/apiv2/channel.php")) {
			file = DATA.resolve("channels.txt");
			list = "result";
			max = Integer.MAX_VALUE;
		} else if (path.equals("/youtube/v3/playlists")) {
			file = DATA.resolve("playlists").resolve(query.get("channelId") + ".txt");
			if (!Files.exists(file)) {
				// A channel without playlists has no file: an empty list, as the API gives.
				send(exchange, 200, "application/json", "{\"items\":[]}".getBytes(StandardCharsets.UTF_8));
				return;
			}
		} else if (path.equals("/youtube/v3/playlistItems")) {
			file = DATA.resolve("playlistItems").resolve(query.get("playlistId") + ".txt");
		} else if (path.startsWith("/images/")) {
			// Every image path gets the same PNG.
			send(exchange, 200, "image/png", Files.readAllBytes(Path.of("stubs", "image.png")));
			return;
		}
		if (file == null || !Files.exists(file)) {
			send(exchange, 404, "application/json",
					"{\"error\":{\"code\":404,\"message\":\"Not Found\"}}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		List<String> items = Files.readAllLines(file, StandardCharsets.UTF_8);
		// The body holds only the list; the YouTube Data API also sends fields such as kind,
		// pageInfo and nextPageToken, and shapes each item by the part parameter, which is ignored
		// here.
		String body = "{\"" + list + "\":[" + String.join(",", items.subList(0, Math.min(max, items.size()))) + "]}";
		send(exchange, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static Map<String, String> query(String raw) {
		Map<String, String> values = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return values;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		System.out.println(status + " " + exchange.getRequestURI());
	}
}
