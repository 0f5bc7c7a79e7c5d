package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's data: users, their sites, the readings each site sent, alarms and
 * power-supply patterns, read from a line-based seed file (its header explains the format).
 * Each record is a map from the JSON key the app reads to its text. Times stay as written
 * ("-3h", "-2d") and are resolved against the clock of each request, so the 24-hour windows hold
 * however long the server runs.
 */
public final class SeedData {

    public static final List<String> ALARM_NAMES =
            Arrays.asList("load_battery", "load_dg", "load_mains", "door", "smoke", "pir", "theft");

    public final LinkedHashMap<String, Map<String, String>> users = new LinkedHashMap<>();
    public final LinkedHashMap<String, Map<String, String>> sites = new LinkedHashMap<>();
    /** Per site id, oldest first. */
    public final HashMap<String, ArrayList<Map<String, String>>> readings = new HashMap<>();
    public final ArrayList<Map<String, String>> alarms = new ArrayList<>();
    public final ArrayList<Map<String, String>> supplies = new ArrayList<>();
    /** Sent as every record's versionCode; the app offers an update when it is above its own. */
    public String versionCode = "1";

    public static SeedData load(Path path) throws IOException {
        SeedData data = new SeedData();
        List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        for (int n = 0; n < lines.size(); n++) {
            String line = lines.get(n).trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            try {
                data.add(line);
            } catch (RuntimeException e) {
                throw new IOException(path + ":" + (n + 1) + ": " + e.getMessage(), e);
            }
        }
        for (ArrayList<Map<String, String>> list : data.readings.values())
            list.sort((a, b) -> Long.compare(time(a.get("t"), 0), time(b.get("t"), 0)));
        return data;
    }

    private void add(String line) {
        int space = line.indexOf(' ');
        String kind = space < 0 ? line : line.substring(0, space);
        LinkedHashMap<String, String> rec = new LinkedHashMap<>();
        for (String pair : (space < 0 ? "" : line.substring(space + 1)).split(";")) {
            if (pair.isBlank()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) throw new IllegalArgumentException("no '=' in \"" + pair.trim() + "\"");
            String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
            // Shorthands keep the seed compact: l1=Name,Number and bank1=AH,capacity.
            if (key.matches("l[123]")) {
                String[] two = value.split(",", 2);
                rec.put(key + "Name", two[0].trim());
                rec.put(key + "Number", two.length > 1 ? two[1].trim() : "");
            } else if (key.matches("bank[12]?")) {
                String[] two = value.split(",", 2);
                String suffix = key.substring(4);
                rec.put("batteryAH" + suffix, two[0].trim());
                rec.put("batteryCapacity" + suffix, two[1].trim());
            } else {
                rec.put(key, value);
            }
        }
        switch (kind) {
            case "app":
                versionCode = need(rec, "versionCode").get("versionCode");
                break;
            case "user":
                users.put(need(rec, "id", "password", "name", "regNo", "siteId").get("id"), rec);
                break;
            case "site":
                need(rec, "siteId", "user", "siteName", "protocolId", "iProtectId");
                if (!users.containsKey(rec.get("user"))) throw new IllegalArgumentException("unknown user " + rec.get("user"));
                Integer.parseInt(rec.get("protocolId"));
                Integer.parseInt(rec.get("iProtectId"));
                if (rec.containsKey("installedAt")) time(rec.get("installedAt"), 0);
                sites.put(rec.get("siteId"), rec);
                readings.put(rec.get("siteId"), new ArrayList<>());
                break;
            case "reading": {
                ArrayList<Map<String, String>> list = readings.get(site(rec));
                // Keys a reading leaves out repeat the site's previous reading.
                LinkedHashMap<String, String> full = new LinkedHashMap<>();
                if (!list.isEmpty()) full.putAll(list.get(list.size() - 1));
                full.putAll(rec);
                need(full, "t", "iProtectFlags", "mainPower", "temperature");
                time(full.get("t"), 0);
                Double.parseDouble(full.get("mainPower"));
                Double.parseDouble(full.get("temperature"));
                list.add(full);
                break;
            }
            case "alarm":
                site(rec);
                need(rec, "name", "at");
                if (!ALARM_NAMES.contains(rec.get("name"))) throw new IllegalArgumentException("unknown alarm " + rec.get("name"));
                time(rec.get("at"), 0);
                if (rec.containsKey("cleared")) time(rec.get("cleared"), 0);
                alarms.add(rec);
                break;
            case "supply":
                site(rec);
                need(rec, "from", "mains", "dg", "battery");
                time(rec.get("from"), 0);
                if (rec.containsKey("to")) time(rec.get("to"), 0);
                Integer.parseInt(rec.get("mains"));
                Integer.parseInt(rec.get("dg"));
                Integer.parseInt(rec.get("battery"));
                supplies.add(rec);
                break;
            default:
                throw new IllegalArgumentException("unknown record kind " + kind);
        }
    }

    private String site(Map<String, String> rec) {
        String id = need(rec, "siteId").get("siteId");
        if (!sites.containsKey(id)) throw new IllegalArgumentException("unknown site " + id);
        return id;
    }

    private static Map<String, String> need(Map<String, String> rec, String... keys) {
        for (String key : keys)
            if (rec.get(key) == null) throw new IllegalArgumentException("missing " + key);
        return rec;
    }

    /**
     * Epoch seconds of a seed time: "-3h", "-1d6h", "+10m" (units d, h, m, s) count from now,
     * "0" and "now" are now, and a plain number is already epoch seconds.
     */
    public static long time(String text, long now) {
        if (text.equals("now") || text.equals("0")) return now;
        char sign = text.charAt(0);
        if (sign != '-' && sign != '+') return Long.parseLong(text);
        long seconds = 0, number = -1;
        for (int i = 1; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                number = (number < 0 ? 0 : number * 10) + (c - '0');
                continue;
            }
            int unit = c == 'd' ? 86400 : c == 'h' ? 3600 : c == 'm' ? 60 : c == 's' ? 1 : 0;
            if (unit == 0 || number < 0) throw new IllegalArgumentException("bad time " + text);
            seconds += number * unit;
            number = -1;
        }
        if (number >= 0) throw new IllegalArgumentException("bad time " + text + " (unit missing)");
        return sign == '-' ? now - seconds : now + seconds;
    }
}
