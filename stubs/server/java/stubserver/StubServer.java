package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers each endpoint of
 * the backend contract by computing from the seed data and the query. Every body is
 * {"response":{"responseStatus":s,"config":{...},"data":...}}; status 0 is success, 1 a wrong
 * username or password, 2 a site the user does not have. A refused request still gets data of the
 * type its parser expects ([] or {}), and paged ones config.itemsCount 0, so no screen keeps
 * asking. Started by main (port from the command line) or by tests through start(port) and stop().
 */
public final class StubServer implements HttpHandler {

    public static final String DEFAULT_SEED = "stubs/server/seed.txt";

    /** The iProtect record keys sent as text when the reading or its site has them. */
    static final String[] RECORD_KEYS = {"siteName", "iProtectFlags", "auxiliaryPower", "mainPower", "temperature",
            "secondaryPower", "secondaryPower1", "secondaryPower2", "secondaryPower3reserved",
            "batteryEnergy", "batteryCapacity", "batteryAH", "batteryEnergy1", "batteryCapacity1", "batteryAH1",
            "batteryEnergy2", "batteryCapacity2", "batteryAH2", "lvd1", "lvd2", "lvd3", "lvd4", "lvd", "orion",
            "dgFrequency", "mainsFrequency", "l1Name", "l1Number", "l2Name", "l2Number", "l3Name", "l3Number"};

    public final SeedData data;
    public final HttpServer http;
    public final ExecutorService executor;

    /** One request: its query, its clock, and what the reply's envelope gets besides data. */
    static final class Call {
        final Map<String, String> query;
        final long now = System.currentTimeMillis() / 1000;
        int status;
        String config = "{}";

        Call(Map<String, String> query) {
            this.query = query;
        }
    }

    private StubServer(SeedData data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // A metering screen asks for a month day by day at once, so requests are served side by side.
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this);
        http.start();
    }

    /** args[0] the port (default 8080), args[1] the seed file (default stubs/server/seed.txt). */
    public static void main(String[] args) throws IOException {
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, seed);
        System.out.println("Stub server on http://127.0.0.1:" + server.port() + "/ from " + seed);
    }

    /** Starts on the port (0 picks a free one) with the seed at stubs/server/seed.txt under the working directory. */
    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(SeedData.load(Path.of(seedPath)), port);
    }

    public final int port() {
        return http.getAddress().getPort();
    }

    public final void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Call c = new Call(query(exchange.getRequestURI().getRawQuery()));
        String body;
        int code = 200;
        try {
            body = answer(path.startsWith("/") ? path.substring(1) : path, c);
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = null;
            code = 500;
        }
        if (body == null && code == 200) code = 404;
        byte[] bytes = (body != null ? body : code == 404 ? "unknown endpoint " + path : "server error")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body != null ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        // The query holds the password, so only the path is logged.
        System.out.println("stub-server " + path + " -> " + code + (code == 200 ? " status " + c.status : ""));
    }

    /** The body for the endpoint, or null for an unknown one. */
    final String answer(String endpoint, Call c) {
        String data;
        switch (endpoint) {
            case "login": data = login(c); break;
            case "iProtect": data = iProtect(c); break;
            case "dashboardByUser": data = dashboardByUser(c); break;
            case "sitesByUser": data = sitesByUser(c); break;
            case "dashboardByUserAndAlarm": data = dashboardByUserAndAlarm(c); break;
            case "alarmActivityByUser": data = alarmActivityByUser(c); break;
            case "powerSupply":
            case "powerSupplyMonthly": data = powerSupply(c); break;
            default: return null;
        }
        return "{\"response\":{\"responseStatus\":" + c.status + ",\"config\":" + c.config + ",\"data\":" + data + "}}";
    }

    // ---- endpoints (each returns data and sets the call's status and config) ----

    /** login?username=&password=&token= : the user's name, registration number and home site. */
    final String login(Call c) {
        Map<String, String> user = user(c);
        if (user == null) return "{}";
        return new Json().text("id", user.get("id")).text("name", user.get("name"))
                .text("regNo", user.get("regNo")).text("siteId", user.get("siteId")).toString();
    }

    /** iProtect?siteId=&limit= : the site's newest readings, newest first (the app sends no credentials). */
    final String iProtect(Call c) {
        Map<String, String> site = data.sites.get(c.query.get("siteId"));
        if (site == null) {
            c.status = 2;
            return "[]";
        }
        int limit = (int) number(c, "limit", 1);
        List<Map<String, String>> list = readings(site, c.now);
        ArrayList<String> items = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0 && items.size() < limit; i--)
            items.add(record(site, list.get(i), c.now));
        return Json.array(items);
    }

    /** dashboardByUser : the home screen's thirteen counts over the user's sites and open alarms. */
    final String dashboardByUser(Call c) {
        Map<String, String> user = user(c);
        if (user == null) return "{}";
        int total = 0, outage = 0, goodHealth = 0, dead = 0, comm = 0, temperature = 0;
        for (Map<String, String> site : sitesOf(user)) {
            total++;
            Map<String, String> reading = latest(site, c.now);
            if (reading == null) continue;
            if (reading.get("iProtectFlags").length() > 3 && reading.get("iProtectFlags").charAt(3) == '1') outage++;
            // The battery screens' rules: healthy when either bank is above 90%, unhealthy when
            // either is below (a missing bank counts as 0%).
            float h = health(site, reading, ""), h1 = health(site, reading, "1");
            if (h > 90f || h1 > 90f) goodHealth++;
            if (h < 90f || h1 < 90f) dead++;
            boolean recent = c.now - time(reading, "t", c.now) < 86400;
            if (recent) comm++;
            if (recent && Double.parseDouble(reading.get("temperature")) > 40) temperature++;
        }
        HashMap<String, Integer> open = new HashMap<>();
        for (Map<String, String> alarm : alarmsOf(user, c.now, true))
            open.merge(alarm.get("name"), 1, Integer::sum);
        return new Json().raw("totalSites", total).raw("outage", outage)
                .raw("mains", open.getOrDefault("load_mains", 0)).raw("dg", open.getOrDefault("load_dg", 0))
                .raw("battery", open.getOrDefault("load_battery", 0)).raw("goodHealth", goodHealth).raw("dead", dead)
                .raw("commSites", comm).raw("motion", open.getOrDefault("pir", 0)).raw("door", open.getOrDefault("door", 0))
                .raw("fire", open.getOrDefault("smoke", 0)).raw("theft", open.getOrDefault("theft", 0))
                .raw("temperature", temperature).toString();
    }

    /** sitesByUser?searchText=&pageNumber=&pageSize= : the user's sites with their newest reading. */
    final String sitesByUser(Call c) {
        Map<String, String> user = user(c);
        ArrayList<String> items = new ArrayList<>();
        if (user != null) {
            for (Map<String, String> site : sitesOf(user)) {
                if (!matches(c, site)) continue;
                Map<String, String> reading = latest(site, c.now);
                Map<String, String> shown = reading != null ? reading : site;
                Json json = new Json().text("siteId", site.get("siteId")).text("siteName", site.get("siteName"))
                        .raw("protocolId", site.get("protocolId")).text("mobileNumber", site.get("mobileNumber"))
                        .text("customerId", site.get("customerId")).text("location", site.get("location"))
                        .raw("serverTimestamp", reading != null ? time(reading, "t", c.now) : null)
                        .text("iProtectFlags", shown.get("iProtectFlags")).text("mainPower", shown.get("mainPower"))
                        .raw("temperature", shown.get("temperature"));
                for (String key : new String[]{"batteryAH", "batteryCapacity", "batteryAH1", "batteryCapacity1"})
                    json.raw(key, value(site, reading, key));
                contacts(json, site, false);
                items.add(json.toString());
            }
        }
        return page(c, items);
    }

    /** dashboardByUserAndAlarm?alarmName= : the user's open alarms of that name, newest first. */
    final String dashboardByUserAndAlarm(Call c) {
        Map<String, String> user = user(c);
        ArrayList<String> items = new ArrayList<>();
        if (user != null) {
            String name = c.query.getOrDefault("alarmName", "");
            for (Map<String, String> alarm : alarmsOf(user, c.now, true)) {
                if (!alarm.get("name").equals(name)) continue;
                Map<String, String> site = data.sites.get(alarm.get("siteId"));
                Map<String, String> reading = latest(site, c.now);
                long at = time(alarm, "at", c.now);
                Json json = new Json().text("siteId", site.get("siteId")).text("siteName", site.get("siteName"))
                        .text("alarmName", name).raw("dateGenerated", at).raw("serverTimestamp", at)
                        .text("iProtectFlags", reading != null ? reading.get("iProtectFlags") : null);
                contacts(json, site, true);
                items.add(json.toString());
            }
        }
        return page(c, items);
    }

    /** alarmActivityByUser?searchText=&startDate=&endDate= : per site, the alarms raised in the range. */
    final String alarmActivityByUser(Call c) {
        Map<String, String> user = user(c);
        ArrayList<String> items = new ArrayList<>();
        if (user != null) {
            long start = number(c, "startDate", c.now - 86400), end = number(c, "endDate", c.now);
            List<Map<String, String>> alarms = alarmsOf(user, c.now, false);
            for (Map<String, String> site : sitesOf(user)) {
                if (!matches(c, site)) continue;
                HashMap<String, Integer> count = new HashMap<>();
                int all = 0;
                for (Map<String, String> alarm : alarms) {
                    long at = time(alarm, "at", c.now);
                    if (!alarm.get("siteId").equals(site.get("siteId")) || at < start || at > end) continue;
                    count.merge(alarm.get("name"), 1, Integer::sum);
                    all++;
                }
                // btsCount counts the BTS running on its battery (load_battery).
                items.add(new Json().text("siteId", site.get("siteId")).text("siteName", site.get("siteName"))
                        .raw("doorCount", count.getOrDefault("door", 0)).raw("smokeCount", count.getOrDefault("smoke", 0))
                        .raw("motionCount", count.getOrDefault("pir", 0)).raw("btsCount", count.getOrDefault("load_battery", 0))
                        .raw("theftCount", count.getOrDefault("theft", 0)).raw("alarmsCount", all)
                        .text("siteRid", site.get("iProtectId")).toString());
            }
        }
        return page(c, items);
    }

    /**
     * powerSupply and powerSupplyMonthly ?siteId=&startDate=&endDate= : minutes on mains, DG and
     * battery between the dates, and mains minutes in the last day of the range.
     */
    final String powerSupply(Call c) {
        Map<String, String> user = user(c);
        if (user == null) return "{}";
        Map<String, String> site = data.sites.get(c.query.get("siteId"));
        if (site == null || !site.get("user").equals(user.get("id"))) {
            c.status = 2;
            return "{}";
        }
        long start = number(c, "startDate", c.now - 86400), end = number(c, "endDate", c.now);
        long[] minutes = supplyMinutes(site.get("siteId"), start, end, c.now);
        long daily = supplyMinutes(site.get("siteId"), Math.max(start, end - 86400), end, c.now)[0];
        return new Json().text("siteId", site.get("siteId")).text("mainsDalnoZa", String.valueOf(minutes[0]))
                .text("dgDalnoZa", String.valueOf(minutes[1])).text("batteryDalnoZa", String.valueOf(minutes[2]))
                .text("mainsDailyDalnoZa", String.valueOf(daily))
                .text("startDate", String.valueOf(start)).text("endDate", String.valueOf(end)).toString();
    }

    // ---- computing from the data ----

    /**
     * Minutes on mains, DG and battery between start and end. Each supply record repeats one day
     * from its start (mains first, then DG, then battery) until its end or now.
     */
    final long[] supplyMinutes(String siteId, long start, long end, long now) {
        long[] seconds = new long[3];
        for (Map<String, String> supply : data.supplies) {
            if (!supply.get("siteId").equals(siteId)) continue;
            long from = time(supply, "from", now), to = Math.min(supply.containsKey("to") ? time(supply, "to", now) : now, now);
            long lo = Math.max(start, from), hi = Math.min(end, to);
            long[] span = {Long.parseLong(supply.get("mains")) * 60, Long.parseLong(supply.get("dg")) * 60,
                    Long.parseLong(supply.get("battery")) * 60};
            for (long day = from + (lo - from) / 86400 * 86400; day < hi; day += 86400) {
                long at = day;
                for (int k = 0; k < 3; k++) {
                    seconds[k] += Math.max(0, Math.min(hi, at + span[k]) - Math.max(lo, at));
                    at += span[k];
                }
            }
        }
        return new long[]{seconds[0] / 60, seconds[1] / 60, seconds[2] / 60};
    }

    /** Battery health in percent as the app computes it: capacity / (AH * 3600) * 100, 0 when unknown. */
    static float health(Map<String, String> site, Map<String, String> reading, String bank) {
        String ah = value(site, reading, "batteryAH" + bank), capacity = value(site, reading, "batteryCapacity" + bank);
        if (ah == null || capacity == null || Integer.parseInt(ah) == 0) return 0f;
        return (float) Integer.parseInt(capacity) / (Integer.parseInt(ah) * 3600) * 100f;
    }

    /** One iProtect record: the site's fixed keys under the reading's. */
    final String record(Map<String, String> site, Map<String, String> reading, long now) {
        Json json = new Json().raw("protocolId", site.get("protocolId")).raw("iProtectId", site.get("iProtectId"))
                .text("siteId", site.get("siteId"));
        for (String key : RECORD_KEYS) {
            String v = value(site, reading, key);
            if (v != null) json.text(key, v);
        }
        json.text("serverTimestamp", String.valueOf(time(reading, "t", now))).text("versionCode", data.versionCode);
        if (site.containsKey("installedAt")) {
            long installed = time(site, "installedAt", now);
            json.text("installedAt", String.valueOf(installed)).text("agingInDays", String.valueOf((now - installed) / 86400));
        }
        return json.toString();
    }

    /** The contact keys; alarm lists also get them as l1Num.. (the theft list reads those names). */
    static void contacts(Json json, Map<String, String> site, boolean shortToo) {
        for (int i = 1; i <= 3; i++) {
            json.text("l" + i + "Name", site.getOrDefault("l" + i + "Name", "")).text("l" + i + "Number", site.getOrDefault("l" + i + "Number", ""));
            if (shortToo) json.text("l" + i + "Num", site.getOrDefault("l" + i + "Number", ""));
        }
    }

    /** The user when username and password match, else null with status 1. */
    final Map<String, String> user(Call c) {
        Map<String, String> user = data.users.get(c.query.get("username"));
        if (user != null && user.get("password").equals(c.query.get("password"))) return user;
        c.status = 1;
        return null;
    }

    final List<Map<String, String>> sitesOf(Map<String, String> user) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> site : data.sites.values())
            if (site.get("user").equals(user.get("id"))) list.add(site);
        return list;
    }

    /** The user's alarms raised by now, newest first; open ones only when asked (not cleared by now). */
    final List<Map<String, String>> alarmsOf(Map<String, String> user, long now, boolean openOnly) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> alarm : data.alarms) {
            if (!data.sites.get(alarm.get("siteId")).get("user").equals(user.get("id"))) continue;
            if (time(alarm, "at", now) > now) continue;
            if (openOnly && alarm.containsKey("cleared") && time(alarm, "cleared", now) <= now) continue;
            list.add(alarm);
        }
        list.sort(Comparator.comparingLong((Map<String, String> a) -> time(a, "at", now)).reversed());
        return list;
    }

    /** The site's readings sent by now, oldest first. */
    final List<Map<String, String>> readings(Map<String, String> site, long now) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> reading : data.readings.get(site.get("siteId")))
            if (time(reading, "t", now) <= now) list.add(reading);
        return list;
    }

    final Map<String, String> latest(Map<String, String> site, long now) {
        List<Map<String, String>> list = readings(site, now);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static String value(Map<String, String> site, Map<String, String> reading, String key) {
        return reading != null && reading.containsKey(key) ? reading.get(key) : site.get(key);
    }

    static long time(Map<String, String> rec, String key, long now) {
        return SeedData.time(rec.get(key), now);
    }

    /** searchText, when given, must occur in the site's id, name or location (any case). */
    static boolean matches(Call c, Map<String, String> site) {
        String text = c.query.getOrDefault("searchText", "").trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return true;
        for (String key : new String[]{"siteId", "siteName", "location"})
            if (site.getOrDefault(key, "").toLowerCase(Locale.ROOT).contains(text)) return true;
        return false;
    }

    /** pageNumber (from 1) and pageSize (default all) cut the items; config.itemsCount is the whole count. */
    static String page(Call c, List<String> items) {
        int size = (int) number(c, "pageSize", items.size());
        int number = (int) Math.max(1, number(c, "pageNumber", 1));
        if (size <= 0) size = Math.max(1, items.size());
        long from = Math.min(items.size(), (long) (number - 1) * size);
        c.config = new Json().raw("itemsCount", items.size()).raw("pageNumber", number).raw("pageSize", size).toString();
        return Json.array(items.subList((int) from, (int) Math.min(items.size(), from + size)));
    }

    static long number(Call c, String key, long fallback) {
        try {
            return Long.parseLong(c.query.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The query's pairs, %XX decoded as UTF-8; "+" stays as it is, as the app never form-encodes. */
    static Map<String, String> query(String raw) {
        HashMap<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length() && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                int point = text.codePointAt(i);
                bytes.writeBytes(new String(Character.toChars(point)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(point) - 1;
            }
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }
}
