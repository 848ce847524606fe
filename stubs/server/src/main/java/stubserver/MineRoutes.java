// Stand-in for the app's server, which can't be had: the "Me" tab's paths — login by e-mail or SMS code
// (the code issued is kept and only that code logs that address in), the profile, watch history, film
// library, thematic collections, rankings, messages with read marks, logged-in devices and language.
// What a user saves is kept per user for the server run; the data file seeds it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Binds each path to a lambda through StubServer.route, and all state lives in the Store. Lists
 * seeded from the data file (objects) are joined with records saved during the run (saved). A
 * removal only marks a record "removed", so the helpers that gather a user's history, favorites or
 * devices filter those out along with other owners' records. A login first issues a code with
 * issueCode, which saves it and prints it. checkCode then accepts only the latest code for that
 * address, once. account finds or creates the user, gives it a token if it has none and records
 * the device, returning status 3 once the user's devices outnumber deviceLimit. List answers are
 * cut into pages by page.
 */
final class MineRoutes {
    private MineRoutes() {
    }

    /** Minutes an issued code stays good. */
    private static final long CODE_MINUTES = 10;
    /** Login and log-off codes; -Dstubserver.seed makes them repeat from run to run (for scripted runs). */
    private static final Random CODES = System.getProperty("stubserver.seed") != null
            ? new Random(Long.getLong("stubserver.seed", 1L)) : new SecureRandom();

    static void register(StubServer s) {
        // LOGIN_TYPE_LIST: the sheet's sign-in ways, in order
        s.route("film-passport/v1.8.0/email/list", c -> c.store().objects("loginTypes"));
        // COUNTRY_CODE and VOICE_LANGUAGE
        s.route("film-passport/v1.2/sms/codeList", c -> c.store().objects("countryCodes"));
        s.route("film-passport/v1.1/user/getVoiceLanguage", c -> c.store().objects("voiceLanguages"));
        // SEND_EMAIL_LOGIN_CODE, PHONE_CODE and VOICE_PHONE_CODE: issue a code to the address and keep it
        s.route("film-passport/v1.8.0/user/sendEmailLoginCode", c -> issueCode(c, email(c)));
        s.route("film-passport/v1.1.1/user/sendSmsLoginCode", c -> issueCode(c, phone(c)));
        s.route("film-passport/v1.1/user/sendVoiceLoginCode", c -> issueCode(c, phone(c)));
        // EMAIL_CODE_LOGIN and PHONE_CODE_FOREIGN: the code issued to that address logs it in
        s.route("film-passport/v1.8.0/user/loginForEmail", c -> login(c, "email", email(c)));
        s.route("film-passport/v1.1/user/loginForSms", c -> login(c, "mobile", phone(c)));
        // LOGIN_GOOGLE and LOGIN_FACEBOOK: the account the sign-in hands over (its token names it; nothing
        // here can ask Google or Facebook), signed up at its first login
        s.route("film-passport/v0.2/user/loginForFirebase", c -> account(c, "googleAccount", c.require("idToken"), 1));
        s.route("film-passport/v0.2/user/loginForFacebook", c -> account(c, "facebookAccount", c.require("idToken"), 2));
        // USER_PROFILE
        s.route("film-passport/v0.1/user/getUserProfile", MineRoutes::profile);
        // UPDATE_LANGUAGE: one of the languages the app offers
        s.route("film-passport/v1.1.0/user/updateLanguage", c -> {
            String language = c.require("language");
            if (c.store().find("appLanguages", "value", language) == null) throw new ApiError(400, "Unknown language");
            JsonObject user = c.user();
            if (user != null) user.addProperty("language", language);
            c.store().save("language", StartRoutes.record(c, "language", "deviceId"));
            return null;
        });
        // LOGOUT: the device's session ends and its push token is unbound
        s.route("film-passport/v1.1.0/systemMessage/unbindUserToken", c -> {
            JsonObject user = c.requireUser();
            for (JsonObject d : devices(c.store(), user)) {
                if (d.get("did").getAsString().equals(c.deviceId())) d.addProperty("removed", true);
            }
            return null;
        });
        // DEVICE_LIST, DEVICE_REMOVE and REFRESH_TOKEN
        s.route("film-passport/v0.2/device/list", c -> {
            JsonObject user = c.requireUser();
            String self = c.deviceId();
            return devices(c.store(), user).stream().map(d -> {
                JsonObject out = new JsonObject();
                StartRoutes.copy(d, out, "did", "deviceName", "deviceModel", "lastLoginTime");
                out.addProperty("isSelf", d.get("did").getAsString().equals(self) ? 1 : 0);
                return out;
            }).collect(Collectors.toList());
        });
        s.route("film-passport/v0.2/device/removeDevice", c -> {
            JsonObject user = c.requireUser();
            String did = c.require("did");
            JsonObject device = devices(c.store(), user).stream()
                    .filter(d -> d.get("did").getAsString().equals(did)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "Device not found"));
            device.addProperty("removed", true);
            return null;
        });
        s.route("film-passport/v0.2/user/reloadToken", c -> {
            JsonObject user = c.requireUser();
            String did = c.require("deviceId");
            if (devices(c.store(), user).stream().noneMatch(d -> d.get("did").getAsString().equals(did))) {
                throw new ApiError(401, "This device is not logged in");
            }
            if (devices(c.store(), user).size() > deviceLimit(c.store())) throw new ApiError(403, "Too many devices");
            return user.get("token").getAsString();
        });

        // USER_WATCH_HISTORY, HISTORY_DELETE_ONE, WATCH_HISTORY_DELETE, HISTORY_DELETE_ALL
        s.route("film-api/v0.1/watchHistory/list", c -> page(c, history(c).stream().map(h -> {
            JsonObject film = c.store().film(h.get("mid").getAsLong());
            JsonObject out = new JsonObject();
            out.addProperty("mid", h.get("mid").getAsLong());
            out.addProperty("eid", h.get("eid").getAsLong());
            out.addProperty("seconds", h.get("seconds").getAsLong());
            if (film != null) StartRoutes.copy(film, out, "movieType", "title", "coverHorizontalImage");
            return out;
        }).collect(Collectors.toList())));
        s.route("film-api/v0.1/watchHistory/removeByMid", c -> removeHistory(c, Set.of(c.requireLong("mid"))));
        s.route("film-api/v1.3.0/watchHistory/removeByMids", c -> removeHistory(c,
                c.params("mids").stream().map(Long::parseLong).collect(Collectors.toSet())));
        s.route("film-api/v0.1/watchHistory/removeAll", c -> removeHistory(c, null));

        // FILM_LIBRARY: the user's library, latest added first; FILM_LIBRARY_DELETE by row id (the film id)
        s.route("film-api/v0.1/movielibrary/get", c -> {
            c.requireUser();
            return page(c, library(c).stream().map(id -> {
                JsonObject film = c.store().film(id);
                JsonObject card = StartRoutes.filmCard(c.store(), film);
                JsonObject out = new JsonObject();
                out.addProperty("id", id);
                out.addProperty("movieId", id);
                out.addProperty("score", film.get("score").getAsString());
                StartRoutes.copy(card, out, "title", "movieType", "memberLevel", "coverHorizontalImage",
                        "coverVerticalImage", "totalNumber", "updateNumber");
                return out;
            }).collect(Collectors.toList()));
        });
        s.route("film-api/v0.1/movielibrary/delete", c -> {
            c.requireUser();
            c.store().library(c.owner()).removeAll(c.params("ids").stream().map(Long::parseLong).collect(Collectors.toSet()));
            return null;
        });
        // FILM_LIBRARY_ADD and FILM_LIBRARY_FILM_DELETE
        s.route("film-api/v0.1/movielibrary/add", c -> {
            c.requireUser();
            long id = StartRoutes.film(c, c.requireLong("movieId")).get("id").getAsLong();
            c.store().library(c.owner()).add(id);
            JsonObject record = StartRoutes.record(c, "movieId");
            record.addProperty("time", System.currentTimeMillis());
            c.store().save("libraryAdd", record);
            return null;
        });
        s.route("film-api/v0.1/movielibrary/deleteByMovieId", c -> {
            c.requireUser();
            c.store().library(c.owner()).remove(c.requireLong("movieId"));
            return null;
        });
        // WATCH_LIB: films ranked by how many users keep them in their library
        s.route("film-api/v1.1.0/movielibrary/getRank", c -> {
            Set<Long> mine = c.store().library(c.owner());
            Map<Long, Long> counts = new LinkedHashMap<>();
            for (JsonObject user : c.store().objects("users")) {
                for (Long id : c.store().library("user:" + user.get("uid").getAsString())) counts.merge(id, 1L, Long::sum);
            }
            return page(c, c.store().objects("films").stream()
                    .filter(f -> !f.getAsJsonArray("seasons").isEmpty())
                    .sorted(Comparator.comparing((JsonObject f) -> counts.getOrDefault(f.get("id").getAsLong(), 0L))
                            .thenComparing(f -> f.get("heat").getAsInt()).reversed())
                    .map(f -> {
                        JsonObject out = new JsonObject();
                        StartRoutes.copy(f, out, "id", "title", "coverHorizontalImage", "coverVerticalImage", "memberLevel");
                        out.addProperty("score", f.get("score").getAsString());
                        out.addProperty("exists", mine.contains(f.get("id").getAsLong()));
                        return out;
                    }).collect(Collectors.toList()));
        });

        // FILM_COLLECTION_QUERY and FILM_COLLECTION_DELETE: the user's collected thematic collections
        s.route("film-api/v0.1/moviefavorites/get", c -> {
            c.requireUser();
            return page(c, favorites(c).stream().map(f -> {
                JsonObject theme = theme(c, f.get("targetId").getAsLong());
                JsonObject out = new JsonObject();
                out.add("id", theme.get("id"));
                out.add("targetId", theme.get("id"));
                StartRoutes.copy(theme, out, "targetType", "title");
                JsonArray covers = new JsonArray();
                for (JsonElement id : theme.getAsJsonArray("filmIds")) {
                    JsonObject film = c.store().film(id.getAsLong());
                    if (film != null && covers.size() < 3) covers.add(film.get("coverVerticalImage"));
                }
                out.add("coverImages", covers);
                return out;
            }).collect(Collectors.toList()));
        });
        s.route("film-api/v0.1/moviefavorites/delete", c -> {
            c.requireUser();
            List<String> ids = c.params("ids");
            favorites(c).stream().filter(f -> ids.contains(f.get("targetId").getAsString()))
                    .forEach(f -> f.addProperty("removed", true));
            return null;
        });
        // FILM_COLLECTION_ADD, FILM_COLLECTION_ITEM_DELETE and the state of one
        s.route("film-api/v0.1/moviefavorites/add", c -> {
            c.requireUser();
            JsonObject theme = theme(c, c.requireLong("targetId"));
            if (!theme.get("targetType").getAsString().equals(c.require("targetType"))) throw new ApiError(404, "Collection not found");
            if (favorite(c, theme) == null) {
                JsonObject record = StartRoutes.record(c, "targetId", "targetType");
                record.addProperty("time", System.currentTimeMillis());
                c.store().save("favorite", record);
            }
            return null;
        });
        s.route("film-api/v0.1/moviefavorites/deleteByTargetTypeAndTargetId", c -> {
            c.requireUser();
            JsonObject f = favorite(c, theme(c, c.requireLong("targetId")));
            if (f != null) f.addProperty("removed", true);
            return null;
        });
        s.route("film-api/v0.1/moviefavorites/getStatus", c ->
                Map.of("status", c.user() != null && favorite(c, theme(c, c.requireLong("targetId"))) != null ? 1 : 0));
        // WATCH_COLLECTION: video collections (targetType 1) ranked by how many users collected them
        s.route("film-api/v1.1.0/moviefavorites/getRank", c -> {
            Map<String, Set<String>> collectors = new LinkedHashMap<>();
            for (JsonObject f : allFavorites(c.store())) {
                collectors.computeIfAbsent(f.get("targetId").getAsString(), k -> new java.util.HashSet<>()).add(owner(f));
            }
            String me = c.owner();
            return page(c, c.store().objects("thematicCollections").stream()
                    .filter(t -> t.get("targetType").getAsInt() == 1)
                    .sorted(Comparator.comparing((JsonObject t) -> collectors.getOrDefault(t.get("id").getAsString(), Set.of()).size()).reversed())
                    .map(t -> {
                        JsonObject out = new JsonObject();
                        StartRoutes.copy(t, out, "id", "title", "coverImage", "memberLevel");
                        out.addProperty("status", collectors.getOrDefault(t.get("id").getAsString(), Set.of()).contains(me) ? 1 : 0);
                        return out;
                    }).collect(Collectors.toList()));
        });

        // MESSAGE_LIST: the categories with the unread count and latest message of each
        s.route("film-passport/v1.1.1/systemMessage/getSystemMessageCategory", c -> {
            c.requireUser();
            return c.store().objects("messageCategories").stream().map(cat -> {
                long id = cat.get("id").getAsLong();
                List<JsonObject> messages = messages(c, id);
                JsonObject out = cat.deepCopy();
                out.addProperty("unreadCount", unread(c, id, messages));
                if (!messages.isEmpty()) out.add("latestMessage", messageInfo(messages.get(0)));
                return out;
            }).collect(Collectors.toList());
        });
        // MESSAGE_INFO, MESSAGE_REPLY_LIST, MESSAGE_LIKE_LIST
        s.route("film-passport/v0.4/systemMessage/getSystemMessage", c -> {
            c.requireUser();
            return page(c, messages(c, c.requireLong("categoryId")).stream().map(MineRoutes::messageInfo).collect(Collectors.toList()));
        });
        s.route("film-api/v0.1/comment/replyList", c -> page(c, replies(c, 1)));
        s.route("film-api/v0.1/commentThumbsUpLog/list", c -> page(c, replies(c, 2)));
        // MESSAGE_INFO_READ: a category is read up to now
        s.route("film-passport/v0.4/systemMessage/setSystemMessageReadStatusByCategory", c -> {
            c.requireUser();
            if (c.store().find("messageCategories", "id", c.require("categoryId")) == null) throw new ApiError(404, "Category not found");
            JsonObject record = StartRoutes.record(c, "categoryId");
            record.addProperty("time", System.currentTimeMillis());
            c.store().save("messageRead", record);
            return null;
        });

        // GAME_LIST
        s.route("film-api/v1.4.0/game/getRecommends", c -> c.store().objects("games"));
        // REWARD_CENTER_TASK_GOLD: whether a reward task still pays today (done fewer times than it may be)
        s.route("film-task/v1.2.0/task/existUnreceivedAward", c -> {
            String owner = "user:" + c.requireUser().get("uid").getAsString();
            String day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
            return c.store().objects("rewardTasks").stream().anyMatch(t -> c.store().saved("taskDone").stream()
                    .filter(d -> d.get("owner").getAsString().equals(owner) && d.get("day").getAsString().equals(day)
                            && d.get("taskId").getAsString().equals(t.get("id").getAsString()))
                    .count() < t.get("timesPerDay").getAsInt());
        });
        // BUY_VIP_TIP_CONTENT: what VIP offers (nothing here sells it)
        s.route("film-passport/v1.7.0/user/buyVipTipContent", c -> {
            c.requireUser();
            return c.store().objects("vipTips").stream().findFirst().orElse(null);
        });
    }

    private static String email(Call c) {
        String email = c.require("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid e-mail address");
        return email;
    }

    private static String phone(Call c) {
        String mobile = c.require("mobile").replaceAll("[\\s-]", "");
        if (!mobile.matches("\\d{5,15}")) throw new ApiError(400, "Please enter a valid phone number");
        String area = c.param("mobileArea");
        return (area == null ? "" : area.startsWith("+") ? area : "+" + area) + mobile;
    }

    /** Issues a six-digit login code to an address. */
    private static Object issueCode(Call c, String address) {
        issueCode(c.store(), "loginCode", address, "login code for " + address);
        return null;
    }

    /**
     * Issues a six-digit code of a kind (login, log-off) to an address and keeps it; the code goes out by
     * "mail" (the server's log).
     */
    static void issueCode(Store store, String kind, String address, String label) {
        String code = String.format("%06d", CODES.nextInt(1_000_000));
        JsonObject record = new JsonObject();
        record.addProperty("to", address);
        record.addProperty("code", code);
        record.addProperty("time", System.currentTimeMillis());
        store.save(kind, record);
        System.out.println("stub-server: " + label + ": " + code);
    }

    /** Accepts only the last code of the kind issued to the address, once, within CODE_MINUTES. */
    static void checkCode(Store store, String kind, String address, String code) {
        JsonObject issued = null;
        for (JsonObject r : store.saved(kind)) if (r.get("to").getAsString().equals(address)) issued = r;
        if (issued == null || issued.has("used")
                || System.currentTimeMillis() - issued.get("time").getAsLong() > CODE_MINUTES * 60_000) {
            throw new ApiError(121009, "The code has expired, please send a new one");
        }
        if (!issued.get("code").getAsString().equals(code.trim())) throw new ApiError(121008, "Wrong code");
        issued.addProperty("used", true);
    }

    /** Logs in the user of an address with the last code issued to it (used once), or signs a new one up. */
    private static JsonObject login(Call c, String key, String address) {
        checkCode(c.store(), "loginCode", address, c.require("code"));
        return account(c, key, address, key.equals("email") ? 5 : 1);
    }

    /** Logs in the user whose key (email, mobile, a sign-in's account) is the address, or signs a new one up. */
    private static JsonObject account(Call c, String key, String address, int platform) {
        Store store = c.store();
        JsonObject user = store.find("users", key, address);
        boolean isNew = user == null;
        if (isNew) {
            long uid = store.objects("users").stream().mapToLong(u -> u.get("uid").getAsLong()).max().orElse(100000010000L) + 1;
            user = new JsonObject();
            user.addProperty("uid", uid);
            user.addProperty("nickName", "User" + uid);
            user.addProperty(key, address);
            user.addProperty("registerTime", System.currentTimeMillis());
            user.addProperty("userInfoIsInitialized", 0);
            store.addUser(user);
        }
        if (!user.has("token") || user.get("token").isJsonNull()) {
            byte[] token = new byte[16];
            new SecureRandom().nextBytes(token);
            user.addProperty("token", "token-" + HexFormat.of().formatHex(token));
        }
        // This device's login is recorded; past the device limit the login comes back locked (status 3).
        String did = c.param("deviceId");
        if (did == null) throw new ApiError(400, "missing parameter: deviceId");
        List<JsonObject> devices = devices(store, user);
        JsonObject device = devices.stream().filter(d -> d.get("did").getAsString().equals(did)).findFirst().orElse(null);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("uid", user.get("uid").getAsLong());
            device.addProperty("did", did);
            store.save("userDevice", device);
            devices.add(device);
        }
        device.addProperty("deviceName", c.param("deviceName"));
        device.addProperty("deviceModel", c.param("deviceModel"));
        device.addProperty("lastLoginTime", System.currentTimeMillis());

        JsonObject out = new JsonObject();
        out.add("uid", user.get("uid"));
        out.add("nickname", user.get("nickName"));
        out.addProperty("signature", "");
        out.addProperty("isAdmin", false);
        out.addProperty("level", 1);
        out.addProperty("gender", 0);
        out.addProperty("status", devices.size() > deviceLimit(store) ? 3 : 1);
        StartRoutes.copy(user, out, "token", "userImg", "mobile", "email", "registerTime");
        out.addProperty("isRegister", isNew ? 1 : 0);
        out.addProperty("userInfoIsInitialized", user.has("userInfoIsInitialized") ? user.get("userInfoIsInitialized").getAsInt() : 1);
        out.addProperty("loginPlatform", platform);
        return out;
    }

    /**
     * Devices a user without VIP may be logged in on at once (vipPermissions 1006 of vipType 0, else 4 as
     * the app assumes); a login beyond it comes back with status 3 (device lock).
     */
    private static int deviceLimit(Store store) {
        for (JsonObject p : store.objects("vipPermissions")) {
            if (p.get("permissionsId").getAsInt() == 1006 && p.get("vipType").getAsInt() == 0) return p.get("permissionsValue").getAsInt();
        }
        return 4;
    }

    private static JsonObject profile(Call c) {
        JsonObject user = c.requireUser();
        JsonObject out = new JsonObject();
        out.add("nickname", user.get("nickName"));
        StartRoutes.copy(user, out, "userImg", "mobile", "registerTime");
        out.addProperty("gender", 0);
        out.addProperty("level", 1);
        out.addProperty("status", 1);
        out.addProperty("signature", "");
        out.addProperty("fansCount", 0);
        out.addProperty("followedCount", 0);
        int unread = 0;
        for (JsonObject cat : c.store().objects("messageCategories")) {
            long id = cat.get("id").getAsLong();
            unread += unread(c, id, messages(c, id));
        }
        out.addProperty("unreadMessageCount", unread);
        // Which lists others may see: 1 shown (also when never set), 0 hidden
        JsonObject saved = user.getAsJsonObject("userSecrecyConfig");
        JsonObject secrecy = new JsonObject();
        for (String power : new String[]{"watchHistoryPower", "likeMoviePower", "movieLibraryPower"}) {
            secrecy.addProperty(power, saved != null && saved.has(power) ? saved.get(power).getAsInt() : 1);
        }
        out.add("userSecrecyConfig", secrecy);
        return out;
    }

    /** One page of rows, sized by "size" or "pageSize". */
    private static JsonObject page(Call c, List<? extends JsonElement> all) {
        int page = Math.max(1, c.intParam("page", 1));
        int size = Math.max(1, c.intParam("size", c.intParam("pageSize", 10)));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("page", page);
        out.addProperty("pages", (all.size() + size - 1) / size);
        out.addProperty("total", all.size());
        out.add("rows", rows);
        return out;
    }

    private static String owner(JsonObject record) {
        return record.has("owner") ? record.get("owner").getAsString() : "user:" + record.get("uid").getAsString();
    }

    /** Records of the data file's list and of the saved kind that belong to the caller and are not removed. */
    private static List<JsonObject> mine(Call c, String list, String kind) {
        String me = c.owner();
        List<JsonObject> out = new ArrayList<>(c.store().objects(list));
        out.addAll(c.store().saved(kind));
        out.removeIf(r -> r.has("removed") || !owner(r).equals(me));
        return out;
    }

    /** The last watch of each film, latest first. */
    private static List<JsonObject> history(Call c) {
        c.requireUser();
        Map<Long, JsonObject> last = new LinkedHashMap<>();
        mine(c, "watchHistory", "watchHistory").stream()
                .sorted(Comparator.comparing((JsonObject h) -> h.get("savedAt").getAsLong()).reversed())
                .forEach(h -> last.putIfAbsent(h.get("mid").getAsLong(), h));
        return new ArrayList<>(last.values());
    }

    /** Removes the films' watches from the history (all of them when mids is null). */
    private static Object removeHistory(Call c, Set<Long> mids) {
        c.requireUser();
        for (JsonObject h : mine(c, "watchHistory", "watchHistory")) {
            if (mids == null || mids.contains(h.get("mid").getAsLong())) h.addProperty("removed", true);
        }
        return null;
    }

    /** The caller's library, latest added first. */
    private static List<Long> library(Call c) {
        Map<Long, Long> added = new LinkedHashMap<>();
        for (JsonObject r : c.store().saved("libraryAdd")) {
            if (owner(r).equals(c.owner())) added.put(r.get("movieId").getAsLong(), r.get("time").getAsLong());
        }
        return c.store().library(c.owner()).stream().filter(id -> c.store().film(id) != null)
                .sorted(Comparator.comparing((Long id) -> added.getOrDefault(id, 0L)).reversed().thenComparing(Function.identity()))
                .collect(Collectors.toList());
    }

    private static JsonObject theme(Call c, long id) {
        JsonObject theme = c.store().find("thematicCollections", "id", String.valueOf(id));
        if (theme != null) return theme;
        // Any other category (a video collection) or person the data holds is collected as one
        JsonObject category = c.store().find("categories", "id", String.valueOf(id));
        JsonObject worker = c.store().find("filmWorkers", "id", String.valueOf(id));
        if (category == null && worker == null) throw new ApiError(404, "Collection not found");
        theme = new JsonObject();
        theme.addProperty("id", id);
        theme.addProperty("targetType", category != null ? 1 : 2);
        theme.add("title", (category != null ? category : worker).get("name"));
        theme.add("coverImage", category != null ? category.get("coverImage") : worker.get("avatar"));
        theme.addProperty("memberLevel", 0);
        JsonArray films = new JsonArray();
        for (JsonElement f : (category != null ? category.getAsJsonArray("contents") : worker.getAsJsonArray("films"))) {
            if (f.isJsonPrimitive()) films.add(f);
        }
        theme.add("filmIds", films);
        return theme;
    }

    private static List<JsonObject> allFavorites(Store store) {
        List<JsonObject> all = new ArrayList<>(store.objects("favorites"));
        all.addAll(store.saved("favorite"));
        all.removeIf(f -> f.has("removed"));
        return all;
    }

    /** The caller's collected themes, latest first, one record each. */
    private static List<JsonObject> favorites(Call c) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        mine(c, "favorites", "favorite").stream()
                .sorted(Comparator.comparing((JsonObject f) -> f.get("time").getAsLong()).reversed())
                .forEach(f -> out.putIfAbsent(f.get("targetId").getAsString(), f));
        return new ArrayList<>(out.values());
    }

    private static JsonObject favorite(Call c, JsonObject theme) {
        return favorites(c).stream().filter(f -> f.get("targetId").getAsString().equals(theme.get("id").getAsString()))
                .findFirst().orElse(null);
    }

    /** The user's logged-in devices: the data file's and those logged in since, not removed. */
    private static List<JsonObject> devices(Store store, JsonObject user) {
        String uid = user.get("uid").getAsString();
        List<JsonObject> out = new ArrayList<>(store.objects("userDevices"));
        out.addAll(store.saved("userDevice"));
        out.removeIf(d -> d.has("removed") || !d.get("uid").getAsString().equals(uid));
        return out;
    }

    /** A category's messages for the caller, newest first: replies and likes (1, 2) or notices to all or to the user. */
    private static List<JsonObject> messages(Call c, long categoryId) {
        String uid = c.requireUser().get("uid").getAsString();
        String list = categoryId <= 2 ? "messageReplies" : "messages";
        return c.store().objects(list).stream()
                .filter(m -> m.get("categoryId").getAsLong() == categoryId)
                .filter(m -> !m.has("uid") || m.get("uid").getAsString().equals(uid))
                .sorted(Comparator.comparing((JsonObject m) -> m.get("createdTime").getAsLong()).reversed())
                .collect(Collectors.toList());
    }

    private static int unread(Call c, long categoryId, List<JsonObject> messages) {
        long read = 0;
        for (JsonObject r : c.store().saved("messageRead")) {
            if (owner(r).equals(c.owner()) && r.get("categoryId").getAsLong() == categoryId) read = Math.max(read, r.get("time").getAsLong());
        }
        long since = read;
        return (int) messages.stream().filter(m -> m.get("createdTime").getAsLong() > since).count();
    }

    private static JsonObject messageInfo(JsonObject m) {
        JsonObject out = new JsonObject();
        out.add("id", m.get("id"));
        out.add("category", m.get("categoryId"));
        StartRoutes.copy(m, out, "redirectCategory", "title", "content", "images", "extendData", "createdTime",
                "androidLink", "linkTargetId", "extParamStr");
        return out;
    }

    /** Replies to the user's comments (1) or likes of them (2), with who sent each. */
    private static List<JsonObject> replies(Call c, long categoryId) {
        return messages(c, categoryId).stream().map(m -> {
            JsonObject from = c.store().find("users", "uid", m.get("fromUid").getAsString());
            JsonObject out = new JsonObject();
            out.add("id", m.get("id"));
            out.add("uid", m.get("fromUid"));
            if (from != null) {
                out.add("nickname", from.get("nickName"));
                out.add("userImg", from.get("userImg"));
            }
            StartRoutes.copy(m, out, "title", "content", "createdTime", "redirectTargetId", "redirectTargetType");
            return out;
        }).collect(Collectors.toList());
    }
}
