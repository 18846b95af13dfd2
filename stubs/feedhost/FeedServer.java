// Stand-in for the app's feed host (http://www.feedhost.example/youtube-api/): a small HTTP server on
// loopback, used as the JVM's HTTP proxy, serving the data files of stubs/data filtered by the
// request's parameters, counting survey votes and answering images with a 1x1 PNG.
package feedhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class FeedServer {
	private static final String BASE_PATH = "/youtube-api/";

	private final HttpServer server;
	private final ExecutorService executor;
	private final File dataDir;
	/** Survey votes: video id -> option key -> count. */
	private final Map<String, Map<String, Integer>> votes = new HashMap<String, Map<String, Integer>>();
	private final byte[] png;

	private FeedServer(final int port) throws IOException {
		dataDir = new File(System.getProperty("feedhost.data", "stubs/data"));
		png = onePixelPng();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			final Thread t = new Thread(r, "feedhost");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1; port 0 picks a free port. */
	public static FeedServer start(final int port) {
		try {
			final FeedServer s = new FeedServer(port);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("feed server could not start on port " + port, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Makes the JVM send every plain HTTP request (loopback included) through the server. */
	public static void useAsProxy(final FeedServer s) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.port()));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Manual runs: serves on the port given (default 8099) until killed. */
	public static void main(final String[] args) throws InterruptedException {
		final FeedServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("feedhost listening on 127.0.0.1:" + s.port() + ", data " + s.dataDir.getAbsolutePath());
		new CountDownLatch(1).await();
	}

	private void handle(final HttpExchange ex) throws IOException {
		try {
			// As a proxy the request line has the absolute URL; only its path counts.
			final String path = ex.getRequestURI().getPath();
			final String name = path != null && path.startsWith(BASE_PATH) ? path.substring(BASE_PATH.length()) : "";
			final Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			if (name.equals("feed")) {
				json(ex, feed(q), true);
			} else if (name.equals("channels")) {
				json(ex, channels(q), true);
			} else if (name.equals("addons")) {
				json(ex, read("addons.json"), true);
			} else if (name.equals("apps")) {
				json(ex, read("apps.json"), true);
			} else if (name.equals("survey") && ex.getRequestMethod().equals("POST")) {
				final Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				json(ex, survey(body.get("vid"), body.get("surveyKey")), false);
			} else if (name.startsWith("img/")) {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				ex.getResponseHeaders().set("Cache-Control", "max-age=600");
				send(ex, 200, png);
			} else {
				send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Videos of a category, a channel or the home lists, without excluded channels, then paged. */
	private List<Object> feed(final Map<String, String> q) throws IOException {
		final String type = q.getOrDefault("type", "");
		final String value = q.getOrDefault("value", "");
		final List<String> excludes = Arrays.asList(q.getOrDefault("excludes", "").split(","));
		final List<Object> videos = new ArrayList<Object>();
		for (final Object o : read("videos.json")) {
			final Map<?, ?> v = (Map<?, ?>) o;
			final boolean excluded = !type.equals("feed") && excludes.contains(v.get("feed_short_code"));
			if (type.equals("category") && value.equals(v.get("category_shortcode")) && !excluded
					|| type.equals("feed") && value.equals(v.get("feed_short_code"))
					|| type.equals("home") && !excluded) {
				videos.add(v);
			}
		}
		final int start = number(q.get("start"), 0);
		if (type.equals("home") && value.equals("being_watched")) {
			videos.sort(byNumberDesc("view_count"));
		} else if (type.equals("home") && value.equals("random")) {
			Collections.shuffle(videos, new Random(start));
		}
		return page(videos, start, number(q.get("limit"), videos.size()));
	}

	/** Channels of a category (all when empty), newest or most followed first. */
	private List<Object> channels(final Map<String, String> q) throws IOException {
		final String category = q.getOrDefault("category", "");
		final String sort = q.getOrDefault("sort", "");
		final List<Object> channels = new ArrayList<Object>();
		for (final Object o : read("channels.json")) {
			if (category.isEmpty() || category.equals(((Map<?, ?>) o).get("category_shortcode"))) {
				channels.add(o);
			}
		}
		if (sort.equals("mostrecent")) {
			channels.sort(Comparator.comparing((Object o) -> String.valueOf(((Map<?, ?>) o).get("date_created"))).reversed());
		} else if (sort.equals("mostpopular")) {
			channels.sort(byNumberDesc("follower_count"));
		}
		return channels;
	}

	/** Counts the vote (if any) and answers the percentages of the video's votes per option key. */
	private synchronized List<Object> survey(final String vid, final String key) {
		final List<Object> answer = new ArrayList<Object>();
		if (vid == null) {
			return answer;
		}
		final Map<String, Integer> counts = votes.computeIfAbsent(vid, k -> new LinkedHashMap<String, Integer>());
		if (key != null && !key.isEmpty()) {
			counts.merge(key, 1, Integer::sum);
		}
		int total = 0;
		for (final int n : counts.values()) {
			total += n;
		}
		for (final Map.Entry<String, Integer> e : counts.entrySet()) {
			final Map<String, Object> option = new LinkedHashMap<String, Object>();
			option.put(e.getKey(), String.valueOf(Math.round(100.0 * e.getValue() / total)));
			answer.add(option);
		}
		return answer;
	}

	private static List<Object> page(final List<Object> list, final int start, final int limit) {
		final int from = Math.min(Math.max(start, 0), list.size());
		final int to = Math.min(from + Math.max(limit, 0), list.size());
		return new ArrayList<Object>(list.subList(from, to));
	}

	private static Comparator<Object> byNumberDesc(final String key) {
		return Comparator.comparingDouble((Object o) -> {
			try {
				return Double.parseDouble(String.valueOf(((Map<?, ?>) o).get(key)));
			} catch (NumberFormatException e) {
				return 0;
			}
		}).reversed();
	}

	private static int number(final String s, final int fallback) {
		try {
			return s == null ? fallback : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	@SuppressWarnings("unchecked")
	private List<Object> read(final String file) throws IOException {
		return (List<Object>) Json.parse(new String(Files.readAllBytes(new File(dataDir, file).toPath()), StandardCharsets.UTF_8));
	}

	/** Decodes a query string or form body. */
	private static Map<String, String> form(final String raw) {
		final Map<String, String> params = new HashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return params;
		}
		for (final String pair : raw.split("&")) {
			final int eq = pair.indexOf('=');
			final String k = eq < 0 ? pair : pair.substring(0, eq);
			final String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return params;
	}

	private static void json(final HttpExchange ex, final Object value, final boolean cacheable) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.getResponseHeaders().set("Cache-Control", cacheable ? "max-age=600" : "no-store");
		send(ex, 200, Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(final HttpExchange ex, final int status, final byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		final OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] onePixelPng() throws IOException {
		final BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFF808080);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
