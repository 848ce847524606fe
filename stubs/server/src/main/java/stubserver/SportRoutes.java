// Stand-in for the app's server, which can't be had: the Sports tab's paths (cricket matches, standings,
// sport videos and groups, football/basketball schedules, subscriptions). Paths are those of
// api/SportService.kt and api/LiveTVService.kt; bodies those of the beans CricketHotMatchBean,
// CricketBannerBean, CricketStandBean, SportGroupBean, SportVideo, ScheduleBean, SubscribeBean.
// Match days in the data are counted from today ("day": 0), so schedules always have a today. The day is
// the app's (DateUtil.getZeroClockTimestamp: UTC+8), whatever this machine's time zone.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class SportRoutes {
    private SportRoutes() {
    }

    private static final long DAY = 86_400_000L;

    static void register(StubServer s) {
        // CRICKET_BANNER: banners of a match type, with the match or video each opens
        s.route("film-sport/v1.6.0/banner/getByMatchType", c -> StartRoutes.where(c.store().objects("cricketBanners"),
                "matchType", c.require("matchType")).stream().map(b -> {
            JsonObject banner = new JsonObject();
            StartRoutes.copy(b, banner, "id", "coverImage", "redirectType", "redirectId");
            String target = b.get("redirectId").getAsString();
            if (b.get("redirectType").getAsInt() == 1) {
                JsonObject m = c.store().find("cricketMatches", "id", target);
                if (m != null) banner.add("match", bannerMatch(c.store(), m));
            } else {
                JsonObject v = c.store().find("sportVideos", "id", target);
                if (v != null) banner.add("video", video(v));
            }
            return banner;
        }).collect(Collectors.toList()));
        // CRICKET_HOT_MATCH: live matches, then the coming ones, then the latest results
        s.route("film-sport/v1.6.0/match/getHot", c -> c.store().objects("cricketMatches").stream()
                .sorted(liveFirst("stage"))
                .limit(10).map(m -> match(c.store(), m)).collect(Collectors.toList()));
        // CRICKET_STAND_YEAR: seasons, newest first
        s.route("film-sport/v1.6.0/match/getIplSeasons", c -> c.store().objects("cricketSeasons"));
        // CRICKET_STAND_LIST: the table of a season, counted from its finished matches
        s.route("film-sport/v1.6.0/match/getTeamStat", c -> standings(c.store(), c.require("id")));
        // CRICKET_SCHEDULE_LIST: the matches that start on the given day (midnight timestamp)
        s.route("film-sport/v1.6.0/match/getSchedule", c -> {
            long day = c.requireLong("day");
            return c.store().objects("cricketMatches").stream()
                    .filter(m -> startTime(m) >= day && startTime(m) < day + DAY)
                    .sorted(Comparator.comparingLong(SportRoutes::startTime))
                    .map(m -> match(c.store(), m)).collect(Collectors.toList());
        });
        // SPORT_GROUP: video groups of a match type with their first page of videos, paged
        s.route("film-sport/v1.1.1/sportVideo/getGroupsAndVideos", c -> c.page(StartRoutes.where(
                c.store().objects("sportGroups"), "matchType", c.require("matchType")).stream().map(g -> {
            JsonObject group = new JsonObject();
            StartRoutes.copy(g, group, "groupName");
            group.add("title", g.get("groupName"));
            JsonArray videos = new JsonArray();
            groupVideos(c.store(), g.get("groupName").getAsString()).stream().limit(10).forEach(videos::add);
            group.add("videos", videos);
            return group;
        }).filter(g -> !g.getAsJsonArray("videos").isEmpty()).collect(Collectors.toList())));
        // SPORT_GROUP_LIST: one group's videos, newest first, paged
        s.route("film-sport/v1.1.1/sportVideo/getVideoListByGroupName", c ->
                c.page(groupVideos(c.store(), c.require("groupName"))));
        // CRICKET_DETAIL
        s.route("film-sport/v1.6.0/match/getDetail", c -> match(c.store(), cricketMatch(c)));
        // CRICKET_DETAIL_LIVE_LIST: the match's streams
        s.route("film-sport/v1.6.0/match/getLiveUrl", c -> streams(cricketMatch(c)).stream().map(st -> {
            JsonObject line = new JsonObject();
            StartRoutes.copy(st, line, "id", "sourceId", "name");
            return line;
        }).collect(Collectors.toList()));
        // CRICKET_DETAIL_LIVE_URL: one stream of the match, with its address
        s.route("film-sport/v1.6.0/match/getLiveItemUrl", c -> {
            String id = c.require("id");
            JsonObject m = c.store().find("cricketMatches", "id", c.require("matchId"));
            if (m == null) throw new ApiError(404, "Match not found");
            if (m.get("stage").getAsInt() != 1) throw new ApiError(400, "The match is not live");
            return streams(m).stream().filter(st -> st.get("id").getAsString().equals(id)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "Stream not found"));
        });
        // CRICKET_SCORE_CARD: the match and its innings, batting first to last
        s.route("film-sport/v1.6.0/match/getScorecard", c -> {
            JsonObject m = cricketMatch(c);
            JsonObject card = new JsonObject();
            JsonObject detail = match(c.store(), m);
            card.add("matchDetail", detail);
            JsonArray teams = new JsonArray();
            for (String side : List.of("home", "away")) {
                JsonObject team = detail.getAsJsonObject(side);
                if (!team.has("score") || team.get("score").isJsonNull()) continue;
                JsonObject innings = new JsonObject();
                innings.add("name", team.get("name"));
                teams.add(innings);
            }
            card.add("teams", teams);
            return card;
        });
        // CRICKET_SQUADS: both teams' playing eleven and bench
        s.route("film-sport/v1.6.0/match/getSquad", c -> {
            JsonObject m = cricketMatch(c);
            JsonObject squads = new JsonObject();
            for (String side : List.of("home", "away")) {
                JsonObject t = c.store().find("sportTeams", "id", m.getAsJsonObject(side).get("teamId").getAsString());
                JsonObject team = new JsonObject();
                StartRoutes.copy(t, team, "name", "logo");
                JsonObject squad = t.has("squad") ? t.getAsJsonObject("squad") : new JsonObject();
                team.add("matchPlayers", squad.has("playing") ? squad.get("playing") : new JsonArray());
                team.add("benchPlayers", squad.has("bench") ? squad.get("bench") : new JsonArray());
                squads.add(side, team);
            }
            return squads;
        });
        // SPORT_BANNER: the banner videos of a match type, newest first
        s.route("film-sport/v1.1.1/sportVideo/getVideoListByBanner", c -> c.store().objects("sportVideos").stream()
                .filter(v -> v.get("matchType").getAsString().equals(c.require("matchType")))
                .filter(v -> v.has("banner") && v.get("banner").getAsBoolean())
                .sorted(Comparator.comparingLong((JsonObject v) -> v.get("deployTime").getAsLong()).reversed())
                .map(SportRoutes::video).collect(Collectors.toList()));
        // SPORT_SCHEDULE (GET for guests, POST for a signed-in user, with the user's subscriptions): live first
        s.route("film-sport/v1.1.1/schedule/list", c -> {
            String type = c.require("matchType");
            return c.store().objects("sportSchedules").stream().filter(m -> m.get("matchType").getAsString().equals(type))
                    .sorted(liveFirst("status"))
                    .map(m -> schedule(c, m)).collect(Collectors.toList());
        });
        // SPORT_SCHEDULE_DETAIL
        s.route("film-sport/v1.1.1/schedule/detail", c -> schedule(c, sportMatch(c)));
        // SPORT_SCHEDULE_URL: the lines of a match that is on now or over
        s.route("film-sport/v1.1.1/schedule/playUrlFlush", c -> {
            JsonObject m = sportMatch(c);
            if (m.get("status").getAsInt() == 0) throw new ApiError(400, "The match has not started");
            return m.getAsJsonArray("playUrls");
        });
        // SPORT_SUBSCRIBE: status 1 subscribes, 0 cancels
        s.route("film-sport/v1.1.1/schedule/subscribe", c -> {
            c.requireUser();
            String id = c.require("id");
            String status = c.require("status");
            if (c.store().find("sportSchedules", "matchId", id) == null) throw new ApiError(404, "Match not found");
            if (!status.equals("0") && !status.equals("1")) throw new ApiError(400, "status is 0 or 1");
            c.store().save("sportSubscribe", StartRoutes.record(c, "id", "status"));
            return null;
        });
        // SPORT_SUBSCRIBE_LIST: the user's subscribed matches, live first, then coming, then over
        s.route("film-sport/v1.1.1/schedule/subscriptionList", c -> {
            String owner = "user:" + c.requireUser().get("uid").getAsString();
            return c.store().objects("sportSchedules").stream()
                    .filter(m -> subscribers(c.store(), m).contains(owner))
                    .sorted(liveFirst("status"))
                    .map(m -> schedule(c, m)).collect(Collectors.toList());
        });
        // SPORT_VIDEO_DETAIL (GET for guests, POST signed in): like state, popular videos of the same sport
        // (most played this run, then newest) and the videos of its group
        s.route("film-sport/v1.1.1/sportVideo/detail", c -> {
            JsonObject v = sportVideo(c.store(), c.require("id"));
            long id = v.get("id").getAsLong();
            JsonObject detail = video(v);
            detail.addProperty("isLike", liked(c.store(), c.owner(), id) ? 1 : 0);
            Map<Long, Long> plays = c.store().saved("sportVideoPlay").stream()
                    .collect(Collectors.groupingBy(r -> Long.parseLong(r.get("id").getAsString()), Collectors.counting()));
            detail.add("hot", array(c.store().objects("sportVideos").stream()
                    .filter(o -> o.get("id").getAsLong() != id && o.get("matchType").equals(v.get("matchType")))
                    .sorted(Comparator.comparingLong((JsonObject o) -> plays.getOrDefault(o.get("id").getAsLong(), 0L))
                            .thenComparingLong(o -> o.get("deployTime").getAsLong()).reversed())
                    .limit(6).map(SportRoutes::video).collect(Collectors.toList())));
            detail.add("relation", array(groupVideos(c.store(), v.get("groupName").getAsString()).stream()
                    .filter(o -> o.get("id").getAsLong() != id).collect(Collectors.toList())));
            return detail;
        });
        // SPORT_VIDEO_URL
        s.route("film-sport/v1.1.1/sportVideo/playUrlFlush", c -> sportVideo(c.store(), c.require("id")).get("playUrls"));
        // SPORT_VIDEO_PLAYING and SPORT_VIDEO_PLAYING_REPORT: plays count towards the popular list
        s.route("film-sport/v1.1.1/sportVideo/playingReport", c -> {
            sportVideo(c.store(), c.require("id"));
            c.store().save("sportVideoPlay", StartRoutes.record(c, "id"));
            return null;
        });
        s.route("film-sport/v1.1.1/sportVideo/playOverReport", c -> {
            sportVideo(c.store(), c.require("id"));
            c.store().save("sportVideoPlayOver", StartRoutes.record(c, "id"));
            return null;
        });
        // SPORT_VIDEO_DETAIL_LIKE_STATE and SPORT_VIDEO_DETAIL_LIKE: isLike 1 likes, 2 takes it back
        s.route("film-sport/v1.1.1/contentLike/isLike", c ->
                liked(c.store(), c.owner(), sportVideo(c.store(), c.require("id")).get("id").getAsLong()));
        s.route("film-sport/v1.1.1/contentLike/save", c -> {
            c.requireUser();
            sportVideo(c.store(), c.require("id"));
            String like = c.require("isLike");
            if (!like.equals("1") && !like.equals("2")) throw new ApiError(400, "isLike is 1 or 2");
            c.store().save("sportVideoLike", StartRoutes.record(c, "id", "isLike"));
            return null;
        });
        // SPORT_COMMENT_LIST (GET for guests, POST signed in): comments on a target (targetType 7 a video,
        // 9 a cricket match) or replies to a comment (8, 10), paged; sort 1 newest first, else most liked
        s.route("film-api/v1.2/discuss/list", c -> {
            String targetId = c.require("targetId");
            String targetType = c.require("targetType");
            List<JsonObject> all = comments(c.store());
            Comparator<JsonObject> order = c.intParam("sort", 1) == 1
                    ? Comparator.comparingLong((JsonObject o) -> o.get("deployDate").getAsLong()).reversed()
                    : Comparator.comparingLong((JsonObject o) -> o.get("thumbsUpCount").getAsLong()).reversed();
            return c.page(all.stream()
                    .filter(o -> o.get("targetId").getAsString().equals(targetId) && o.get("targetType").getAsString().equals(targetType))
                    .sorted(order).map(o -> {
                        JsonObject row = o.deepCopy();
                        List<JsonObject> replies = all.stream().filter(r -> isReplyTo(r, o))
                                .sorted(Comparator.comparingLong(r -> r.get("deployDate").getAsLong())).collect(Collectors.toList());
                        row.addProperty("replyCount", replies.size());
                        row.add("firstReplyLog", array(replies.stream().limit(1).collect(Collectors.toList())));
                        return row;
                    }).collect(Collectors.toList()));
        });
        // SPORT_COMMENT_SAVE: a signed-in user's comment or reply, listed back
        s.route("film-api/v1.2/discuss/save", c -> {
            JsonObject user = c.requireUser();
            String content = c.param("content");
            if (content == null && !(c.body().get("images") instanceof JsonArray)) throw new ApiError(400, "Say something first");
            JsonObject comment = StartRoutes.record(c, "commentType", "content", "contentId", "replyPId", "targetId", "targetType");
            long id = 900000 + c.store().objects("sportComments").size() + c.store().saved("sportComment").size() + 1;
            comment.addProperty("id", id);
            comment.addProperty("cid", id);
            comment.add("uid", user.get("uid"));
            comment.add("nickname", user.get("nickName"));
            comment.add("userImg", user.get("userImg"));
            comment.addProperty("deployDate", System.currentTimeMillis());
            comment.addProperty("thumbsUpCount", 0);
            comment.addProperty("status", 1);
            c.store().save("sportComment", comment);
            return null;
        });
        // SPORT_COMMENT_COUNT: comments and replies on a video or match
        s.route("film-api/v1.2/discuss/count", c -> {
            String type = c.require("commentType");
            String target = c.require("targetId");
            return comments(c.store()).stream().filter(o -> o.get("commentType").getAsString().equals(type)
                    && o.get("contentId").getAsString().equals(target)).count();
        });
        // ADS_WHITE_LIST: the users who watch cricket streams without the ad
        s.route("film-api/v1.4.0/system/ad/getWhiteList", c -> c.store().objects("adWhiteList").stream()
                .map(u -> u.get("uid").getAsLong()).collect(Collectors.toList()));
        // SPORT_VIDEO_DETAIL_LIVE_TV: the live TV category named Sports, with its channels
        s.route("film-live-tv/v1.1.0/livetv/channel/getSportsDetail", c -> {
            JsonObject category = c.store().objects("liveTvCategories").stream()
                    .filter(k -> k.get("name").getAsString().equalsIgnoreCase("Sports")).findFirst().orElse(null);
            if (category == null) return null;
            JsonObject out = new JsonObject();
            out.add("categoryId", category.get("id"));
            out.add("categoryName", category.get("name"));
            out.add("channels", array(StartRoutes.where(c.store().objects("liveTvChannels"), "categoryId",
                    category.get("id").getAsString()).stream().map(ch -> {
                JsonObject channel = new JsonObject();
                StartRoutes.copy(ch, channel, "id", "name", "coverImage", "categoryId");
                return channel;
            }).collect(Collectors.toList())));
            return out;
        });
    }

    /** The data's comments and the ones saved this run, as SportComment. */
    private static List<JsonObject> comments(Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : store.objects("sportComments")) {
            JsonObject comment = o.deepCopy();
            JsonObject user = store.find("users", "email", comment.remove("userEmail").getAsString());
            comment.add("cid", o.get("id"));
            if (user != null) {
                comment.add("uid", user.get("uid"));
                comment.add("nickname", user.get("nickName"));
                comment.add("userImg", user.get("userImg"));
            }
            all.add(comment);
        }
        all.addAll(store.saved("sportComment"));
        return all;
    }

    private static boolean isReplyTo(JsonObject reply, JsonObject comment) {
        String type = reply.get("targetType").getAsString();
        return (type.equals("8") || type.equals("10")) && reply.get("targetId").getAsString().equals(comment.get("id").getAsString());
    }

    private static JsonElement array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static JsonObject cricketMatch(Call c) {
        JsonObject m = c.store().find("cricketMatches", "id", String.valueOf(c.requireLong("id")));
        if (m == null) throw new ApiError(404, "Match not found");
        return m;
    }

    private static List<JsonObject> streams(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        if (m.has("streams")) m.getAsJsonArray("streams").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject sportMatch(Call c) {
        JsonObject m = c.store().find("sportSchedules", "matchId", String.valueOf(c.requireLong("matchId")));
        if (m == null) throw new ApiError(404, "Match not found");
        return m;
    }

    private static JsonObject sportVideo(Store store, String id) {
        JsonObject v = store.find("sportVideos", "id", id);
        if (v == null) throw new ApiError(404, "Video not found");
        return v;
    }

    /** The owners whose last subscribe call for the match was status 1. */
    private static Set<String> subscribers(Store store, JsonObject m) {
        Map<String, String> last = new LinkedHashMap<>();
        for (JsonObject r : store.saved("sportSubscribe")) {
            if (r.get("id").getAsString().equals(m.get("matchId").getAsString())) {
                last.put(r.get("owner").getAsString(), r.get("status").getAsString());
            }
        }
        return last.entrySet().stream().filter(e -> e.getValue().equals("1")).map(Map.Entry::getKey)
                .collect(Collectors.toSet());
    }

    private static boolean liked(Store store, String owner, long id) {
        String state = null;
        for (JsonObject r : store.saved("sportVideoLike")) {
            if (r.get("owner").getAsString().equals(owner) && r.get("id").getAsString().equals(String.valueOf(id))) {
                state = r.get("isLike").getAsString();
            }
        }
        return "1".equals(state);
    }

    /** A match as ScheduleBean / SubscribeBean; subStatus 1 when the caller has subscribed. */
    private static JsonObject schedule(Call c, JsonObject m) {
        JsonObject out = new JsonObject();
        StartRoutes.copy(m, out, "matchId", "matchType", "status", "homeScore", "awayScore");
        out.addProperty("startTime", startTime(m));
        out.add("leagueInfo", m.get("league"));
        for (String side : List.of("home", "away")) {
            JsonObject t = c.store().find("sportTeams", "id", m.get(side + "TeamId").getAsString());
            JsonObject team = new JsonObject();
            team.add("id", t.get("id"));
            team.add("name", t.get("name"));
            team.add("img", t.get("logo"));
            out.add(side + "Team", team);
        }
        Set<String> subscribers = subscribers(c.store(), m);
        boolean mine = c.user() != null && subscribers.contains(c.owner());
        out.addProperty("subStatus", mine ? 1 : 0);
        out.addProperty("subscribed", mine);
        out.addProperty("subCount", String.valueOf(subscribers.size()));
        return out;
    }

    /** By state (1 live, 0 to come, 2 over): live first, then the soonest to come, then the latest over. */
    private static Comparator<JsonObject> liveFirst(String state) {
        return Comparator.comparingInt((JsonObject m) -> {
            int s = m.get(state).getAsInt();
            return s == 1 ? 0 : s == 0 ? 1 : 2;
        }).thenComparingLong(m -> m.get(state).getAsInt() == 2 ? -startTime(m) : startTime(m));
    }

    /** A data "day" (from today) and "at" (HH:mm) as a timestamp in the app's zone (UTC+8, its day's midnight). */
    static long startTime(JsonObject o) {
        ZoneId zone = ZoneOffset.ofHours(8);
        return LocalDate.now(zone).plusDays(o.get("day").getAsLong()).atTime(LocalTime.parse(o.get("at").getAsString()))
                .atZone(zone).toInstant().toEpochMilli();
    }

    /** When a match ends: the end of its hours of play (the next day when past midnight), else its start. */
    private static long endTime(JsonObject m, long start) {
        if (!m.has("hoursOfPlay")) return start;
        String[] hours = m.get("hoursOfPlay").getAsString().split("-");
        long minutes = java.time.Duration.between(LocalTime.parse(hours[0]), LocalTime.parse(hours[1])).toMinutes();
        return start + (minutes < 0 ? minutes + 24 * 60 : minutes) * 60_000L;
    }

    private static JsonObject team(Store store, JsonObject side) {
        JsonObject team = new JsonObject();
        JsonObject t = store.find("sportTeams", "id", side.get("teamId").getAsString());
        team.add("id", side.get("teamId"));
        if (t != null) StartRoutes.copy(t, team, "name", "logo");
        StartRoutes.copy(side, team, "score");
        if (side.has("overs") && !side.get("overs").isJsonNull()) {
            team.addProperty("scoreInfo", side.get("overs").getAsString() + " ov");
        }
        return team;
    }

    /** A match as CricketHotMatchBean; in a live match the side that batted second is batting. */
    static JsonObject match(Store store, JsonObject m) {
        JsonObject out = new JsonObject();
        StartRoutes.copy(m, out, "id", "seriesName", "explain", "stage", "status", "statusText", "winnerTeamId",
                "groudName", "toss", "hoursOfPlay");
        out.addProperty("hasStream", m.has("streams"));
        long start = startTime(m);
        out.addProperty("startTime", start);
        out.addProperty("startDate", start);
        out.addProperty("endDate", endTime(m, start));
        out.addProperty("season", m.get("seriesName").getAsString());
        JsonObject home = team(store, m.getAsJsonObject("home"));
        JsonObject away = team(store, m.getAsJsonObject("away"));
        boolean live = m.get("stage").getAsInt() == 1;
        home.addProperty("isLive", false);
        away.addProperty("isLive", live);
        out.add("home", home);
        out.add("away", away);
        out.add("umpiresPlayers", people(m, "umpires"));
        out.add("tvUmpiresPlayers", people(m, "tvUmpires"));
        out.add("matchRefereesPlayers", people(m, "referees"));
        return out;
    }

    private static JsonArray people(JsonObject m, String key) {
        JsonArray out = new JsonArray();
        if (m.has(key)) for (JsonElement name : m.getAsJsonArray(key)) {
            JsonObject p = new JsonObject();
            p.add("name", name);
            out.add(p);
        }
        return out;
    }

    private static JsonObject bannerMatch(Store store, JsonObject m) {
        JsonObject full = match(store, m);
        JsonObject out = new JsonObject();
        out.addProperty("matchName", m.get("seriesName").getAsString() + ", " + m.get("explain").getAsString());
        out.addProperty("startTime", String.valueOf(startTime(m)));
        StartRoutes.copy(full, out, "stage", "status", "hasStream", "home", "away");
        return out;
    }

    /** A video as SportVideo. */
    static JsonObject video(JsonObject v) {
        JsonObject out = new JsonObject();
        StartRoutes.copy(v, out, "id", "title", "videoImg", "duration", "deployTime", "groupName", "matchType");
        return out;
    }

    static List<JsonObject> groupVideos(Store store, String groupName) {
        return StartRoutes.where(store.objects("sportVideos"), "groupName", groupName).stream()
                .sorted(Comparator.comparingLong((JsonObject v) -> v.get("deployTime").getAsLong()).reversed())
                .map(SportRoutes::video).collect(Collectors.toList());
    }

    private static double overs(JsonObject side) {
        String[] parts = side.get("overs").getAsString().split("\\.");
        return Integer.parseInt(parts[0]) + (parts.length > 1 ? Integer.parseInt(parts[1]) / 6.0 : 0);
    }

    private static int runs(JsonObject side) {
        return Integer.parseInt(side.get("score").getAsString().split("/")[0]);
    }

    /** Played, won, lost, tied, points (2 a win, 1 a tie) and net run rate per team of a season. */
    static List<Map<String, String>> standings(Store store, String season) {
        if (store.find("cricketSeasons", "key", season) == null) throw new ApiError(404, "Season not found");
        Map<String, double[]> table = new LinkedHashMap<>(); // played, won, lost, tied, runsFor, oversFor, runsAgainst, oversAgainst
        for (JsonObject m : StartRoutes.where(store.objects("cricketMatches"), "season", season)) {
            if (m.get("stage").getAsInt() != 2) continue;
            JsonObject[] sides = {m.getAsJsonObject("home"), m.getAsJsonObject("away")};
            for (int i = 0; i < 2; i++) {
                JsonObject us = sides[i];
                JsonObject them = sides[1 - i];
                double[] row = table.computeIfAbsent(us.get("teamId").getAsString(), k -> new double[8]);
                row[0]++;
                if (!m.has("winnerTeamId")) row[3]++;
                else if (m.get("winnerTeamId").getAsString().equals(us.get("teamId").getAsString())) row[1]++;
                else row[2]++;
                row[4] += runs(us);
                row[5] += overs(us);
                row[6] += runs(them);
                row[7] += overs(them);
            }
        }
        return table.entrySet().stream().map(e -> {
            double[] r = e.getValue();
            JsonObject team = store.find("sportTeams", "id", e.getKey());
            Map<String, String> row = new LinkedHashMap<>();
            row.put("teamName", team.get("name").getAsString());
            row.put("teamLogo", team.get("logo").getAsString());
            row.put("matchesPlayed", String.valueOf((int) r[0]));
            row.put("matchesWon", String.valueOf((int) r[1]));
            row.put("matchesLost", String.valueOf((int) r[2]));
            row.put("matchesTied", String.valueOf((int) r[3]));
            row.put("nrr", String.format(Locale.ROOT, "%+.3f", r[4] / r[5] - r[6] / r[7]));
            row.put("points", String.valueOf((int) (2 * r[1] + r[3])));
            return row;
        }).sorted(Comparator.comparingInt((Map<String, String> row) -> Integer.parseInt(row.get("points"))).reversed()
                .thenComparing(row -> -Double.parseDouble(row.get("nrr"))))
                .collect(Collectors.toList());
    }
}
