/*
 * Stand-in for the weather service (api.weatherapi.com) that the weather screen calls, which these
 * machines cannot reach: answers GET /forecast.json?q=lat,lon&days=N&key=K in the service's JSON form
 * with current conditions and N days of 24 hours, every value worked out from the latitude, the
 * longitude, the day of the year and the hour. The local time of the position is UTC plus its
 * longitude / 15 hours. A q that is not two numbers of a position gets HTTP 400, a missing key 401.
 * Condition icons point at /icon/<code>.png on this server, which it does not serve.
 *
 * Run: java stubs/stubserver/WeatherServer.java PORT   (then -Dweather.base.url=http://127.0.0.1:PORT/)
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class WeatherServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Weather server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/forecast.json", WeatherServer::forecast);
        // A thread per exchange, so that a client that never finishes its request (such as one
        // speaking TLS to this plain HTTP port for an icon) holds up no other.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private static void forecast(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String key = query.get("key");
        if (key == null || key.isEmpty()) {
            send(exchange, 401, error(1002, "API key is invalid or not provided."));
            return;
        }
        double[] position = parsePosition(query.get("q"));
        if (position == null) {
            send(exchange, 400, error(1006, "No matching location found."));
            return;
        }
        int days = 1;
        try {
            days = Math.max(1, Math.min(14, Integer.parseInt(query.getOrDefault("days", "1"))));
        } catch (NumberFormatException ignored) {
            // the service answers one day then
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        send(exchange, 200, new Place(position[0], position[1], host).json(days));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(name, value);
        }
        return query;
    }

    /** "21.03,105.85" to {21.03, 105.85}; null unless two numbers of a position on the globe. */
    private static double[] parsePosition(String q) {
        if (q == null || !q.trim().matches("[-+]?\\d+(\\.\\d+)?\\s*,\\s*[-+]?\\d+(\\.\\d+)?")) {
            return null;
        }
        String[] parts = q.split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lon = Double.parseDouble(parts[1].trim());
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return null;
        }
        return new double[]{lat, lon};
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The weather of one position; doy is the day of the year, hour the local hour of day. */
    private static final class Place {
        final double lat, lon;
        final String host;
        final ZoneOffset zone;

        Place(double lat, double lon, String host) {
            this.lat = lat;
            this.lon = lon;
            this.host = host;
            this.zone = ZoneOffset.ofHours((int) Math.round(lon / 15));
        }

        /** Mean by latitude, the season (turned over south of the equator), the hour and the longitude. */
        double temp(int doy, double hour) {
            double season = Math.signum(lat) * 0.25 * Math.abs(lat) * Math.cos(2 * Math.PI * (doy - 200) / 365.0);
            double daily = 4 * Math.cos(2 * Math.PI * (hour - 15) / 24);
            double spell = 2 * Math.sin(doy * 0.9 + lon * 0.1 + lat * 0.05);
            return round1(28 - 0.4 * Math.abs(lat) + season + daily + spell + 1.5 * Math.sin(lon * Math.PI / 45));
        }

        /** -1 to 1: a wet or dry day, with showers coming and going every few hours. */
        double wet(int doy, double hour) {
            return 0.6 * Math.sin(lat * 0.21 + lon * 0.11 + doy * 0.7)
                    + 0.4 * Math.sin(2 * Math.PI * hour / 8 + doy * 1.7 + lat * 0.3);
        }

        int humidity(int doy, double hour) {
            return (int) Math.round(55 + 25 * wet(doy, hour) - 10 * Math.cos(2 * Math.PI * (hour - 15) / 24)
                    + 5 * Math.sin(lat * 0.13 + lon * 0.07));
        }

        double precip(int doy, double hour) {
            double wet = wet(doy, hour);
            return wet > 0.4 ? round1((wet - 0.4) * 5) : 0.0;
        }

        /** Cloud cover, 0 to 1. */
        double cloud(int doy, double hour) {
            return 0.5 + 0.3 * Math.sin(lat * 0.17 + lon * 0.05 + doy * 0.5) + 0.2 * wet(doy, hour);
        }

        double wind(int doy, double hour) {
            return round1(4 + 26 * Math.abs(Math.sin(lon * 0.09 - lat * 0.04 + doy * 0.33 + hour * 0.21)));
        }

        double pressure(int doy, double hour) {
            return Math.round(1013 + 10 * Math.sin(lat * 0.08 + lon * 0.03 + doy * 0.19) - 2 * precip(doy, hour));
        }

        double visibility(int doy, double hour) {
            return round1(Math.max(1, 10 - 3 * precip(doy, hour) - (humidity(doy, hour) > 85 ? 3 : 0)));
        }

        /** Zero at night; highest at noon, lower far from the equator and under clouds. */
        double uv(int doy, double hour) {
            double sun = Math.cos(2 * Math.PI * (hour - 12) / 24);
            return sun <= 0 ? 0.0 : Math.round(sun * (11 - Math.abs(lat) / 9) * (1 - 0.6 * cloud(doy, hour)));
        }

        String condition(double precip, double temp, double cloud, boolean day) {
            int code;
            String text;
            if (precip > 0 && temp <= 0) {
                code = precip >= 1.5 ? 1225 : 1213;
                text = precip >= 1.5 ? "Heavy snow" : "Light snow";
            } else if (precip > 0) {
                code = precip >= 1.5 ? 1195 : precip >= 0.5 ? 1189 : 1183;
                text = precip >= 1.5 ? "Heavy rain" : precip >= 0.5 ? "Moderate rain" : "Light rain";
            } else if (cloud > 0.75) {
                code = 1006;
                text = "Cloudy";
            } else if (cloud > 0.45) {
                code = 1003;
                text = "Partly cloudy";
            } else {
                code = 1000;
                text = day ? "Sunny" : "Clear";
            }
            return "{\"text\":\"" + text + "\",\"icon\":\"//" + host + "/icon/" + code + ".png\",\"code\":" + code + "}";
        }

        String json(int days) {
            LocalDateTime now = LocalDateTime.now(zone);
            int doy = now.getDayOfYear();
            // Current conditions are those of the hour begun, as a service that updates hourly.
            int hour = now.getHour();
            boolean day = hour >= 6 && hour < 18;
            StringBuilder sb = new StringBuilder();
            sb.append("{\"location\":{\"lat\":").append(lat).append(",\"lon\":").append(lon)
                    .append(",\"localtime_epoch\":").append(now.toEpochSecond(zone))
                    .append(",\"localtime\":\"").append(now.toLocalDate()).append(' ')
                    .append(String.format(Locale.ROOT, "%02d:%02d", hour, now.getMinute())).append("\"},");
            sb.append("\"current\":{\"last_updated_epoch\":").append(now.toLocalDate().atTime(hour, 0).toEpochSecond(zone))
                    .append(",\"temp_c\":").append(temp(doy, hour))
                    .append(",\"is_day\":").append(day ? 1 : 0)
                    .append(",\"condition\":").append(condition(precip(doy, hour), temp(doy, hour), cloud(doy, hour), day))
                    .append(",\"wind_kph\":").append(wind(doy, hour))
                    .append(",\"pressure_mb\":").append(pressure(doy, hour))
                    .append(",\"precip_mm\":").append(precip(doy, hour))
                    .append(",\"humidity\":").append(humidity(doy, hour))
                    .append(",\"vis_km\":").append(visibility(doy, hour))
                    .append(",\"uv\":").append(uv(doy, hour)).append("},");
            sb.append("\"forecast\":{\"forecastday\":[");
            for (int d = 0; d < days; d++) {
                LocalDate date = now.toLocalDate().plusDays(d);
                int dayOfYear = date.getDayOfYear();
                long midnight = date.atStartOfDay().toEpochSecond(zone);
                double max = -1000, min = 1000, maxPrecip = 0, total = 0, clouds = 0;
                StringBuilder hours = new StringBuilder();
                for (int h = 0; h < 24; h++) {
                    double t = temp(dayOfYear, h), p = precip(dayOfYear, h), c = cloud(dayOfYear, h);
                    max = Math.max(max, t);
                    min = Math.min(min, t);
                    maxPrecip = Math.max(maxPrecip, p);
                    total += p;
                    clouds += c / 24;
                    hours.append(h == 0 ? "" : ",").append("{\"time_epoch\":").append(midnight + h * 3600L)
                            .append(",\"time\":\"").append(date).append(String.format(Locale.ROOT, " %02d:00\"", h))
                            .append(",\"temp_c\":").append(t)
                            .append(",\"condition\":").append(condition(p, t, c, h >= 6 && h < 18))
                            .append(",\"wind_kph\":").append(wind(dayOfYear, h))
                            .append(",\"humidity\":").append(humidity(dayOfYear, h))
                            .append(",\"precip_mm\":").append(p).append('}');
                }
                sb.append(d == 0 ? "" : ",").append("{\"date\":\"").append(date)
                        .append("\",\"date_epoch\":").append(date.atStartOfDay().toEpochSecond(ZoneOffset.UTC))
                        .append(",\"day\":{\"maxtemp_c\":").append(max)
                        .append(",\"mintemp_c\":").append(min)
                        .append(",\"totalprecip_mm\":").append(round1(total))
                        .append(",\"condition\":").append(condition(maxPrecip, (max + min) / 2, clouds, true))
                        .append("},\"hour\":[").append(hours).append("]}");
            }
            return sb.append("]}}").toString();
        }

        static double round1(double v) {
            return Math.round(v * 10) / 10.0;
        }
    }
}
