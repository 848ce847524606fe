// Stand-in for the app's server: the film detail paths — the film with its seasons and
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

/**
 * register binds each path to a handler on the StubServer; handlers read the fixed records through
 * Store.objects and find, store what the app sent through Store.save, and read it back with
 * Store.saved, so later calls see earlier writes. A film id or a season id is resolved by season
 * into a pair of film and season, which movie, getVideo, getRecommend, canDownload and
 * moviedownloadhistory/add share; a film id opens its first season, which is given an empty
 * episode list when it has none. Comment lists merge the data's comments, whose writer e-mail is
 * swapped for a uid, with saved ones. A comment's likes are the owners whose last saved thumbs-up
 * status for it is 1. Free downloads are two per owner, counted from that owner's saved download
 * records timed since midnight UTC of the current day.
 */
final class FilmRoutes {
    private FilmRoutes() {
    }

    /** Free downloads a day for a user without VIP (vipPermissions 1001 of vipType 0). */
    private static final int FREE_DOWNLOADS = 2;

    static void register(StubServer s) {
        // MOVIE: a film with the episodes of one season; a season is opened by its own id
        s.route("film-api/v1.1/movie", c -> movie(c.store(), c.requireLong("movieId")));
        // GET_VIDEO (GET and POST): the play address of an episode at a resolution in an audio track (languageId):
        // another track than the default is the media named with its language (720-en.m3u8). A film for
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
            String url = video.get("videoUrl").getAsString();
            if (episode.has("tracks")) for (JsonElement t : episode.getAsJsonArray("tracks")) {
                JsonObject track = t.getAsJsonObject();
                if (track.get("languageId").getAsString().equals(c.param("languageId")) && !track.get("isDefault").getAsBoolean()) {
                    url = url.replaceFirst("\\.m3u8$", "-" + track.get("lang").getAsString() + ".m3u8");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("expireTime", System.currentTimeMillis() + 3600_000L);
            out.addProperty("videoUrl", url);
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
        // REPORT_FILM_DATA: a film's daily share/play figures, kept as sent
        s.route("film-api/v1.7.1/moviedailystatistics/report", c -> keep(c, "filmDailyStat"));
        // SAVE_WATCH_HISTORY and WATCH_FIVE_MIN: the signed-in user's history
        s.route("film-api/v0.1/watchHistory/save", c -> {
            c.requireUser();
            JsonObject record = c.body().deepCopy();
            record.addProperty("owner", c.owner());
            record.addProperty("savedAt", System.currentTimeMillis());
            c.store().save("watchHistory", record);
            return null;
        });
        s.route("film-api/v0.1/watchHistory/watchedForFiveMin", c -> {
            c.requireUser();
            return keep(c, "watchedFiveMin");
        });
        // BULLET_COMMENTS_LIST: an episode's bullet comments (the data's, then those sent) in the page's 300 seconds
        s.route("film-api/v0.3/bulletComments/list", c -> {
            int from = c.intParam("page", 0) * c.intParam("size", 300);
            int to = from + c.intParam("size", 300);
            List<JsonObject> bullets = c.store().objects("bulletComments").stream()
                    .filter(b -> b.get("episodeId").getAsString().equals(c.require("episodeId"))).collect(Collectors.toList());
            bullets.addAll(c.store().saved("bulletComment:" + c.require("episodeId")));
            return bullets.stream().filter(b -> {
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
        // COMMENT_LIST (GET and POST): a film's comments (mid; sort 1 most liked, else newest first) or the
        // replies under a comment (cid), oldest first
        s.route("film-api/v0.1/comment/list", c -> {
            List<JsonObject> all = comments(c.store());
            String cid = c.param("cid");
            List<JsonObject> rows = all.stream().filter(o -> cid == null
                    ? !o.has("cid") && o.get("mid").getAsString().equals(c.require("mid"))
                    : o.has("cid") && o.get("cid").getAsString().equals(cid)).collect(Collectors.toList());
            if (cid == null) java.util.Collections.reverse(rows);
            if (cid == null && c.intParam("sort", 1) == 1) {
                rows.sort(java.util.Comparator.comparingInt((JsonObject o) -> likes(c.store(), o.get("id").getAsString()).size()).reversed());
            }
            return c.page(rows.stream().map(o -> comment(c, all, o)).collect(Collectors.toList()));
        });
        // COMMENT_DETAIL: one comment
        s.route("film-api/v0.1/comment/detailt", c -> {
            List<JsonObject> all = comments(c.store());
            String cid = c.require("cid");
            return all.stream().filter(o -> o.get("id").getAsString().equals(cid)).findFirst()
                    .map(o -> comment(c, all, o)).orElseThrow(() -> new ApiError(404, "Comment not found"));
        });
        // COMMENT_SAVE: a signed-in user's comment on a film (mid) or reply under a comment (cid, replyCid);
        // answers the new comment's id
        s.route("film-api/v0.1/comment/save", c -> {
            JsonObject user = c.requireUser();
            String content = c.param("content");
            if (content == null || content.isBlank()) throw new ApiError(400, "Say something first");
            List<JsonObject> all = comments(c.store());
            JsonObject comment = new JsonObject();
            long id = 700000 + all.size() + 1;
            comment.addProperty("id", id);
            String cid = c.param("cid");
            if (cid != null) {
                JsonObject parent = all.stream().filter(o -> o.get("id").getAsString().equals(cid)).findFirst()
                        .orElseThrow(() -> new ApiError(404, "Comment not found"));
                comment.addProperty("cid", Long.parseLong(cid));
                comment.add("mid", parent.get("mid"));
                if (c.param("replyCid") != null) comment.addProperty("replyCid", c.requireLong("replyCid"));
            } else {
                comment.addProperty("mid", StartRoutes.film(c, c.requireLong("mid")).get("id").getAsLong());
                if (c.param("title") != null) comment.addProperty("title", c.param("title"));
            }
            comment.addProperty("content", content);
            comment.add("uid", user.get("uid"));
            comment.addProperty("deployDate", System.currentTimeMillis());
            JsonArray imgs = new JsonArray();
            if (c.body().get("images") instanceof JsonArray images) for (JsonElement e : images) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject image = c.store().saved("commentImage").stream()
                        .filter(i -> i.get("id").getAsString().equals(sent.get("id").getAsString())).findFirst()
                        .orElseThrow(() -> new ApiError(404, "Image not found"));
                JsonObject img = new JsonObject();
                img.add("imgUrl", image.get("imgUrl"));
                StartRoutes.copy(sent, img, "points", "width", "height");
                imgs.add(img);
            }
            comment.add("imgs", imgs);
            c.store().save("filmComment", comment);
            return String.valueOf(id);
        });
        // COMMENT_UPLOAD_IMAGE: a picture for a comment; answers its id
        s.route("film-api/v0.1/comment/uploadImage", c -> {
            c.requireUser();
            JsonObject image = new JsonObject();
            long id = 800000 + c.store().saved("commentImage").size() + 1;
            image.addProperty("id", id);
            image.addProperty("imgUrl", "{base}img/comment-" + id + ".jpg");
            c.store().save("commentImage", image);
            return String.valueOf(id);
        });
        // COMMENT_THUMBS_UP_LOG_SAVE: a signed-in user likes (status 1) or unlikes a film or sport comment
        s.route("film-api/v0.1/commentThumbsUpLog/save", c -> {
            c.requireUser();
            c.require("cid");
            c.require("status");
            JsonObject like = StartRoutes.record(c, "cid", "status");
            c.store().save("commentThumbsUp", like);
            return null;
        });
        // GET_RECOMMEND: films sharing a tag with this one
        s.route("film-api/v0.1/movie/getRecommend", c -> {
            JsonObject film = season(c.store(), c.requireLong("movieId"))[0];
            List<String> tags = film.getAsJsonArray("tagIds").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
            return c.store().objects("films").stream().filter(f -> f != film)
                    .filter(f -> f.getAsJsonArray("tagIds").asList().stream().anyMatch(t -> tags.contains(t.getAsString())))
                    .map(f -> StartRoutes.filmCard(c.store(), f)).collect(Collectors.toList());
        });
        // USER_VOICE_STATE: whether the user is muted (a user the data marks "forbidden")
        s.route("film-passport/v1.4.1/user/isForbidden", c -> {
            JsonObject user = c.requireUser();
            return user.has("forbidden") && user.get("forbidden").getAsBoolean();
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
        // SCORE_DETAIL: the film's score with its sources, writers and awards
        s.route("film-api/v1.1.0/movie/getScoreDetail", c -> {
            JsonObject film = StartRoutes.film(c, c.requireLong("movieId"));
            JsonObject out = new JsonObject();
            out.addProperty("score", film.get("score").getAsString());
            JsonObject sheet = c.store().find("filmScores", "movieId", film.get("id").getAsString());
            if (sheet != null) StartRoutes.copy(sheet, out, "scoreDetails", "writers", "awards");
            return out;
        });
        // FILM_COMMENT_REPORT: a signed-in user reports a film comment under a report category
        s.route("film-api/v1.1.0/moviecommentreport/create", c -> {
            c.requireUser();
            if (c.store().find("reportCategories", "id", c.require("categoryId")) == null) throw new ApiError(404, "Category not found");
            String cid = c.require("commentId");
            if (comments(c.store()).stream().noneMatch(o -> o.get("id").getAsString().equals(cid))) throw new ApiError(404, "Comment not found");
            c.store().save("filmCommentReport", StartRoutes.record(c, "categoryId", "commentId"));
            return null;
        });
        // MOVIE_TYPE_TAG_RANK: the tag a rank is kept for; FILM_TAG_RANK: films of a type with the tag, best score first
        s.route("film-api/v1.1.0/movie/getMovieTypeTagRank", c -> {
            JsonObject tag = c.store().find("tags", "id", c.require("tagId"));
            if (tag == null) throw new ApiError(404, "Tag not found");
            return tag;
        });
        s.route("film-api/v1.1.0/movie/getMovieTagRank", c -> {
            List<JsonObject> ranked = tagRank(c.store(), c.intParam("movieType", 0), c.require("tagId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : ranked) {
                JsonObject row = new JsonObject();
                StartRoutes.copy(f, row, "id", "title", "coverVerticalImage", "publishTime", "memberLevel");
                row.addProperty("rank", out.size() + 1);
                row.add("briefIntroduction", f.get("description"));
                row.addProperty("score", f.get("score").getAsString());
                row.add("tags", tagNames(c.store(), f));
                JsonArray countries = new JsonArray();
                BrowseRoutes.filmOf(c.store(), "countries", f).forEach(o -> countries.add(o.get("name")));
                row.add("countries", countries);
                out.add(row);
            }
            return out;
        });
        // DOWNLOAD_ADD: a download started; counts against today's free downloads, refused for films for members
        s.route("film-api/v1.7.0/moviedownloadhistory/add", c -> {
            JsonObject film = season(c.store(), c.requireLong("movieId"))[0];
            if (film.get("memberLevel").getAsInt() > 0) throw new ApiError(403, "Downloads of this film are for members");
            if (downloadsLeft(c) <= 0) throw new ApiError(403, "No downloads left today");
            JsonObject record = StartRoutes.record(c, "movieId", "episodeId");
            record.addProperty("time", System.currentTimeMillis());
            c.store().save("download", record);
            return null;
        });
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

    /** Films of a type (0 all) with a tag, best score first; films not yet scored are left out. */
    private static List<JsonObject> tagRank(Store store, int movieType, String tagId) {
        return store.objects("films").stream()
                .filter(f -> movieType == 0 || f.get("movieType").getAsInt() == movieType)
                .filter(f -> f.get("score").getAsDouble() > 0)
                .filter(f -> f.getAsJsonArray("tagIds").asList().stream().anyMatch(t -> t.getAsString().equals(tagId)))
                .sorted(java.util.Comparator.comparingDouble((JsonObject f) -> f.get("score").getAsDouble()).reversed())
                .collect(Collectors.toList());
    }

    private static JsonArray tagNames(Store store, JsonObject film) {
        JsonArray tags = new JsonArray();
        for (JsonElement t : film.getAsJsonArray("tagIds")) {
            JsonObject tag = store.find("tags", "id", t.getAsString());
            if (tag != null) tags.add(tag.get("name"));
        }
        return tags;
    }

    /** The first of the film's tags it leads among two or more films of its type, or null. */
    private static JsonObject honorTag(Store store, JsonObject film) {
        for (JsonElement t : film.getAsJsonArray("tagIds")) {
            List<JsonObject> ranked = tagRank(store, film.get("movieType").getAsInt(), t.getAsString());
            if (ranked.size() > 1 && ranked.get(0) == film) {
                JsonObject tag = store.find("tags", "id", t.getAsString());
                JsonObject out = new JsonObject();
                out.add("id", tag.get("id"));
                out.add("name", tag.get("name"));
                out.addProperty("description", "No. 1 in " + tag.get("name").getAsString());
                return out;
            }
        }
        return null;
    }

    /** The data's film comments (by e-mail of the writer) and the ones saved this run. */
    private static List<JsonObject> comments(Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : store.objects("filmComments")) {
            JsonObject comment = o.deepCopy();
            JsonObject user = store.find("users", "email", comment.remove("userEmail").getAsString());
            if (user != null) comment.add("uid", user.get("uid"));
            all.add(comment);
        }
        all.addAll(store.saved("filmComment"));
        return all;
    }

    /** The owners who like a comment now: the last word of each owner counts. */
    static java.util.Set<String> likes(Store store, String cid) {
        java.util.Map<String, Boolean> last = new java.util.HashMap<>();
        for (JsonObject l : store.saved("commentThumbsUp")) {
            if (l.get("cid").getAsString().equals(cid)) last.put(l.get("owner").getAsString(), l.get("status").getAsString().equals("1"));
        }
        return last.entrySet().stream().filter(java.util.Map.Entry::getValue).map(java.util.Map.Entry::getKey).collect(Collectors.toSet());
    }

    /** FilmCommentBean: the writer, likes, replies and the user a reply answers. */
    private static JsonObject comment(Call c, List<JsonObject> all, JsonObject o) {
        JsonObject out = o.deepCopy();
        writer(c.store(), out, o.get("uid"));
        java.util.Set<String> likes = likes(c.store(), o.get("id").getAsString());
        out.addProperty("thumbsUpCount", likes.size());
        out.addProperty("isThumbsUp", likes.contains(c.owner()) ? 1 : 0);
        List<JsonObject> replies = all.stream().filter(r -> r.has("cid") && r.get("cid").getAsString().equals(o.get("id").getAsString()))
                .collect(Collectors.toList());
        out.addProperty("replyCount", replies.size());
        if (!replies.isEmpty()) {
            JsonObject last = replies.get(replies.size() - 1).deepCopy();
            writer(c.store(), last, last.get("uid"));
            out.add("lastReplyLog", last);
        }
        if (o.has("replyCid")) {
            all.stream().filter(r -> r.get("id").getAsString().equals(o.get("replyCid").getAsString())).findFirst().ifPresent(r -> {
                JsonObject info = new JsonObject();
                info.add("id", r.get("id"));
                writer(c.store(), info, r.get("uid"));
                info.add("uid", r.get("uid"));
                out.add("replyUserInfo", info);
            });
        }
        return out;
    }

    private static void writer(Store store, JsonObject into, JsonElement uid) {
        JsonObject user = uid == null ? null : store.find("users", "uid", uid.getAsString());
        if (user == null) return;
        into.add("nickname", user.get("nickName"));
        into.add("userImg", user.get("userImg"));
    }

    private static int downloadsLeft(Call c) {
        String owner = c.owner();
        long today = System.currentTimeMillis() / 86_400_000L * 86_400_000L;
        long used = c.store().saved("download").stream().filter(d -> d.get("owner").getAsString().equals(owner)
                && d.get("time").getAsLong() >= today).count();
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
        // A film for standard members stays so until a day counted from today
        if (film.has("standardExpireDays")) {
            out.addProperty("standardExpireTime", System.currentTimeMillis() + film.get("standardExpireDays").getAsLong() * 86_400_000L);
        }
        out.add("briefIntroduction", film.get("description"));
        out.add("tags", tagNames(store, film));
        out.add("countries", BrowseRoutes.names(BrowseRoutes.filmOf(store, "countries", film)));
        out.add("honorTag", honorTag(store, film));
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
            episode.add("tracks", tracks(ep));
            episodes.add(episode);
        }
        out.add("episodes", episodes);
        out.addProperty("totalNumber", current.has("totalNumber") ? current.get("totalNumber").getAsInt() : episodes.size());
        out.addProperty("commentTotal", comments(store).stream().filter(o -> !o.has("cid") && o.get("mid").getAsLong() == found[0].get("id").getAsLong()).count());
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

    /** MovieResult.Track: the episode's audio languages. */
    private static JsonArray tracks(JsonObject episode) {
        JsonArray out = new JsonArray();
        if (episode.has("tracks")) for (JsonElement e : episode.getAsJsonArray("tracks")) {
            JsonObject track = new JsonObject();
            StartRoutes.copy(e.getAsJsonObject(), track, "languageId", "languageName", "isDefault");
            track.add("abbreviate", e.getAsJsonObject().get("lang"));
            out.add(track);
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
