// Stand-in for the app's server, which can't be had: the filter tab's paths (conditions, the films
// that match them, the search tip). Paths are those of api/FilmService.kt; bodies those of the beans
// SearchConditionBean, SearchConditionFilmBean.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class FilterRoutes {
    private FilterRoutes() {
    }

    private static final String ALL = "0";

    static void register(StubServer s) {
        // Levels: 1 type, 2 language, 3 genre, 4 order; each starts with its default value
        s.route("film-api/v0.1/movie/getSearchCondition", c -> List.of(
                level(1, "Type", List.of(item("All", ALL), item("Movies", "2"), item("Series", "1"), item("Shows", "3"))),
                level(2, "Language", withAll(StartRoutes.labelsInUse(c, "filmLanguages", "languageIds"))),
                level(3, "Genre", withAll(StartRoutes.labelsInUse(c, "tags", "tagIds"))),
                level(4, "Sort", List.of(item("Popular", "heat"), item("Latest", "publishTime"), item("Top rated", "score")))));
        // The films that match every chosen level, in the chosen order, paged
        s.route("film-api/v1.1.0/movie/getMovieBySearchCondition", c -> {
            String type = ALL, language = ALL, tag = ALL, order = "heat";
            for (int i = 0; c.param("items[" + i + "].level") != null; i++) {
                String value = c.param("items[" + i + "].value");
                if (value == null) continue;
                switch (c.param("items[" + i + "].level")) {
                    case "1" -> type = value;
                    case "2" -> language = value;
                    case "3" -> tag = value;
                    case "4" -> order = value;
                    default -> { }
                }
            }
            String t = type, l = language, g = tag, o = order;
            return c.page(c.store().objects("films").stream()
                    .filter(f -> t.equals(ALL) || f.get("movieType").getAsString().equals(t))
                    .filter(f -> l.equals(ALL) || has(f, "languageIds", l))
                    .filter(f -> g.equals(ALL) || has(f, "tagIds", g))
                    .sorted(Comparator.comparingDouble((JsonObject f) -> f.has(o) ? f.get(o).getAsDouble() : 0).reversed())
                    .map(f -> {
                        JsonObject row = new JsonObject();
                        StartRoutes.copy(f, row, "id", "title", "coverVerticalImage", "score", "memberLevel");
                        return row;
                    }).collect(Collectors.toList()));
        });
        // The search box's tip: the most watched title
        s.route("film-api/v0.1/movie/getSearchTips", c -> c.store().objects("films").stream()
                .max(Comparator.comparingInt(f -> f.get("heat").getAsInt()))
                .map(f -> f.get("title").getAsString()).orElse(""));
    }

    private static boolean has(JsonObject film, String key, String id) {
        return film.getAsJsonArray(key).asList().stream().anyMatch(e -> e.getAsString().equals(id));
    }

    private static Map<String, Object> level(int level, String name, List<Map<String, String>> items) {
        return Map.of("level", level, "name", name, "items", items);
    }

    private static Map<String, String> item(String name, String value) {
        return Map.of("name", name, "value", value);
    }

    private static List<Map<String, String>> withAll(List<JsonObject> labels) {
        List<Map<String, String>> items = new ArrayList<>();
        items.add(item("All", ALL));
        labels.forEach(l -> items.add(item(l.get("name").getAsString(), l.get("value").getAsString())));
        return items;
    }
}
