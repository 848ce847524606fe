// Stand-in for the app's server, which can't be had: its data. Loads the one plain data file
// (stubs/server/data.json) and keeps what the app saves in memory, per server run.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

public final class Store {
    private final JsonObject data;
    /** The key handed out by getSecurityKey, new for each run. */
    public final String securityKey;
    private final Map<String, List<JsonObject>> saved = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> libraries = new ConcurrentHashMap<>();
    private final Map<String, Set<Long>> unlocked = new ConcurrentHashMap<>();

    private Store(JsonObject data) {
        this.data = data;
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        this.securityKey = HexFormat.of().formatHex(key);
        for (JsonObject user : objects("users")) {
            String owner = "user:" + user.get("uid").getAsString();
            libraries.put(owner, ids(user.getAsJsonArray("library")));
            unlocked.put(owner, ids(user.getAsJsonArray("unlockedFilms")));
        }
    }

    /** The data file: system property stubserver.data, else stubs/server/data.json under the working folder. */
    public static Path defaultFile() {
        return Path.of(System.getProperty("stubserver.data", "stubs/server/data.json"));
    }

    public static Store load(Path file) {
        // The parser is lenient, so the file may open with a // comment.
        try (Reader reader = Files.newBufferedReader(file)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath(), e);
        }
    }

    /** The objects of one top-level list of the data file, in file order. */
    public List<JsonObject> objects(String list) {
        JsonArray array = data.getAsJsonArray(list);
        if (array == null) return List.of();
        return StreamSupport.stream(array.spliterator(), false)
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    /** The whole data file, for a search through every list. */
    public JsonObject root() {
        return data;
    }

    /** The object of a list whose field key equals value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonObject o : objects(list)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    public JsonObject film(long id) {
        return find("films", "id", String.valueOf(id));
    }

    /** Adds a user who signed up by code; the users list then finds it like the others. */
    public void addUser(JsonObject user) {
        synchronized (data) {
            data.getAsJsonArray("users").add(user);
        }
    }

    /** Removes a user who deleted the account. */
    public void removeUser(JsonObject user) {
        synchronized (data) {
            data.getAsJsonArray("users").remove(user);
        }
    }

    public JsonObject userByToken(String token) {
        return token == null || token.isEmpty() ? null : find("users", "token", token);
    }

    /** Keeps a record the app sent; returns its number within its kind, from 1. */
    public int save(String kind, JsonObject record) {
        List<JsonObject> list = saved.computeIfAbsent(kind, k -> new ArrayList<>());
        synchronized (list) {
            list.add(record);
            return list.size();
        }
    }

    public List<JsonObject> saved(String kind) {
        List<JsonObject> list = saved.getOrDefault(kind, List.of());
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    /** The films in an owner's library (see Call.owner()). */
    public Set<Long> library(String owner) {
        return libraries.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet());
    }

    /** The films an owner has unlocked. */
    public Set<Long> unlocked(String owner) {
        return unlocked.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet());
    }

    private static Set<Long> ids(JsonArray array) {
        Set<Long> out = ConcurrentHashMap.newKeySet();
        if (array != null) array.forEach(e -> out.add(e.getAsLong()));
        return out;
    }
}
