// Stand-in for the app's backend server: the in-memory data (accounts, sessions, captchas, stored files).
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    /** One account. person, lastRecord and dynamic hold the JSON the app reads under those names. */
    static class User {
        String phone;
        String password = "";
        String accid;
        String imToken;
        String apiToken = "";
        String userToken = "";
        String surnameSid = "";
        boolean complete;
        final JsonObject person = new JsonObject();
        final JsonObject lastRecord = new JsonObject();
        final JsonObject dynamic = new JsonObject();
    }

    /** A stored upload. */
    static class Blob {
        final byte[] bytes;
        final String type;

        Blob(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static final long CANCEL_LOCK_MS = 30L * 24 * 60 * 60 * 1000;
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();

    final Catalog catalog;
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    /** Cancelled phone -> time of cancellation; the number can't sign up again for 30 days. */
    final Map<String, Long> cancelled = new HashMap<>();
    final Map<String, Blob> files = new HashMap<>();
    /** accid -> accids of that account's buddies (both ways). */
    final Map<String, Set<String>> buddies = new HashMap<>();
    /** Every user's orders, oldest first: gift orders (FeedApi) and building orders (PayApi); a priced one stays 待支付. */
    final List<FeedApi.Order> orders = new ArrayList<>();
    /** Private cemeteries by cemeterySid: the fields the app posts, dates in ms, "owner" accid, "scope" and "ratify" (accids). */
    final Map<String, JsonObject> personalCemeteries = new LinkedHashMap<>();
    /** Work book: accid -> {merit points, offering points, cleanings}, added to by merit(). */
    final Map<String, long[]> merit = new HashMap<>();
    /** The clan area (ClanApi): its family cemeteries and their managers are read by GenealogyApi too. */
    ClanApi clan;
    /** The courtyards' catalogue (courtyard.json, read by CourtyardApi); PayApi prices their offerings by it. */
    JsonObject courtyard;
    /** Chat groups by number (the IM team id). */
    final Map<String, ChatApi.Group> chatGroups = new HashMap<>();
    /** Phone -> code sent and not used yet. */
    private final Map<String, String> captchas = new HashMap<>();
    private int nextId = 1;

    Store(Catalog catalog) {
        this.catalog = catalog;
    }

    final List<Group> groups = new ArrayList<>();

    /** A new family group with its master as first member. */
    Group newGroup(User master) {
        Group g = new Group();
        g.sid = groups.isEmpty() ? 1 : groups.get(groups.size() - 1).sid + 1;
        g.number = String.valueOf(100000 + g.sid);
        g.master = master;
        g.members.add(master);
        groups.add(g);
        return g;
    }

    Group group(String number) {
        for (Group g : groups) {
            if (g.number.equals(number)) {
                return g;
            }
        }
        return null;
    }

    Group group(int sid) {
        for (Group g : groups) {
            if (g.sid == sid) {
                return g;
            }
        }
        return null;
    }

    static String lastCaptcha(String phone) {
        return SENT.get(phone);
    }

    String newCaptcha(String phone) {
        String code = String.format("%04d", (int) (Math.random() * 10000));
        SENT.put(phone, code);
        captchas.put(phone, code);
        System.out.println("captcha for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the one last sent to the phone; a code works once. */
    boolean useCaptcha(String phone, String code) {
        return !code.isEmpty() && captchas.remove(phone, code);
    }

    boolean isCancelled(String phone) {
        Long t = cancelled.get(phone);
        return t != null && System.currentTimeMillis() - t < CANCEL_LOCK_MS;
    }

    User create(String phone) {
        User u = new User();
        u.phone = phone;
        u.accid = "bl" + (nextId++);
        u.imToken = token();
        for (String k : new String[]{"name", "suffixName", "sex", "birthday", "avatar", "sign", "province", "provinceSid", "country", "countrySid"}) {
            u.person.addProperty(k, "");
        }
        u.person.addProperty("phone", phone);
        u.person.addProperty("buddyQuantity", "0");
        u.person.addProperty("editOriginTimes", "3");
        for (String k : new String[]{"Surname", "Province", "Country"}) {
            u.lastRecord.addProperty("ancestral" + k + "Sid", "");
            u.lastRecord.addProperty("ancestral" + k + "Text", "");
        }
        for (String k : new String[]{"chineseAncestral", "provinceAncestral", "countryAncestral"}) {
            u.dynamic.addProperty(k, false);
        }
        byPhone.put(phone, u);
        return u;
    }

    /** New session: the earlier api token of this user stops working. */
    void signIn(User u) {
        byToken.remove(u.apiToken);
        u.apiToken = token();
        u.userToken = token();
        byToken.put(u.apiToken, u);
    }

    /** Records in the work book what a user gave (type 0 merit, 1 offering points) or cleaned (type 2). */
    void merit(User u, int type, long n) {
        merit.computeIfAbsent(u.accid, k -> new long[3])[type] += n;
    }

    /** The name of family "number": its IM team's (ChatApi) or its family group's, else 家庭号 and the number. */
    String familyName(String number) {
        ChatApi.Group t = chatGroups.get(number);
        Group g = familyGroup(number);
        return t != null ? t.name : g != null ? g.name : "家庭号" + number;
    }

    /** The family group of that number or, as the courtyard screens send, of that courtyard sid; null when none. */
    Group familyGroup(String number) {
        Group g = group(number);
        return g != null || !number.matches("\\d{1,9}") ? g : group(Integer.parseInt(number));
    }

    /** The accids of family "number": the members of its IM team (ChatApi) or of its family group; empty when neither is known. */
    Set<String> family(String number) {
        Set<String> accids = new LinkedHashSet<>();
        if (chatGroups.containsKey(number)) {
            accids.addAll(chatGroups.get(number).members);
        } else if (familyGroup(number) != null) {
            familyGroup(number).members.forEach(m -> accids.add(m.accid));
        }
        return accids;
    }

    /** Whether u is a buddy of one of the accids. */
    boolean friendOf(Set<String> accids, User u) {
        for (String a : accids) {
            if (buddies.getOrDefault(a, new LinkedHashSet<>()).contains(u.accid)) {
                return true;
            }
        }
        return false;
    }

    User byAccid(String accid) {
        for (User u : byPhone.values()) {
            if (u.accid.equals(accid)) {
                return u;
            }
        }
        return null;
    }

    /** Keeps an upload under "dir/uuid.ext" and returns that key. */
    String save(String dir, Req.Part part) {
        String n = part.fileName;
        String key = dir + "/" + UUID.randomUUID().toString().replace("-", "") + (n.lastIndexOf('.') >= 0 ? n.substring(n.lastIndexOf('.')) : "");
        files.put(key, new Blob(part.bytes, FileApi.type(key)));
        return key;
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
