// Stand-in for the app's backend server: the fixed data no screen creates (surnames, regions, version), read from data.json.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Catalog {
    /** A province (district list filled) or a district (province set). */
    public static class Area {
        public final String sid, name, letter, group;
        public final Area province;
        public final List<Area> districts = new ArrayList<>();

        Area(String sid, String name, String letter, String group, Area province) {
            this.sid = sid;
            this.name = name;
            this.letter = letter;
            this.group = group;
            this.province = province;
        }
    }

    final JsonObject version;
    final JsonObject prepare;
    /** Clan area: clean values, repair levels, offering tiers, celebrities. */
    final JsonObject clan;
    /** Happy-event feed: scenes {theme, normal}, gifts, reportTypes. */
    final JsonObject feed;
    final Map<String, String[]> surnames = new LinkedHashMap<>();
    final List<Area> provinces = new ArrayList<>();
    private final Map<String, Area> areas = new LinkedHashMap<>();

    Catalog(JsonObject root) {
        version = root.getAsJsonObject("version");
        prepare = root.getAsJsonObject("prepare");
        clan = root.getAsJsonObject("clan");
        feed = root.getAsJsonObject("feed");
        for (JsonElement e : root.getAsJsonArray("surnames")) {
            JsonArray a = e.getAsJsonArray();
            surnames.put(a.get(0).getAsString(), new String[]{a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString()});
        }
        for (JsonElement e : root.getAsJsonArray("provinces")) {
            JsonObject o = e.getAsJsonObject();
            Area p = new Area(o.get("sid").getAsString(), o.get("name").getAsString(), o.get("letter").getAsString(), o.get("group").getAsString(), null);
            provinces.add(p);
            areas.put(p.sid, p);
            for (JsonElement d : o.getAsJsonArray("districts")) {
                JsonArray a = d.getAsJsonArray();
                Area c = new Area(a.get(0).getAsString(), a.get(1).getAsString(), a.get(2).getAsString(), p.group, p);
                p.districts.add(c);
                areas.put(c.sid, c);
            }
        }
    }

    /** data.json from the class path, else stubs/server/data.json under the working directory (the project root). */
    static Catalog load() throws IOException {
        InputStream in = Catalog.class.getResourceAsStream("/data.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/data.json"));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalog(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public Area area(String sid) {
        return areas.get(sid);
    }

    /** sid, name, first letter; or null. */
    public String[] surname(String sid) {
        return surnames.get(sid);
    }

    /** A province by name; "广东" and "广东省" both match. */
    public Area province(String name) {
        return match(provinces, name);
    }

    public Area district(Area province, String name) {
        return match(province.districts, name);
    }

    private static Area match(List<Area> list, String name) {
        String n = bare(name);
        for (Area a : list) {
            if (!n.isEmpty() && bare(a.name).equals(n)) {
                return a;
            }
        }
        return null;
    }

    private static String bare(String s) {
        return s.trim().replaceAll("(特别行政区|维吾尔自治区|壮族自治区|回族自治区|自治区|省|市|区|县)$", "");
    }
}
