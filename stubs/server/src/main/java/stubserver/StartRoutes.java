// Stand-in for the app's server, which can't be had: the paths the start calls (app start, splash,
// main shell and the first home page). Paths are those of api/Api.kt; bodies those of the app's beans.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StubServer s) {
        // SECURITY_KEY
        s.route("v0.1/system/getSecurityKey/1", c -> c.store().securityKey);
        // SERVER_LIST: every entry points at this server as the request reached it
        s.route("film-api/v1.2.0/system/server/list", c -> c.store().objects("servers").stream().map(e -> {
            JsonObject server = e.deepCopy();
            server.addProperty("protocol", "http");
            for (String key : List.of("apiDomain", "h5Domain", "shareDomain")) server.addProperty(key, c.host);
            return server;
        }).collect(Collectors.toList()));
        // GET_SYSTEM_TIME
        s.route("zuul-gateway/v0.1/system/getSystemTime", c -> String.valueOf(System.currentTimeMillis()));
        // CONFIG
        s.route("film-api/v0.1/configurationitem/get", c -> {
            String group = c.require("group");
            return c.page(where(c.store().objects("configs"), "group", group));
        });
        // LANGUAGE
        s.route("film-api/v1.1.0/language/getSupportList", c -> c.store().objects("appLanguages"));
        // GET_BANNER_BY_CLIENT_AND_LOCATION: the banner after ignoreBannerId, in turn
        s.route("film-api/v0.1/banner/getBannerByClientAndLocation", c -> {
            List<JsonObject> banners = banners(c);
            if (banners.isEmpty()) return null;
            String ignore = c.param("ignoreBannerId");
            int next = 0;
            for (int i = 0; i < banners.size(); i++) {
                if (banners.get(i).get("id").getAsString().equals(ignore)) next = (i + 1) % banners.size();
            }
            JsonObject banner = banners.get(next);
            return banners.size() > 1 || !banner.get("id").getAsString().equals(ignore) ? banner : null;
        });
        // BANNER_LIST
        s.route("film-api/v0.1/banner/getMultipleBannerByClientAndLocation", StartRoutes::banners);
        // BANNER_STATE: a location the data does not list is off
        s.route("film-api/v1.3.0/bannerlocation/getById", c -> {
            JsonObject location = c.store().find("bannerLocations", "id", String.valueOf(c.requireLong("id")));
            JsonObject state = new JsonObject();
            state.addProperty("enable", location != null && location.get("enable").getAsBoolean());
            if (location != null) copy(location, state, "width", "height");
            return state;
        });
        // BANNER_CLICK: type 1 click, 2 show
        s.route("film-api/v0.1/banner/click", c -> {
            String id = c.require("bannerId");
            if (c.store().find("banners", "id", id) == null) throw new ApiError(404, "Banner not found");
            c.store().save("bannerClick", record(c, "bannerId", "type", "gaid"));
            return null;
        });
        // USER_ROLE: 1 auditor, 0 normal
        s.route("film-api/v1.1.0/system/server/getUserRole", c -> {
            JsonObject device = c.store().find("devices", "deviceId", c.require("deviceId"));
            return Map.of("type", device != null ? device.get("role").getAsInt() : 0);
        });
        // UPDATE_VERSION: the newest version for the caller's channel
        s.route("film-api/v0.1/appversion/getNew", c -> {
            String channel = c.param("channel");
            return c.store().objects("versions").stream()
                    .filter(v -> !v.has("channel") || v.get("channel").getAsString().equals(channel))
                    .max(Comparator.comparing(v -> v.get("version").getAsString(), StartRoutes::compareVersions))
                    .orElse(null);
        });
        // QUERY_FILM_CATEGORY: home rows of a location, paged
        s.route("film-api/v0.1/category/home", c -> {
            String location = c.require("locationId");
            return c.page(where(c.store().objects("categories"), "locationId", location).stream()
                    .map(row -> category(c.store(), row)).collect(Collectors.toList()));
        });
        // USER_LIKE: the most watched films out now and not yet in the caller's library
        s.route("film-api/v1.1.0/movie/getGuess", c -> {
            Set<Long> library = c.store().library(c.owner());
            return c.store().objects("films").stream()
                    .filter(f -> !f.getAsJsonArray("seasons").isEmpty() && !library.contains(f.get("id").getAsLong()))
                    .sorted(Comparator.comparing((JsonObject f) -> f.get("heat").getAsInt()).reversed())
                    .limit(12).map(f -> filmCard(c.store(), f)).collect(Collectors.toList());
        });
        // MEMBER_PREMIUM_FILM_LIST: films that need a membership, paged
        s.route("film-api/v1.7.0/movie/getByPremium", c -> c.page(c.store().objects("films").stream()
                .filter(f -> f.get("memberLevel").getAsInt() > 0).map(f -> filmCard(c.store(), f))
                .collect(Collectors.toList())));
        // HOME_LANGUAGE_LIST and FILM_TAGS: the languages / tags that have films
        s.route("film-api/v1.1.0/movie/getLanguages", c -> labelsInUse(c, "filmLanguages", "languageIds"));
        s.route("film-api/v1.7.1/movie/getTags", c -> labelsInUse(c, "tags", "tagIds"));
        // MEMBER_INFO: nothing here sells or grants VIP, so every user is a free one
        s.route("film-passport/v1.7.0/user/getUserVipInfoById", c -> {
            JsonObject info = new JsonObject();
            info.add("uid", c.requireUser().get("uid"));
            info.addProperty("vipType", 0);
            return info;
        });
        // VIP_PERMISSIONS_LIST: what a VIP type includes
        s.route("film-passport/v1.3.0/vipPermissions/list", c ->
                where(c.store().objects("vipPermissions"), "vipType", String.valueOf(c.intParam("vipType", 0))));
        // FCM_TOKEN and FIREBASE_TOKEN: the push token of the user or device
        s.route("film-passport/v1.1.0/systemMessage/bindUserToken", c -> {
            c.store().save("userToken", record(c, "token", "deviceId"));
            return null;
        });
        s.route("film-passport/v1.5.2/systemMessage/bindDeviceToken", c -> {
            JsonObject record = record(c, "platformType", "fcmToken");
            record.addProperty("deviceId", c.deviceId());
            c.store().save("deviceToken", record);
            return null;
        });
        // REPORT_REGISTER: 0 activation, 1 registration
        s.route("data-platform-api/v1.7.2/userActivity/userActivityReport", c -> {
            c.store().save("userActivity", c.body().deepCopy());
            return null;
        });
        // REPORT_EXT: the device id of an ad click from a device with the caller's screen
        s.route("film-passport/v1.4.0/adClickReport/getExtInfo", c -> {
            String width = null;
            String height = null;
            for (Map.Entry<String, JsonElement> e : c.body().entrySet()) {
                String key = e.getKey().toLowerCase();
                if (key.contains("width")) width = e.getValue().getAsString();
                if (key.contains("height")) height = e.getValue().getAsString();
            }
            for (JsonObject click : c.store().objects("adClicks")) {
                if (click.get("screenWidth").getAsString().equals(width)
                        && click.get("screenHeight").getAsString().equals(height)) {
                    return Map.of("deviceId", click.get("deviceId").getAsString());
                }
            }
            return null;
        });
        // YW_REPORT and YW_QUERY_IDS: Yowin ad places
        s.route("film-api/v1.5.0/yowin/report", c -> {
            if (c.store().find("yowinConfigs", "id", c.require("id")) == null) {
                throw new ApiError(404, "Ad place not found");
            }
            c.store().save("yowinReport", record(c, "id", "type"));
            return null;
        });
        s.route("film-api/v1.6.0/yowin/configuration/getByIds", c -> {
            List<String> ids = c.params("ids");
            return c.store().objects("yowinConfigs").stream()
                    .filter(y -> ids.contains(y.get("id").getAsString())).collect(Collectors.toList());
        });
        // FILM_UNLOCK_STATe
        s.route("film-api/v1.2.0/movieunlock/getStatus", c -> {
            long movieId = film(c, c.requireLong("movieId")).get("id").getAsLong();
            JsonObject state = new JsonObject();
            state.addProperty("movieId", movieId);
            state.addProperty("status", c.store().unlocked(c.owner()).contains(movieId));
            return state;
        });
        // FILM_LIBRARY_LIST_STATE: which of the films are in the user's library
        s.route("film-api/v0.1/movielibrary/getStatus", c -> {
            c.requireUser();
            Set<Long> library = c.store().library(c.owner());
            return c.params("movieIds").stream().map(id -> {
                JsonObject state = new JsonObject();
                state.addProperty("movieId", id);
                state.addProperty("exists", library.contains(Long.parseLong(id)));
                return state;
            }).collect(Collectors.toList());
        });
    }

    static List<JsonObject> where(List<JsonObject> list, String key, String value) {
        return list.stream().filter(o -> o.has(key) && o.get(key).getAsString().equals(value))
                .collect(Collectors.toList());
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) if (from.has(key)) to.add(key, from.get(key));
    }

    /** The named body/query fields of a call, with the caller, to keep. */
    static JsonObject record(Call c, String... keys) {
        JsonObject record = new JsonObject();
        for (String key : keys) record.addProperty(key, c.param(key));
        record.addProperty("owner", c.owner());
        return record;
    }

    static JsonObject film(Call c, long id) {
        JsonObject film = c.store().film(id);
        if (film == null) throw new ApiError(404, "Film not found");
        return film;
    }

    /** Enabled banners of the requested location, with the labels of the film a banner opens. */
    static List<JsonObject> banners(Call c) {
        String location = c.require("locationId");
        return where(c.store().objects("banners"), "locationId", location).stream().map(b -> {
            JsonObject banner = b.deepCopy();
            JsonObject film = banner.get("redirectType").getAsInt() == 3 ? c.store().film(banner.get("redirectId").getAsLong()) : null;
            if (film != null) {
                copy(filmCard(c.store(), film), banner, "languages", "seasonDescription", "memberLevel", "unlockPlayback");
            }
            return banner;
        }).collect(Collectors.toList());
    }

    /** A film as the lists show it (CategoryHomeContent, UserLikeBean). */
    static JsonObject filmCard(Store store, JsonObject film) {
        JsonObject card = new JsonObject();
        card.add("id", film.get("id"));
        card.add("redirectId", film.get("id"));
        card.addProperty("redirectType", 1);
        card.add("coverImage", film.get("coverVerticalImage"));
        copy(film, card, "title", "movieType", "score", "heat", "publishTime", "memberLevel", "unlockPlayback",
                "coverVerticalImage", "coverHorizontalImage");
        JsonArray languages = new JsonArray();
        for (JsonElement id : film.getAsJsonArray("languageIds")) {
            JsonObject language = store.find("filmLanguages", "id", id.getAsString());
            if (language != null) languages.add(language.get("name"));
        }
        card.add("languages", languages);
        JsonArray seasons = film.getAsJsonArray("seasons");
        if (film.get("movieType").getAsInt() != 2 && seasons != null && !seasons.isEmpty()) {
            JsonObject last = seasons.get(seasons.size() - 1).getAsJsonObject();
            int episodes = last.getAsJsonArray("episodes").size();
            card.addProperty("updateNumber", episodes);
            card.addProperty("totalNumber", last.has("totalNumber") ? last.get("totalNumber").getAsInt() : episodes);
            card.add("seasonDescription", last.get("description"));
        }
        return card;
    }

    /** A home row: its films become cards; other contents stay as written. */
    static JsonObject category(Store store, JsonObject row) {
        JsonObject out = row.deepCopy();
        out.remove("locationId");
        JsonArray contents = new JsonArray();
        for (JsonElement e : row.getAsJsonArray("contents")) {
            if (e.isJsonObject()) {
                contents.add(e);
            } else {
                JsonObject film = store.film(e.getAsLong());
                if (film != null) contents.add(filmCard(store, film));
            }
        }
        out.add("contents", contents);
        return out;
    }

    /** Labels (film languages, tags) that at least one film carries, as FilmLanguageBean {value, name}. */
    static List<JsonObject> labelsInUse(Call c, String list, String filmKey) {
        Set<String> used = c.store().objects("films").stream()
                .flatMap(f -> f.getAsJsonArray(filmKey).asList().stream()).map(JsonElement::getAsString)
                .collect(Collectors.toSet());
        return c.store().objects(list).stream().filter(l -> used.contains(l.get("id").getAsString())).map(l -> {
            JsonObject label = new JsonObject();
            label.add("value", l.get("id"));
            label.add("name", l.get("name"));
            return label;
        }).collect(Collectors.toList());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
