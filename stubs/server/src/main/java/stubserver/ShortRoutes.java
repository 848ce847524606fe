// Stand-in for the app's server, which can't be had: the auditor's tabs (short video feed, account) and
// the Me tab's VIP page, coin exchange, reward centre, games, help centre and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

final class ShortRoutes {
    /** Clips a recommendation hands out at once. */
    private static final int FEED_BATCH = 3;
    /** How long a play address from SHORT_VIDEO_UPDATE_URL stays good. */
    private static final long URL_LIFETIME_MS = 2 * 60 * 60 * 1000L;
    /** The clips each owner has been handed, so the next recommendation brings new ones. */
    private static final Map<String, Set<Long>> handedOut = new ConcurrentHashMap<>();

    private ShortRoutes() {
    }

    static void register(StubServer s) {
        // SHORT_VIDEO_RECOMMEND_LOGOUT and SHORT_VIDEO_RECOMMEND: the next clips the caller has not been
        // handed yet, most liked first; when all have been handed out the feed starts over
        s.route("film-sv-vod/v1.1.0/sv/recommendByDeviceId", c -> {
            if (c.deviceId() == null) throw new ApiError(400, "missing parameter: deviceId");
            return recommend(c);
        });
        s.route("film-sv-vod/v1.1.0/sv/recommend", c -> {
            c.requireUser();
            return recommend(c);
        });
        // SHORT_VIDEO_UPDATE_URL: a play address for the clip, good for a while
        s.route("film-sv-vod/v1.1.0/sv/url", c -> {
            JsonObject clip = clip(c);
            return clip.get("videoUrl").getAsString() + "?expires=" + (System.currentTimeMillis() + URL_LIFETIME_MS);
        });
        // SHORT_VIDEO_EXPOSED_BY_DEVICE_ID / _BY_USER, SHORT_VIDEO_FINISH_PLAY / SHORT_VIDEO_LOGIN_FINISH_PLAY,
        // SHORT_VIDEO_SHARE / SHORT_VIDEO_SHARE_LOGIN: kept per clip; shares add to the clip's share count
        for (String[] report : new String[][]{{"exposedByDeviceId", "svExposed"}, {"exposedByUser", "svExposed"},
                {"finishedByDeviceId", "svFinished"}, {"finishedByUser", "svFinished"},
                {"shareBydeviceId", "svShare"}, {"share", "svShare"}}) {
            boolean byUser = !report[0].toLowerCase().contains("device");
            s.route("film-sv-vod/v1.1.0/sv/" + report[0], c -> {
                if (byUser) c.requireUser();
                JsonObject record = new JsonObject();
                record.add("vid", clip(c).get("vid"));
                record.addProperty("owner", c.owner());
                c.store().save(report[1], record);
                return null;
            });
        }
    }

    private static List<JsonObject> recommend(Call c) {
        List<JsonObject> clips = c.store().objects("shortVideos").stream()
                .sorted((a, b) -> Long.compare(likes(b), likes(a))).collect(Collectors.toList());
        Set<Long> seen = handedOut.computeIfAbsent(c.store().securityKey + c.owner(), k -> ConcurrentHashMap.newKeySet());
        List<JsonObject> fresh = clips.stream().filter(v -> !seen.contains(v.get("vid").getAsLong()))
                .collect(Collectors.toList());
        if (fresh.isEmpty()) {
            seen.clear();
            fresh = clips;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject clip : fresh.subList(0, Math.min(FEED_BATCH, fresh.size()))) {
            seen.add(clip.get("vid").getAsLong());
            out.add(videoData(c, clip));
        }
        return out;
    }

    private static long likes(JsonObject clip) {
        return clip.get("likes").getAsLong();
    }

    private static JsonObject clip(Call c) {
        JsonObject clip = c.store().find("shortVideos", "vid", String.valueOf(c.requireLong("vid")));
        if (clip == null) throw new ApiError(404, "Short video not found");
        return clip;
    }

    /** A clip as VideoDataBean: its author, the film it comes from and the clip; the play address comes from SHORT_VIDEO_UPDATE_URL. */
    private static JsonObject videoData(Call c, JsonObject clip) {
        long vid = clip.get("vid").getAsLong();
        JsonObject out = new JsonObject();
        out.add("censorStatus", clip.get("censorStatus"));
        JsonObject info = new JsonObject();
        info.addProperty("vid", vid);
        StartRoutes.copy(clip, info, "desc", "coverUrl", "likes", "commentCount");
        long shares = c.store().saved("svShare").stream().filter(r -> r.get("vid").getAsLong() == vid).count();
        info.addProperty("shareCount", clip.get("shareCount").getAsLong() + shares);
        info.addProperty("isLike", 0);
        info.addProperty("disLike", 0);
        out.add("videoInfo", info);
        JsonObject author = c.store().find("users", "uid", clip.get("uid").getAsString());
        if (author != null) {
            JsonObject user = new JsonObject();
            StartRoutes.copy(author, user, "uid", "nickName", "userImg");
            user.addProperty("watched", 0);
            out.add("user", user);
        }
        JsonObject film = clip.has("movieId") ? c.store().film(clip.get("movieId").getAsLong()) : null;
        if (film != null) {
            JsonObject movie = new JsonObject();
            movie.addProperty("mid", film.get("id").getAsString());
            movie.add("mtitle", film.get("title"));
            movie.addProperty("mpublishTime", film.get("publishTime").getAsString());
            movie.addProperty("score", film.get("score").getAsString());
            StartRoutes.copy(film, movie, "coverHorizontalImage", "coverVerticalImage");
            JsonArray tags = new JsonArray();
            for (JsonElement id : film.getAsJsonArray("tagIds")) {
                JsonObject tag = c.store().find("tags", "id", id.getAsString());
                if (tag != null) tags.add(tag.get("name"));
            }
            movie.add("mtags", tags);
            out.add("movieInfo", movie);
        }
        return out;
    }
}
