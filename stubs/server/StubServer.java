/*
 * StubServer: a stand-in, not the real services. It answers on 127.0.0.1 for the servers that the
 * NorlaVio app calls and that cannot be had here: Google's geocoding, places text search,
 * directions and classic maps page (maps.googleapis.com, maps.google.com, place icons on
 * maps.gstatic.com), Nokia's traffic incidents (traffic.nlp.nokia.com) and the app's own backend
 * (dev.api.example: log upload, commute time, leaderboard). Every answer is computed from the
 * request and the data files beside this file (gazetteer.txt, incidents.txt); uploads are kept in
 * memory only. The hosts file beside it points every name at 127.0.0.1, and keystore.p12
 * (password "stubserver") holds the self-signed key for all of them.
 *
 * Run from the repo root (ports 80 and 443 need root):  java stubs/server/StubServer.java
 */
import com.sun.net.httpserver.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.*;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class StubServer {

	record Entry(String name, String street, String city, String zip, double lat, double lng, String type) {
		double[] pt() { return new double[] {lat, lng}; }
		String road() { return street.replaceFirst("^\\d+\\s+", ""); }
	}
	record Incident(double lat, double lng, String type, int delay, String text) {}
	record Step(List<double[]> pts, String road, double meters, double secs) {}
	record Route(List<double[]> pts, List<Step> steps, double meters, double secs, double trafficSecs, String summary) {}

	static final List<Entry> PLACES = new ArrayList<>();
	static final List<Incident> INCIDENTS = new ArrayList<>();
	static final List<String> LOGS = Collections.synchronizedList(new ArrayList<>());
	static final Map<String, Map<String, Object>> BOARD = Collections.synchronizedMap(new LinkedHashMap<>());
	static final Set<String> STOP = Set.of("ca", "california", "usa", "us", "near", "in", "at", "the", "of");
	static final String[] COMPASS = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};
	static final String ICONS = "https://maps.gstatic.com/mapfiles/place_api/icons/";
	static final Pattern LATLNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
	static final Pattern PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\s]+)");

	public static void main(String[] args) throws Exception {
		Path dir = Path.of(System.getProperty("jdk.launcher.sourcefile", "stubs/server/StubServer.java")).toAbsolutePath().getParent();
		if (!Files.exists(dir.resolve("gazetteer.txt")))
			dir = Files.exists(Path.of("stubs/server/gazetteer.txt")) ? Path.of("stubs/server") : Path.of(".");
		for (String[] f : rows(dir.resolve("gazetteer.txt")))
			PLACES.add(new Entry(f[0], f[1], f[2], f[3], Double.parseDouble(f[4]), Double.parseDouble(f[5]), f[6]));
		for (String[] f : rows(dir.resolve("incidents.txt")))
			INCIDENTS.add(new Incident(Double.parseDouble(f[0]), Double.parseDouble(f[1]), f[2], Integer.parseInt(f[3]), f[4]));

		char[] password = "stubserver".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(dir.resolve("keystore.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : List.of(http, https)) {
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("StubServer listening on 127.0.0.1:80 (http) and 127.0.0.1:443 (https), data in "
				+ dir.toAbsolutePath().normalize());
	}

	static List<String[]> rows(Path file) throws IOException {
		return Files.readAllLines(file).stream().filter(l -> !l.isBlank() && !l.startsWith("#"))
				.map(l -> Arrays.stream(l.split("\\|", -1)).map(String::trim).toArray(String[]::new))
				.collect(Collectors.toList());
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		String body = ex.getRequestMethod().equals("POST")
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		int code = 200;
		Object out;
		try {
			out = switch (path) {
				case "/maps/api/geocode/json" -> geocode(q);
				case "/maps/api/place/textsearch/json" -> places(q);
				case "/maps/api/directions/json" -> directions(q);
				case "/maps" -> classic(q);
				case "/traffic/6.0/incidents.json" -> nokia(q);
				case "/rest/v.a/log" -> log(body);
				case "/rest/v.a/commutetime" -> commute(q);
				case "/rest/v.a/leaderboard" -> body != null ? boardPost(body) : boardGet(q);
				default -> icon(path);
			};
			if (out == null) {
				code = 404;
				out = m("status", "NOT_FOUND");
			}
		} catch (RuntimeException e) {
			code = 400;
			out = m("status", "INVALID_REQUEST", "error", String.valueOf(e));
		}
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
		byte[] bytes = out instanceof byte[] png ? png
				: (out instanceof String text ? text : json(out)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
				: path.equals("/maps") ? "text/javascript; charset=UTF-8" : "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String part : raw.split("&")) {
				int i = part.indexOf('=');
				if (i > 0) q.put(decode(part.substring(0, i)), decode(part.substring(i + 1)));
			}
		}
		return q;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// ---- Google geocoding and places ----

	static Object geocode(Map<String, String> q) {
		List<Entry> found;
		if (q.containsKey("latlng")) {
			double[] p = latLng(q.get("latlng"));
			Entry e = nearest(p, x -> !x.street.isEmpty() && !x.type.equals("route"));
			// Reverse geocoding gives at most this one entry here, and none past 50 km, whereas
			// the Geocoding API answers a list of results from the street address up to the
			// country.
			found = e == null || dist(p, e.pt()) > 50000 ? List.of() : List.of(e);
		} else {
			// Only the best match is returned for an address, while the Geocoding API may return
			// several results.
			found = match(q.getOrDefault("address", "")).stream().limit(1).toList();
		}
		return results(found.stream().map(StubServer::geocoded).toList());
	}

	static Object places(Map<String, String> q) {
		return results(match(q.getOrDefault("query", "")).stream().limit(20).map(e -> m(
				"name", e.name.isEmpty() ? e.street : e.name,
				"vicinity", e.street.isEmpty() ? e.city : e.street + ", " + e.city,
				"geometry", m("location", location(e.pt())),
				"icon", ICONS + e.type + "-71.png")).toList());
	}

	static Map<String, Object> results(List<?> found) {
		return m("results", found, "status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
	}

	/**
	 * Results carry no place_id or types, and geometry holds only location, unlike the Geocoding
	 * API, which also gives location_type and viewport.
	 */
	static Map<String, Object> geocoded(Entry e) {
		List<Object> parts = List.of(part(e.city, "locality", "political"), part(e.zip, "postal_code"));
		return m("address_components", parts, "formatted_address", address(e), "geometry", m("location", location(e.pt())));
	}

	/**
	 * No short_name is given, while the Geocoding API's address components hold long_name,
	 * short_name and types.
	 */
	static Map<String, Object> part(String name, String... types) {
		return m("long_name", name, "types", List.of(types));
	}

	static String address(Entry e) {
		return e.type.equals("locality") ? e.city + ", CA, USA"
				: (e.street.isEmpty() ? "" : e.street + ", ") + e.city + ", CA " + e.zip + ", USA";
	}

	/** Entries (highway points aside) holding at least half of the text's words, best first. */
	static List<Entry> match(String text) {
		Set<String> want = words(text);
		want.removeAll(STOP);
		record Hit(Entry e, long hits, int size) {}
		return PLACES.stream().filter(e -> !e.type.equals("route")).map(e -> {
			Set<String> have = words(String.join(" ", e.name, e.street, e.city, e.zip, e.type.replace('_', ' ')));
			return new Hit(e, want.stream().filter(have::contains).count(), have.size());
		}).filter(h -> h.hits > 0 && h.hits * 2 >= want.size())
				.sorted(Comparator.comparingLong((Hit h) -> -h.hits).thenComparingInt(Hit::size))
				.map(Hit::e).toList();
	}

	static Set<String> words(String s) {
		Set<String> w = new HashSet<>(Arrays.asList(s.toLowerCase(Locale.US).split("[^a-z0-9]+")));
		w.remove("");
		return w;
	}

	/** "lat,lng" as given, or else the best gazetteer match of the text; null when neither. */
	static double[] resolve(String s) {
		if (s == null) return null;
		if (LATLNG.matcher(s).matches()) return latLng(s);
		List<Entry> found = match(s);
		return found.isEmpty() ? null : found.get(0).pt();
	}

	static double[] latLng(String s) {
		Matcher x = LATLNG.matcher(String.valueOf(s));
		if (!x.matches()) throw new IllegalArgumentException("not lat,lng: " + s);
		return new double[] {Double.parseDouble(x.group(1)), Double.parseDouble(x.group(2))};
	}

	static Entry nearest(double[] p, Predicate<Entry> ok) {
		return PLACES.stream().filter(ok).min(Comparator.comparingDouble(e -> dist(p, e.pt()))).orElse(null);
	}

	/** The address of the gazetteer entry within 200 m, else the coordinates. */
	static String place(double[] p) {
		Entry e = nearest(p, x -> !x.type.equals("route"));
		return e != null && dist(p, e.pt()) < 200 ? address(e) : String.format(Locale.US, "%.6f,%.6f", p[0], p[1]);
	}

	// ---- Routes: directions JSON, classic maps page, commute time ----

	/**
	 * One to three routes: by the gazetteer's highway that gives the quickest way (on at its point
	 * nearest the start, off at its point nearest the end; straight if none beats the streets), and
	 * the two L-shaped ways on streets (north-south first, east-west first). Corners within 150 m
	 * of an end are dropped and equal routes kept once.
	 */
	static List<Route> routes(double[] a, double[] b) {
		Map<String, List<double[]>> highways = PLACES.stream().filter(e -> e.type.equals("route")).collect(
				Collectors.groupingBy(Entry::street, LinkedHashMap::new, Collectors.mapping(Entry::pt, Collectors.toList())));
		double[] corner = {b[0], a[1]};
		List<double[]> fastest = List.of(a, b);
		double best = (dist(a, corner) + dist(corner, b)) / speed("");
		for (Map.Entry<String, List<double[]>> highway : highways.entrySet()) {
			List<double[]> way = highway.getValue();
			int on = closest(way, a), off = closest(way, b), step = Integer.signum(off - on);
			List<double[]> pts = new ArrayList<>(List.of(a));
			double secs = (dist(a, way.get(on)) + dist(way.get(off), b)) / speed("");
			for (int k = on; k != off + step && step != 0; k += step) {
				pts.add(way.get(k));
				if (k != on) secs += dist(way.get(k - step), way.get(k)) / speed(highway.getKey());
			}
			pts.add(b);
			if (step != 0 && secs < best) {
				fastest = pts;
				best = secs;
			}
		}
		Map<String, Route> out = new LinkedHashMap<>();
		for (List<double[]> way : List.of(fastest, List.of(a, corner, b), List.of(a, new double[] {a[0], b[1]}, b))) {
			List<double[]> pts = way.stream().filter(p -> p == a || p == b || Math.min(dist(p, a), dist(p, b)) > 150).toList();
			out.computeIfAbsent(polyline(pts), k -> route(pts, highways));
		}
		return new ArrayList<>(out.values());
	}

	static int closest(List<double[]> way, double[] p) {
		int best = 0;
		for (int i = 1; i < way.size(); i++) if (dist(way.get(i), p) < dist(way.get(best), p)) best = i;
		return best;
	}

	/**
	 * A stretch between two points of one highway is that highway; other stretches are cut into
	 * pieces of at most 1.5 km, each named after the street of the gazetteer entry nearest to it,
	 * and the pieces of one street on one stretch make one step. Speeds: highways 60 mph,
	 * expressways 45, streets 30; each incident within 300 m of the route adds its delay to the
	 * time in current traffic.
	 */
	static Route route(List<double[]> pts, Map<String, List<double[]>> highways) {
		List<Step> steps = new ArrayList<>();
		for (int i = 1; i < pts.size(); i++) {
			double[] a = pts.get(i - 1), b = pts.get(i);
			String highway = highways.entrySet().stream().filter(h -> h.getValue().contains(a) && h.getValue().contains(b))
					.map(Map.Entry::getKey).findFirst().orElse(null);
			int n = highway != null ? 1 : Math.max(1, (int) Math.ceil(dist(a, b) / 1500));
			for (int k = 0; k < n; k++) {
				double[] from = lerp(a, b, (double) k / n), to = lerp(a, b, (k + 1.0) / n);
				String road = highway != null ? highway
						: nearest(lerp(from, to, 0.5), e -> !e.street.isEmpty() && !e.type.equals("route")).road();
				double meters = dist(from, to), secs = meters / speed(road);
				Step last = steps.isEmpty() ? null : steps.get(steps.size() - 1);
				if (last != null && last.road.equals(road) && (k > 0 || highway != null)) {
					List<double[]> joined = new ArrayList<>(last.pts);
					joined.add(to);
					steps.set(steps.size() - 1, new Step(joined, road, last.meters + meters, last.secs + secs));
				} else {
					steps.add(new Step(List.of(from, to), road, meters, secs));
				}
			}
		}
		Map<String, Double> byRoad = new HashMap<>();
		steps.forEach(s -> byRoad.merge(s.road, s.meters, Double::sum));
		String summary = byRoad.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed())
				.limit(2).map(Map.Entry::getKey).collect(Collectors.joining(" and "));
		double secs = steps.stream().mapToDouble(Step::secs).sum();
		double delay = INCIDENTS.stream().filter(inc -> near(pts, new double[] {inc.lat, inc.lng}, 300))
				.mapToDouble(inc -> inc.delay * 60).sum();
		return new Route(pts, steps, steps.stream().mapToDouble(Step::meters).sum(), secs, secs + delay, summary);
	}

	static double speed(String road) {
		return road.matches("(I|US|CA)-\\d+") ? 26.82 : road.endsWith("Expy") ? 20.12 : 13.41;
	}

	static Object directions(Map<String, String> q) {
		double[] a = resolve(q.get("origin")), b = resolve(q.get("destination"));
		if (a == null || b == null) return m("routes", List.of(), "status", "NOT_FOUND");
		List<Route> found = routes(a, b);
		if (!"true".equals(q.get("alternatives"))) found = found.subList(0, 1);
		List<Object> out = new ArrayList<>();
		for (Route r : found) {
			List<Object> steps = new ArrayList<>();
			for (int i = 0; i < r.steps.size(); i++) {
				Step s = r.steps.get(i);
				// Each step holds only html_instructions, whereas the Directions API's steps also
				// give distance, duration, start and end locations and a polyline.
				steps.add(m("html_instructions", instruction(r.steps, i, b)));
			}
			// Legs give only duration and steps, without the distance, addresses and end locations
			// that the Directions API's legs hold.
			out.add(m("summary", r.summary, "legs", List.of(m("duration", duration(r.secs), "steps", steps)),
					"overview_polyline", m("points", polyline(r.pts))));
		}
		return m("routes", out, "status", "OK");
	}

	/** "Head north on X", then the turn from the previous step's bearing; the last step names the arrival. */
	static String instruction(List<Step> steps, int i, double[] destination) {
		Step s = steps.get(i);
		double heading = bearing(s.pts.get(0), s.pts.get(s.pts.size() - 1));
		String text;
		if (i == 0) {
			text = "Head <b>" + COMPASS[(int) Math.round(heading / 45) % 8] + "</b> on <b>" + s.road + "</b>";
		} else {
			Step p = steps.get(i - 1);
			double turn = (heading - bearing(p.pts.get(0), p.pts.get(p.pts.size() - 1)) + 540) % 360 - 180;
			String side = turn < 0 ? "left" : "right";
			double angle = Math.abs(turn);
			text = (angle < 20 ? "Continue" : angle < 60 ? "Slight <b>" + side + "</b>"
					: angle < 150 ? "Turn <b>" + side + "</b>" : "Make a <b>U-turn</b>") + " onto <b>" + s.road + "</b>";
		}
		if (i == steps.size() - 1) text += "<div style=\"font-size:0.9em\">Arrive at " + place(destination) + "</div>";
		return text;
	}

	/** The classic page's JSON-in-JavaScript: per route "In current traffic: T\tsummary" up to "dir-altroute-clear". */
	static Object classic(Map<String, String> q) {
		double[] a = resolve(q.get("saddr")), b = resolve(q.get("daddr"));
		String lt = "\\x3c", gt = "\\x3e", quote = "\\\"";
		StringBuilder panel = new StringBuilder();
		if (a != null && b != null) {
			for (Route r : routes(a, b)) {
				panel.append(lt + "div class=" + quote + "dir-altroute" + quote + gt
						+ lt + "div class=" + quote + "altroute-aux" + quote + gt + lt + "span" + gt
						+ "In current traffic: " + durationText(r.trafficSecs) + "\t" + r.summary
						+ lt + "/span" + gt + lt + "/div" + gt
						+ lt + "div class=" + quote + "dir-altroute-clear" + quote + gt + lt + "/div" + gt
						+ lt + "/div" + gt);
			}
		}
		return "while(1);{\"panel\":\"" + panel + "\"}";
	}

	/** The backend's commute time: each route "T\tS mph\tsummary" in current traffic, and the quickest's index. */
	static Object commute(Map<String, String> q) {
		double[] a = resolve(q.get("start")), b = resolve(q.get("end"));
		if (a == null || b == null) return m("index", -1, "route", List.of());
		List<Route> found = routes(a, b);
		int best = 0;
		for (int i = 1; i < found.size(); i++)
			if (found.get(i).trafficSecs < found.get(best).trafficSecs) best = i;
		return m("index", best, "route", found.stream().map(r -> durationText(r.trafficSecs) + "\t"
				+ String.format(Locale.US, "%.1f mph", r.meters / Math.max(1, r.trafficSecs) * 2.23694) + "\t" + r.summary).toList());
	}

	/**
	 * Only text is given, while the Directions API's duration also holds value in seconds.
	 */
	static Map<String, Object> duration(double secs) {
		return m("text", durationText(secs));
	}

	static String durationText(double secs) {
		long total = Math.max(1, Math.round(secs / 60)), hours = total / 60, mins = total % 60;
		String m = mins + (mins == 1 ? " min" : " mins");
		return hours == 0 ? m : hours + (hours == 1 ? " hour" : " hours") + (mins == 0 ? "" : " " + m);
	}

	// ---- Nokia traffic incidents ----

	static Object nokia(Map<String, String> q) {
		Predicate<Incident> inside;
		if (q.containsKey("bbox")) {
			String[] corners = q.get("bbox").split(";");
			double[] p = latLng(corners[0]), r = latLng(corners[1]);
			inside = i -> Math.min(p[0], r[0]) <= i.lat && i.lat <= Math.max(p[0], r[0])
					&& Math.min(p[1], r[1]) <= i.lng && i.lng <= Math.max(p[1], r[1]);
		} else {
			String prox = q.get("prox");
			int cut = prox.lastIndexOf(',');
			double[] center = latLng(prox.substring(0, cut));
			double radius = Double.parseDouble(prox.substring(cut + 1));
			inside = i -> dist(center, new double[] {i.lat, i.lng}) <= radius;
		}
		List<Object> items = new ArrayList<>();
		for (int k = 0; k < INCIDENTS.size(); k++) {
			Incident i = INCIDENTS.get(k);
			if (!inside.test(i)) continue;
			Entry e = nearest(new double[] {i.lat, i.lng}, x -> !x.street.isEmpty());
			String kind = i.type.charAt(0) + i.type.substring(1).toLowerCase(Locale.US).replace('_', ' ');
			items.add(m("TRAFFICITEMTYPEDESC", i.type,
					"LOCATION", m("GEOLOC", m("ORIGIN", m("LATITUDE", i.lat, "LONGITUDE", i.lng))),
					"TRAFFICITEMDESCRIPTION", List.of(m("content", kind + " near " + e.road() + ", " + e.city, "TYPE", "short_desc"),
							m("content", i.text, "TYPE", "desc"))));
		}
		return m("TRAFFICITEMS", m("TRAFFICITEM", items));
	}

	// ---- The app's backend: log upload and leaderboard ----

	/** POST keeps the body (less its "data=") in memory. */
	static Object log(String body) {
		LOGS.add(body.startsWith("data=") ? body.substring(5) : body);
		return m("status", "OK", "received", LOGS.size());
	}

	/** Keeps the posted Leaderboard JSON per device: its "dev" field, else its first string field. */
	static Object boardPost(String body) {
		Map<String, Object> record = new LinkedHashMap<>();
		String key = null;
		Matcher x = PAIR.matcher(body);
		while (x.find()) {
			String v = x.group(2);
			boolean text = v.startsWith("\"");
			record.put(x.group(1), text ? unquote(v) : v.equals("null") ? null : v);
			if (text && (key == null || x.group(1).equals("dev"))) key = unquote(v);
		}
		if (key == null) throw new IllegalArgumentException("no device in " + body);
		BOARD.put(key, record);
		return m("status", "OK", "dev", key);
	}

	/** Highest score first, only the given workZone's when one is given; the caller's dev scores cheatSetScore. */
	static Object boardGet(Map<String, String> q) {
		String dev = q.get("dev"), zone = q.getOrDefault("workZone", "").trim();
		Double cheat = number(q.get("cheatSetScore"));
		List<Map<String, Object>> rows = new ArrayList<>();
		Map<String, Map<String, Object>> all;
		synchronized (BOARD) {
			all = new LinkedHashMap<>(BOARD);
		}
		all.forEach((key, r) -> {
			boolean mine = key.equals(dev) && cheat != null;
			if (mine || zone.isEmpty() || zone.equalsIgnoreCase(String.valueOf(r.get("workZone")).trim())) {
				Double score = mine ? cheat : number((String) r.get("score"));
				rows.add(m("nickname", r.get("nickname") == null ? "" : r.get("nickname"), "score", score == null ? 0.0 : score));
			}
		});
		if (dev != null && cheat != null && !all.containsKey(dev)) rows.add(m("nickname", "", "score", cheat));
		rows.sort(Comparator.comparingDouble(r -> -(Double) r.get("score")));
		return m("leaderboard", rows);
	}

	static Double number(String s) {
		try {
			return Double.valueOf(s);
		} catch (RuntimeException e) {
			return null;
		}
	}

	static String unquote(String v) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i < v.length() - 1; i++) {
			char c = v.charAt(i);
			if (c != '\\') {
				b.append(c);
			} else if ((c = v.charAt(++i)) == 'u') {
				b.append((char) Integer.parseInt(v.substring(i + 1, i + 5), 16));
				i += 4;
			} else {
				b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c);
			}
		}
		return b.toString();
	}

	// ---- Place icons: a solid disc, its colour from the place type ----

	static byte[] icon(String path) {
		Matcher x = Pattern.compile("/mapfiles/place_api/icons/(\\w+)-71\\.png").matcher(path);
		if (!x.matches()) return null;
		BufferedImage img = new BufferedImage(71, 71, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.getHSBColor((x.group(1).hashCode() & 0xff) / 256f, 0.7f, 0.8f));
		g.fillOval(4, 4, 63, 63);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	// ---- Geometry, polylines and JSON ----

	static double dist(double[] a, double[] b) {
		double r = Math.PI / 180, dLat = (b[0] - a[0]) * r, dLng = (b[1] - a[1]) * r;
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a[0] * r) * Math.cos(b[0] * r) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	static double bearing(double[] a, double[] b) {
		double r = Math.PI / 180, dLng = (b[1] - a[1]) * r;
		double y = Math.sin(dLng) * Math.cos(b[0] * r);
		double x = Math.cos(a[0] * r) * Math.sin(b[0] * r) - Math.sin(a[0] * r) * Math.cos(b[0] * r) * Math.cos(dLng);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	static double[] lerp(double[] a, double[] b, double t) {
		return new double[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
	}

	/** Whether p lies within the given meters of the polyline (flat projection around p). */
	static boolean near(List<double[]> pts, double[] p, double meters) {
		double k = Math.cos(Math.toRadians(p[0]));
		for (int i = 1; i < pts.size(); i++) {
			double ax = (pts.get(i - 1)[1] - p[1]) * k, ay = pts.get(i - 1)[0] - p[0];
			double dx = (pts.get(i)[1] - p[1]) * k - ax, dy = pts.get(i)[0] - p[0] - ay;
			double t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / (dx * dx + dy * dy)));
			if (Math.hypot(ax + t * dx, ay + t * dy) * 111195 <= meters) return true;
		}
		return false;
	}

	/** Google's encoded polyline: 1e-5 degree deltas, zig-zag signed, 5-bit chunks plus 63. */
	static String polyline(List<double[]> pts) {
		StringBuilder b = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (double[] p : pts) {
			long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
			encode(lat - lastLat, b);
			encode(lng - lastLng, b);
			lastLat = lat;
			lastLng = lng;
		}
		return b.toString();
	}

	static void encode(long v, StringBuilder b) {
		v = v < 0 ? ~(v << 1) : v << 1;
		for (; v >= 0x20; v >>= 5) b.append((char) ((0x20 | (v & 0x1f)) + 63));
		b.append((char) (v + 63));
	}

	static Map<String, Object> location(double[] p) {
		return m("lat", p[0], "lng", p[1]);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	static String json(Object o) {
		if (o == null) return "null";
		if (o instanceof Map<?, ?> map)
			return map.entrySet().stream().map(e -> json(String.valueOf(e.getKey())) + ":" + json(e.getValue()))
					.collect(Collectors.joining(",", "{", "}"));
		if (o instanceof List<?> list) return list.stream().map(StubServer::json).collect(Collectors.joining(",", "[", "]"));
		if (o instanceof Double d) return d == Math.rint(d) && !d.isInfinite() ? String.valueOf(d.longValue()) : d.toString();
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		StringBuilder b = new StringBuilder("\"");
		for (char c : o.toString().toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}
}
