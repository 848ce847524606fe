// Stand-in for the app's server, which can't be had: the home tab's browsing paths (live TV, the
// look-quickly clips, browsing by language or tag, categories, actor pages, search). Paths are those of
// api/*Service.kt; bodies those of the beans the services return.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class BrowseRoutes {
    private BrowseRoutes() {
    }

    /** The live TV language tab that holds every channel. */
    private static final long ALL = 0;
    private static final int CLIPS_PER_CALL = 3;
    private static final String MARK_START = "<em>";
    private static final String MARK_END = "</em>";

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
            long language = c.intParam("languageId", (int) ALL);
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
        // SHORT_VIDEO_RECOMMEND_LIST: the next clips the device has not been handed in this round, the
        // most watched films first; a round ends with no data (no more), then starts again
        s.route("film-api/v1.1.0/moviefragmentrecommend/get", c -> {
            String kind = "recommendServed:" + c.deviceId();
            List<JsonObject> served = c.store().saved(kind);
            Set<String> handed = new HashSet<>();
            for (JsonObject r : served) {
                if (r.has("end")) handed.clear(); else handed.add(r.get("movieId").getAsString());
            }
            List<JsonObject> next = c.store().objects("clips").stream()
                    .filter(clip -> !handed.contains(clip.get("movieId").getAsString()))
                    .sorted(Comparator.comparingInt((JsonObject clip) -> -StartRoutes.film(c, clip.get("movieId").getAsLong()).get("heat").getAsInt()))
                    .limit(CLIPS_PER_CALL).collect(Collectors.toList());
            if (next.isEmpty()) {
                JsonObject end = new JsonObject();
                end.addProperty("end", true);
                c.store().save(kind, end);
                return null;
            }
            Set<Long> library = c.store().library(c.owner());
            return next.stream().map(clip -> {
                c.store().save(kind, clip);
                JsonObject film = StartRoutes.film(c, clip.get("movieId").getAsLong());
                JsonObject out = new JsonObject();
                StartRoutes.copy(film, out, "id", "title", "coverVerticalImage", "coverHorizontalImage", "publishTime");
                out.addProperty("score", film.get("score").getAsString());
                out.add("tags", names(c.store(), "tags", film.getAsJsonArray("tagIds")));
                out.add("countries", names(filmOf(c.store(), "countries", film)));
                out.add("actors", StubServer.GSON.toJsonTree(people(c.store(), film, false).asList().stream()
                        .map(p -> p.getAsJsonObject().get("name")).collect(Collectors.toList())));
                StartRoutes.copy(clip, out, "episodeId", "videoUrl");
                out.addProperty("added", library.contains(film.get("id").getAsLong()));
                return out;
            }).collect(Collectors.toList());
        });
        // SHORT_VIDEO_RECOMMEND_BEHAVIOR: 1 opened the film, 2 watched the clip
        s.route("film-api/v1.1.0/moviefragmentrecommend/submitBehaviorData", c -> {
            StartRoutes.film(c, c.requireLong("movieId"));
            c.store().save("recommendBehavior", StartRoutes.record(c, "behaviorType", "deviceId", "movieId"));
            return null;
        });
        // FILM_LANGUAGE_ITEM and FILM_TAGS_LIST: the films of a language / tag, orderType 1 most watched,
        // 2 newest, paged
        s.route("film-api/v1.2.0/movie/getListByLanguage", c -> labelled(c, "languageIds", c.require("languageId")));
        s.route("film-api/v1.7.1/movie/getListByTag", c -> labelled(c, "tagIds", c.require("tagId")));
        // FILM_TYPE_CLICK: a home row opened
        s.route("film-api/v0.1/category/click", c -> {
            category(c);
            c.store().save("categoryClick", StartRoutes.record(c, "categoryId", "deviceId", "redirectId"));
            return null;
        });
        // QUERY_FILM_TYPE_MSG: a category (FilmCategoryBean)
        s.route("film-api/v0.1/category/getCategoryById", c -> {
            JsonObject out = new JsonObject();
            StartRoutes.copy(category(c), out, "id", "name", "coverImage", "description");
            return out;
        });
        // QUERY_FILM_TYPE_CONTENT: a category's films; orderType 1 as listed, 2 newest, 3 least and
        // 4 most watched; paged
        s.route("film-api/v0.1/category/getCategoryContent", c -> {
            List<JsonObject> films = new ArrayList<>();
            for (JsonElement e : category(c).getAsJsonArray("contents")) {
                if (e.isJsonPrimitive() && c.store().film(e.getAsLong()) != null) films.add(c.store().film(e.getAsLong()));
            }
            switch (c.intParam("orderType", 1)) {
                case 2 -> films.sort(Comparator.comparingLong((JsonObject f) -> -f.get("publishTime").getAsLong()));
                case 3 -> films.sort(Comparator.comparingInt((JsonObject f) -> f.get("heat").getAsInt()));
                case 4 -> films.sort(Comparator.comparingInt((JsonObject f) -> -f.get("heat").getAsInt()));
                default -> { }
            }
            return c.page(films.stream().map(f -> StartRoutes.filmCard(c.store(), f)).collect(Collectors.toList()));
        });
        // GET_SEARCH_RANK: the films searches found most often, then the most watched
        s.route("film-api/v0.1/movie/getSearchRank", c -> {
            List<String> keywords = c.store().saved("search").stream().map(r -> r.get("keyword").getAsString())
                    .collect(Collectors.toList());
            return c.store().objects("films").stream()
                    .sorted(Comparator.comparingLong((JsonObject f) -> -keywords.stream().filter(k -> matches(c.store(), f, k)).count())
                            .thenComparingInt(f -> -f.get("heat").getAsInt()))
                    .limit(10).map(f -> {
                        JsonObject out = new JsonObject();
                        StartRoutes.copy(f, out, "id", "title", "coverVerticalImage", "memberLevel");
                        out.addProperty("score", f.get("score").getAsString());
                        return out;
                    }).collect(Collectors.toList());
        });
        // GET_SEARCH_KEYWORD_HIGH_LIGHT: titles holding the keyword, as the box shows and searches them
        s.route("film-api/v0.1/movie/searchByKeywordAndHighLight", c -> {
            String keyword = c.require("keyword");
            Pattern match = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            JsonObject out = new JsonObject();
            out.addProperty("highLightStartTag", MARK_START);
            out.addProperty("highLightEndTag", MARK_END);
            out.add("movies", StubServer.GSON.toJsonTree(c.store().objects("films").stream()
                    .filter(f -> match.matcher(f.get("title").getAsString()).find()).limit(10).map(f -> {
                        JsonObject movie = new JsonObject();
                        movie.add("id", f.get("id"));
                        movie.add("title", f.get("title"));
                        return movie;
                    }).collect(Collectors.toList())));
            return out;
        });
        // GET_SEARCH_KEYWORD: films whose title, or an actor's or director's name, holds the keyword, paged
        s.route("film-api/v1.1.0/movie/searchByKeyword", c -> {
            String keyword = c.require("keyword").trim();
            JsonObject search = StartRoutes.record(c);
            search.addProperty("keyword", keyword);
            c.store().save("search", search);
            return c.page(c.store().objects("films").stream().filter(f -> matches(c.store(), f, keyword)).map(f -> {
                JsonObject out = new JsonObject();
                StartRoutes.copy(f, out, "id", "title", "score");
                out.add("releaseDate", f.get("publishTime"));
                out.add("verticalImage", f.get("coverVerticalImage"));
                out.add("horizontalImage", f.get("coverHorizontalImage"));
                out.addProperty("tags", join(names(c.store(), "tags", f.getAsJsonArray("tagIds"))));
                out.addProperty("countries", join(names(filmOf(c.store(), "countries", f))));
                return out;
            }).collect(Collectors.toList()));
        });
        // SAVE_SEARCH_HISTORY: a signed-in user's search that led to a film
        s.route("film-api/v0.1/searchhistory/add", c -> {
            c.requireUser();
            JsonObject record = StartRoutes.record(c, "keyword");
            c.store().save("searchHistory", record);
            return null;
        });
        // FILM_SOURCE_APPLY: a request for a film the search did not find
        s.route("film-api/v1.2.0/moviesource/apply", c -> {
            c.require("name");
            c.store().save("filmRequest", StartRoutes.record(c, "name", "countryName", "language", "token"));
            return null;
        });
        // FILM_WORKER_INFO: an actor or director (FilmWorkerInfoBean)
        s.route("film-api/v0.1/movieworker/getBasicInfo", c -> {
            JsonObject worker = c.store().find("filmWorkers", "id", c.require("id"));
            if (worker == null) throw new ApiError(404, "Person not found");
            JsonObject out = worker.deepCopy();
            out.remove("films");
            out.remove("director");
            return out;
        });
        // VIDEO_EXPRESS_SHARE: a share from a film's video express page, kept as sent
        s.route("film-api/v1.1.0/movieexpress/uploadBehaviorData", c -> {
            c.requireLong("videoItemId");
            JsonObject record = StartRoutes.record(c, "movieId", "videoItemId", "videoId", "shareType");
            c.store().save("videoExpressShare", record);
            return null;
        });
        // FILM_WORKER_DETAIL: an actor's or director's full profile (FilmWorkerDetailBean)
        s.route("film-api/v0.1/movieworker/getDetailInfo", c -> {
            JsonObject worker = c.store().find("filmWorkers", "id", c.require("id"));
            if (worker == null) throw new ApiError(404, "Person not found");
            JsonObject out = new JsonObject();
            StartRoutes.copy(worker, out, "id", "name", "englishName", "avatar", "briefIntroduction");
            return out;
        });
        // FILM_WORKER_WORKS: the films a person worked on, newest first, paged (WorksBean)
        s.route("film-api/v0.1/movie/getByMovieWorker", c -> {
            JsonObject worker = c.store().find("filmWorkers", "id", c.require("movieWorkerId"));
            if (worker == null) throw new ApiError(404, "Person not found");
            return c.page(worker.getAsJsonArray("films").asList().stream().map(id -> c.store().film(id.getAsLong()))
                    .filter(f -> f != null)
                    .sorted(Comparator.comparingLong((JsonObject f) -> -f.get("publishTime").getAsLong()))
                    .map(f -> {
                        JsonObject work = StartRoutes.filmCard(c.store(), f);
                        work.add("briefIntroduction", f.get("description"));
                        work.add("tags", names(c.store(), "tags", f.getAsJsonArray("tagIds")));
                        work.add("countries", names(filmOf(c.store(), "countries", f)));
                        return work;
                    }).collect(Collectors.toList()));
        });
    }

    private static boolean matches(Store store, JsonObject film, String keyword) {
        String k = keyword.toLowerCase();
        return film.get("title").getAsString().toLowerCase().contains(k)
                || filmOf(store, "filmWorkers", film).stream().anyMatch(w -> w.get("name").getAsString().toLowerCase().contains(k));
    }

    private static String join(JsonArray names) {
        return names.asList().stream().map(JsonElement::getAsString).collect(Collectors.joining(","));
    }

    private static JsonObject category(Call c) {
        JsonObject category = c.store().find("categories", "id", c.require("categoryId"));
        if (category == null) throw new ApiError(404, "Category not found");
        return category;
    }

    private static JsonObject labelled(Call c, String key, String id) {
        String order = "2".equals(c.param("orderType")) ? "publishTime" : "heat";
        return c.page(c.store().objects("films").stream()
                .filter(f -> f.getAsJsonArray(key).asList().stream().anyMatch(e -> e.getAsString().equals(id)))
                .sorted(Comparator.comparingDouble((JsonObject f) -> -f.get(order).getAsDouble()))
                .map(f -> StartRoutes.filmCard(c.store(), f)).collect(Collectors.toList()));
    }

    /** The names of the labels (tags, film languages) with the given ids. */
    static JsonArray names(Store store, String list, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject label = store.find(list, "id", id.getAsString());
            if (label != null) out.add(label.get("name"));
        }
        return out;
    }

    /** The entries of a list (countries, film workers) whose films include the film. */
    static List<JsonObject> filmOf(Store store, String list, JsonObject film) {
        long id = film.get("id").getAsLong();
        return store.objects(list).stream()
                .filter(o -> o.getAsJsonArray("films").asList().stream().anyMatch(f -> f.getAsLong() == id))
                .collect(Collectors.toList());
    }

    /** A film's directors or actors (MovieResult.ActorBean). */
    static JsonArray people(Store store, JsonObject film, boolean directors) {
        JsonArray out = new JsonArray();
        for (JsonObject w : filmOf(store, "filmWorkers", film)) {
            if (w.get("director").getAsBoolean() != directors) continue;
            JsonObject person = new JsonObject();
            StartRoutes.copy(w, person, "id", "name", "avatar");
            out.add(person);
        }
        return out;
    }

    static JsonArray names(List<JsonObject> entries) {
        JsonArray out = new JsonArray();
        entries.forEach(e -> out.add(e.get("name")));
        return out;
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
