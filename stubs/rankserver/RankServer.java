/* Stand-in for the game's ranking server: keeps each player's best score and avatar in memory and answers the top
 * list as JSON, on this machine's loopback. */
package rankserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankServer {
	static final int TOP = 8;
	private final Map<String, int[]> players = new HashMap<>();

	/** GET /rank?id=..&icon=..&score=.. keeps the player's best, then answers [{"id","icon","score"}, ...] best first. */
	public static HttpServer start(int port) throws IOException {
		RankServer rank = new RankServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/rank", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			byte[] body = rank.answer(query).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	synchronized String answer(Map<String, String> query) {
		String id = query.get("id");
		if (id != null && !id.isEmpty()) {
			int icon = Integer.parseInt(query.getOrDefault("icon", "1"));
			int score = Integer.parseInt(query.getOrDefault("score", "0"));
			int[] player = players.computeIfAbsent(id, k -> new int[2]);
			player[0] = icon;
			player[1] = Math.max(player[1], score);
		}
		List<Map.Entry<String, int[]>> list = new ArrayList<>(players.entrySet());
		list.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < Math.min(TOP, list.size()); i++) {
			Map.Entry<String, int[]> e = list.get(i);
			json.append(i > 0 ? "," : "").append("{\"id\":\"").append(e.getKey().replace("\\", "\\\\").replace("\"", "\\\""))
					.append("\",\"icon\":").append(e.getValue()[0]).append(",\"score\":").append(e.getValue()[1]).append('}');
		}
		return json.append(']').toString();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Ranking server on http://localhost:" + server.getAddress().getPort() + "/rank");
	}
}
