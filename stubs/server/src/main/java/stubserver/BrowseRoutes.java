// Stand-in for the app's server, which can't be had: the home tab's browsing paths (live TV languages,
// categories, channels and the channel player, ...). Paths are those of api/*Service.kt; bodies those
// of the beans the services return.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class BrowseRoutes {
    private BrowseRoutes() {
    }

    /** The live TV language tab that holds every channel. */
    private static final long ALL = 0;

    static void register(StubServer s) {
        // LIVE_TV_LANGUAGE: "All", then the languages that have channels
        s.route("film-live-tv/v1.1.0/livetv/language/get", c -> {
            Set<String> used = c.store().objects("liveTvChannels").stream()
                    .map(ch -> ch.get("languageId").getAsString()).collect(Collectors.toSet());
            List<JsonObject> out = new ArrayList<>();
            out.add(language(ALL, "All"));
            c.store().objects("filmLanguages").stream().filter(l -> used.contains(l.get("id").getAsString()))
                    .forEach(l -> out.add(language(l.get("id").getAsLong(), l.get("name").getAsString())));
            return out;
        });
        // LIVE_TV_CATEGORY: the categories with channels in the language, each with those channels, paged
        s.route("film-live-tv/v1.1.0/livetv/category/get", c -> {
            long language = Long.parseLong(c.param("languageId") != null ? c.param("languageId") : "0");
            List<JsonObject> channels = c.store().objects("liveTvChannels").stream()
                    .filter(ch -> language == ALL || ch.get("languageId").getAsLong() == language)
                    .collect(Collectors.toList());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject category : c.store().objects("liveTvCategories")) {
                List<JsonObject> in = channels.stream()
                        .filter(ch -> ch.get("categoryId").getAsString().equals(category.get("id").getAsString()))
                        .map(BrowseRoutes::channel).collect(Collectors.toList());
                if (in.isEmpty()) continue;
                JsonObject row = category.deepCopy();
                row.add("channels", StubServer.GSON.toJsonTree(in));
                rows.add(row);
            }
            return c.page(rows);
        });
        // LIVE_TV_CHANNEL: the channels of a category, paged
        s.route("film-live-tv/v1.1.0/livetv/channel/get", c -> c.page(
                StartRoutes.where(c.store().objects("liveTvChannels"), "categoryId", c.require("categoryId")).stream()
                        .map(BrowseRoutes::channel).collect(Collectors.toList())));
        // LIVE_TV_CHANNEL_CATEGORY: every channel
        s.route("film-live-tv/v1.1.0/livetv/category/getAll", c -> c.store().objects("liveTvChannels").stream()
                .map(BrowseRoutes::channel).collect(Collectors.toList()));
        // LIVE_TV_CHANNEL_DETAIL: a channel with its stream
        s.route("film-live-tv/v1.1.0/livetv/channel/getDetail", c -> {
            JsonObject ch = liveChannel(c, c.require("channelId"));
            JsonObject detail = channel(ch);
            StartRoutes.copy(ch, detail, "playUrl");
            return detail;
        });
        // LIVE_TV_CHANNEL_PLAY_RECORD: the caller played a channel
        s.route("film-live-tv/v1.1.0/livetv/channel/playRecord", c -> {
            liveChannel(c, c.require("channelId"));
            c.store().save("liveTvPlay", StartRoutes.record(c, "channelId"));
            return null;
        });
        // LIVE_TV_WATCH_HISTORY: the caller's last five channels, newest first
        s.route("film-live-tv/v1.1.0/livetv/watchHistoryTop5", c -> {
            String owner = c.owner();
            List<JsonObject> plays = c.store().saved("liveTvPlay");
            Set<String> ids = new LinkedHashSet<>();
            for (int i = plays.size() - 1; i >= 0 && ids.size() < 5; i--) {
                if (plays.get(i).get("owner").getAsString().equals(owner)) ids.add(plays.get(i).get("channelId").getAsString());
            }
            return ids.stream().map(id -> channel(liveChannel(c, id))).collect(Collectors.toList());
        });
    }

    private static JsonObject language(long value, String name) {
        JsonObject language = new JsonObject();
        language.addProperty("value", value);
        language.addProperty("name", name);
        return language;
    }

    private static JsonObject liveChannel(Call c, String id) {
        JsonObject channel = c.store().find("liveTvChannels", "id", id);
        if (channel == null) throw new ApiError(404, "Channel not found");
        return channel;
    }

    /** A channel as the lists show it (Channel). */
    private static JsonObject channel(JsonObject ch) {
        JsonObject out = new JsonObject();
        StartRoutes.copy(ch, out, "id", "name", "coverImage", "categoryId");
        return out;
    }
}
