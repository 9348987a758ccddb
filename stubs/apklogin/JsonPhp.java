// Stand-in for the app's backend absen/apklogin/json.php, which is not in this project. The shifts come from
// shift.tsv beside this file; check-ins and check-outs are kept in memory while it runs.
// Run alone from the project's root: java stubs/apklogin/JsonPhp.java 8080
package apklogin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Answers each request by which query key is present, checked in the order absen, pulang, shift,
 * and always replies with status 200 and a JSON body. Check-ins are stored under the id joined to
 * today's date, so an id can check in once a day, and a check-out, which takes its id from
 * id_user, finds only that day's record. Both of those methods are synchronized on the one handler
 * instance. Shift lists reread shift.tsv on each request and keep only rows with three
 * tab-separated fields whose first equals nama.
 */
public class JsonPhp implements HttpHandler {
    /** A check-in of one id on one day, and its check-out once there is one. */
    private static final class Absen {
        final String shift, lat, lng;
        final LocalTime masuk = LocalTime.now().truncatedTo(ChronoUnit.SECONDS);
        LocalTime pulang;

        Absen(String shift, String lat, String lng) {
            this.shift = shift;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private final Map<String, Absen> absenHariIni = new HashMap<>();

    /** Serves json.php on 127.0.0.1 at the given port (0: a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/absen/apklogin/json.php", new JsonPhp());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("json.php: http://127.0.0.1:" + server.getAddress().getPort() + "/absen/apklogin/json.php");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(eq < 0 ? pair : pair.substring(0, eq),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String body;
        if (query.containsKey("absen")) { // checked before "shift": a check-in names its shift too
            body = message(absen(query.get("id"), query.get("shift"), query.get("lat"), query.get("lng")));
        } else if (query.containsKey("pulang")) {
            body = message(pulang(query.get("id_user")));
        } else if (query.containsKey("shift")) {
            body = shifts(query.getOrDefault("nama", ""));
        } else {
            body = message("Permintaan tidak dikenal");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String shifts(String department) throws IOException {
        StringJoiner array = new StringJoiner(",", "[", "]");
        for (String line : Files.readAllLines(Paths.get("stubs", "apklogin", "shift.tsv"), StandardCharsets.UTF_8)) {
            String[] field = line.split("\t");
            if (!line.startsWith("#") && field.length == 3 && field[0].equals(department)) {
                array.add("{\"nama_shift\":" + quote(field[1]) + ",\"jam_masuk\":" + quote(field[2]) + "}");
            }
        }
        return array.toString();
    }

    private synchronized String absen(String id, String shift, String lat, String lng) {
        if (id == null || id.isEmpty() || shift == null || shift.isEmpty()) {
            return "Absen gagal: id dan shift harus diisi";
        }
        String key = id + "@" + LocalDate.now();
        Absen sudah = absenHariIni.get(key);
        if (sudah != null) {
            return "Anda sudah absen masuk hari ini pukul " + sudah.masuk + " (shift " + sudah.shift + ")";
        }
        Absen absen = new Absen(shift, lat, lng);
        absenHariIni.put(key, absen);
        return "Absen masuk " + id + " shift " + shift + " pukul " + absen.masuk + " di " + absen.lat + "," + absen.lng;
    }

    private synchronized String pulang(String id) {
        Absen absen = absenHariIni.get(id + "@" + LocalDate.now());
        if (absen == null) {
            return "Anda belum absen masuk hari ini";
        }
        if (absen.pulang != null) {
            return "Anda sudah absen pulang hari ini pukul " + absen.pulang;
        }
        absen.pulang = LocalTime.now().truncatedTo(ChronoUnit.SECONDS);
        return "Absen pulang " + id + " pukul " + absen.pulang + " (masuk " + absen.masuk + ", shift " + absen.shift + ")";
    }

    private static String message(String text) {
        return "{\"message\":" + quote(text) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
