// Stand-in for the app's server: the film detail paths (issue 6) — the film with its seasons and
// episodes, play addresses, watch reports and history, bullet comments, comments, similar films,
// report categories and download allowance, from stubs/server/data.json and what the app saved.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class FilmRoutes {
    private FilmRoutes() {
    }

    /** Free downloads a day for a user without VIP (vipPermissions 1001 of vipType 0). */
    private static final int FREE_DOWNLOADS = 2;

    static void register(StubServer s) {
        // MOVIE: a film with the episodes of one season; a season is opened by its own id
        s.route("film-api/v1.1/movie", c -> movie(c.store(), c.requireLong("movieId")));
        // GET_VIDEO (GET and POST): the play address of an episode at a resolution. A film for
        // members plays as a preview, since nothing here makes a user a member.
        s.route("film-api/v1.7.0/movie/getVideo", c -> {
            JsonObject[] found = season(c.store(), c.requireLong("movieId"));
            JsonObject episode = null;
            for (JsonElement e : found[1].getAsJsonArray("episodes")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.require("episodeId"))) episode = e.getAsJsonObject();
            }
            if (episode == null) throw new ApiError(404, "Episode not found");
            JsonArray videos = episode.getAsJsonArray("videos");
            JsonObject video = videos.get(0).getAsJsonObject();
            for (JsonElement v : videos) {
                if (v.getAsJsonObject().get("resolution").getAsString().equals(c.param("resolution"))) video = v.getAsJsonObject();
            }
            JsonObject out = new JsonObject();
            out.addProperty("expireTime", System.currentTimeMillis() + 3600_000L);
            out.add("videoUrl", video.get("videoUrl"));
            out.addProperty("isPreview", found[0].get("memberLevel").getAsInt() > 0);
            out.add("videos", videos(videos));
            out.add("subtitles", subtitles(episode));
            return out;
        });
        // GET_VIDEO_TIDBITS: a trailer's play address
        s.route("film-api/v0.1/movie/getTitbitsVideo", c -> {
            JsonArray titbits = StartRoutes.film(c, c.requireLong("movieId")).getAsJsonArray("titbits");
            if (titbits != null) for (JsonElement t : titbits) {
                if (t.getAsJsonObject().get("id").getAsString().equals(c.require("id"))) {
                    JsonObject out = new JsonObject();
                    out.add("videoUrl", t.getAsJsonObject().get("videoUrl"));
                    out.addProperty("isPreview", false);
                    return out;
                }
            }
            throw new ApiError(404, "Trailer not found");
        });
        // FILM_DETAIL_ENTER, FILM_DETAIL_START_PLAY, USER_ACTION_REPORT, MOVIE_VIDEO_REPORT: kept as sent
        s.route("film-api/v1.2.0/movie/enterDetail", c -> keep(c, "filmDetailEnter"));
        s.route("film-api/v1.2.0/movie/startPlay", c -> keep(c, "filmStartPlay"));
        s.route("film-passport/v1.5.0/report/UserWatchMovieActivityReport", c -> keep(c, "userAction"));
        s.route("film-api/v1.8.0/movievideo/report", c -> keep(c, "videoError"));
        // SAVE_WATCH_HISTORY and WATCH_FIVE_MIN: the signed-in user's history
        s.route("film-api/v0.1/watchHistory/save", c -> {
            c.requireUser();
            return keep(c, "watchHistory");
        });
        s.route("film-api/v0.1/watchHistory/watchedForFiveMin", c -> {
            c.requireUser();
            return keep(c, "watchedFiveMin");
        });
        // BULLET_COMMENTS_LIST: an episode's bullet comments in the page's 300 seconds
        s.route("film-api/v0.3/bulletComments/list", c -> {
            int from = c.intParam("page", 0) * c.intParam("size", 300);
            int to = from + c.intParam("size", 300);
            return c.store().saved("bulletComment:" + c.require("episodeId")).stream().filter(b -> {
                int time = b.get("time").getAsInt();
                return time >= from && time < to;
            }).collect(Collectors.toList());
        });
        // BULLET_COMMENTS_SEND
        s.route("film-api/v0.3/bulletComments/send", c -> {
            JsonObject user = c.requireUser();
            JsonObject bullet = new JsonObject();
            bullet.addProperty("content", c.require("content"));
            bullet.add("uid", user.get("uid"));
            bullet.addProperty("time", c.intParam("time", 0));
            c.store().save("bulletComment:" + c.require("episodeId"), bullet);
            return null;
        });
        // COMMENT_LIST (GET and POST): a film's comments, newest first
        s.route("film-api/v0.1/comment/list", c -> {
            List<JsonObject> all = new ArrayList<>(c.store().saved("comment:" + c.require("mid")));
            java.util.Collections.reverse(all);
            return c.page(all);
        });
        // GET_RECOMMEND: films sharing a tag with this one
        s.route("film-api/v0.1/movie/getRecommend", c -> {
            JsonObject film = season(c.store(), c.requireLong("movieId"))[0];
            List<String> tags = film.getAsJsonArray("tagIds").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
            return c.store().objects("films").stream().filter(f -> f != film)
                    .filter(f -> f.getAsJsonArray("tagIds").asList().stream().anyMatch(t -> tags.contains(t.getAsString())))
                    .map(f -> StartRoutes.filmCard(c.store(), f)).collect(Collectors.toList());
        });
        // USER_VOICE_STATE: no one is muted
        s.route("film-passport/v1.4.1/user/isForbidden", c -> {
            c.requireUser();
            return false;
        });
        // REPORT_CATEGORY and FILM_REPORT: a signed-in user reports a film
        s.route("film-api/v1.1.0/reportcategory/get", c -> c.store().objects("reportCategories"));
        s.route("film-api/v1.1.0/moviereport/create", c -> {
            c.requireUser();
            return keep(c, "filmReport");
        });
        // USER_DOWNLOAD_DETAIL and CAN_DOWNLOAD: free downloads left today; films for members can't be downloaded
        s.route("film-api/v1.7.0/moviedownloadhistory/getUserDownloadDetail", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("downloadCount", downloadsLeft(c));
            return out;
        });
        s.route("film-api/v1.7.0/moviedownloadhistory/canDownload", c ->
                downloadsLeft(c) > 0 && season(c.store(), c.requireLong("movieId"))[0].get("memberLevel").getAsInt() == 0);
        // FILM_DETAIL_DIALOG_CONFIG: the detail page's ad slots, all off (ads are plain stand-ins)
        s.route("film-api/v1.3.0/banner/getConfigs", c -> c.store().objects("filmDetailAdConfigs"));
        // FILM_LIBRARY_FILM_STATE: whether the signed-in user keeps this film in the library
        s.route("film-api/v0.1/movielibrary/getStatusByMovieId", c -> {
            c.requireUser();
            long id = StartRoutes.film(c, c.requireLong("movieId")).get("id").getAsLong();
            JsonObject state = new JsonObject();
            state.addProperty("movieId", String.valueOf(id));
            state.addProperty("exists", c.store().library(c.owner()).contains(id));
            return state;
        });
    }

    private static Object keep(Call c, String kind) {
        JsonObject record = c.body().deepCopy();
        record.addProperty("owner", c.owner());
        c.store().save(kind, record);
        return null;
    }

    private static int downloadsLeft(Call c) {
        String owner = c.owner();
        long used = c.store().saved("download").stream().filter(d -> d.get("owner").getAsString().equals(owner)).count();
        return (int) Math.max(0, FREE_DOWNLOADS - used);
    }

    /** The film and the season an id names: a film id opens its first season. */
    private static JsonObject[] season(Store store, long id) {
        for (JsonObject film : store.objects("films")) {
            JsonArray seasons = film.getAsJsonArray("seasons");
            if (film.get("id").getAsLong() == id) {
                JsonObject first = seasons.isEmpty() ? new JsonObject() : seasons.get(0).getAsJsonObject();
                if (!first.has("episodes")) first.add("episodes", new JsonArray());
                return new JsonObject[]{film, first};
            }
            for (JsonElement s : seasons) {
                if (s.getAsJsonObject().get("id").getAsLong() == id) return new JsonObject[]{film, s.getAsJsonObject()};
            }
        }
        throw new ApiError(404, "Film not found");
    }

    /** MovieResult.MovieBean: play addresses are left out, getVideo hands them out. */
    private static JsonObject movie(Store store, long id) {
        JsonObject[] found = season(store, id);
        JsonObject film = found[0];
        JsonObject current = found[1];
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        StartRoutes.copy(film, out, "title", "coverHorizontalImage", "coverVerticalImage", "score", "publishTime",
                "movieType", "memberLevel", "unlockPlayback", "titbits");
        out.add("briefIntroduction", film.get("description"));
        JsonArray tags = new JsonArray();
        for (JsonElement t : film.getAsJsonArray("tagIds")) {
            JsonObject tag = store.find("tags", "id", t.getAsString());
            if (tag != null) tags.add(tag.get("name"));
        }
        out.add("tags", tags);
        JsonArray seasons = new JsonArray();
        JsonArray all = film.getAsJsonArray("seasons");
        for (int i = 0; i < all.size(); i++) {
            JsonObject s = all.get(i).getAsJsonObject();
            JsonObject season = new JsonObject();
            season.add("id", s.get("id"));
            season.addProperty("movieId", i == 0 ? film.get("id").getAsLong() : s.get("id").getAsLong());
            StartRoutes.copy(s, season, "number", "description");
            season.addProperty("isCurrent", s == current);
            seasons.add(season);
        }
        out.add("seasons", seasons);
        JsonArray episodes = new JsonArray();
        for (JsonElement e : current.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            JsonObject episode = new JsonObject();
            StartRoutes.copy(ep, episode, "id", "title");
            episode.add("number", ep.get("index"));
            episode.add("duration", ep.get("time"));
            episode.add("videos", videos(ep.getAsJsonArray("videos")));
            episode.add("subtitles", subtitles(ep));
            episodes.add(episode);
        }
        out.add("episodes", episodes);
        out.addProperty("totalNumber", current.has("totalNumber") ? current.get("totalNumber").getAsInt() : episodes.size());
        out.addProperty("commentTotal", store.saved("comment:" + id).size());
        out.add("directors", BrowseRoutes.people(store, film, true));
        out.add("actors", BrowseRoutes.people(store, film, false));
        return out;
    }

    private static JsonArray videos(JsonArray videos) {
        JsonArray out = new JsonArray();
        for (JsonElement v : videos) {
            JsonObject video = new JsonObject();
            StartRoutes.copy(v.getAsJsonObject(), video, "resolution", "resolutionDescription");
            out.add(video);
        }
        return out;
    }

    private static JsonArray subtitles(JsonObject episode) {
        JsonArray out = new JsonArray();
        for (JsonElement e : episode.getAsJsonArray("subtitles")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject subtitle = new JsonObject();
            StartRoutes.copy(s, subtitle, "languageId", "title", "url");
            subtitle.add("abbreviate", s.get("lang"));
            out.add(subtitle);
        }
        return out;
    }
}
