/*
 * Stand-in for the event API server, which can't be had here. It serves the three calls of
 * zensator.com.network.ApiInterface (dashboard, mapelement, access) as JSON, and the images under
 * stubs/api/images/, on loopback. Its data is stubs/api/data.json, read anew for every call, with
 * the dates in it made relative to the moment of the call.
 */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /**
     * The port of the app's api_url setting.
     */
    public static final int PORT = 8735;

    private static final File DIR = new File("stubs/api");
    /**
     * {{now+Nm}}: now plus N minutes; {{+Nd HH:MM}}: that time N days from today.
     */
    private static final Pattern DATE = Pattern.compile("\\{\\{(?:now([+-]\\d+)m|([+-]\\d+)d (\\d\\d):(\\d\\d))}}");
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("/dashboard", "events");
        KEYS.put("/mapelement", "map_areas");
        KEYS.put("/access", "access_items");
    }

    private final HttpServer server;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File image = new File(DIR, path);
        if (path.startsWith("/images/") && image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else if (KEYS.containsKey(path)) {
            JsonObject answer = new JsonObject();
            answer.add(KEYS.get(path), load().get(KEYS.get(path)));
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * data.json with its dates and address filled in, and each event's map_area id replaced by
     * that area.
     */
    private JsonObject load() throws IOException {
        String text = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8)
                .replace("{{base}}", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuffer dated = new StringBuffer();
        Matcher date = DATE.matcher(text);
        while (date.find()) {
            Calendar calendar = Calendar.getInstance();
            if (date.group(1) != null) {
                calendar.add(Calendar.MINUTE, Integer.parseInt(date.group(1)));
            } else {
                calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(date.group(2)));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date.group(3)));
                calendar.set(Calendar.MINUTE, Integer.parseInt(date.group(4)));
                calendar.set(Calendar.SECOND, 0);
            }
            date.appendReplacement(dated, format.format(calendar.getTime()));
        }
        date.appendTail(dated);

        JsonObject data = new JsonParser().parse(dated.toString()).getAsJsonObject();
        Map<Integer, JsonElement> areas = new HashMap<>();
        for (JsonElement area : data.getAsJsonArray("map_areas"))
            areas.put(area.getAsJsonObject().get("id").getAsInt(), area);
        for (JsonElement event : data.getAsJsonArray("events")) {
            JsonObject object = event.getAsJsonObject();
            object.add("map_area", areas.get(object.get("map_area").getAsInt()));
        }
        return data;
    }
}
