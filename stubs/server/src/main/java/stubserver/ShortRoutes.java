// Stand-in for the app's server, which can't be had: the auditor's short video feed and its reports, and
// the Me tab's VIP page (sales list, purchases refused), coin exchange, reward tasks and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ShortRoutes {
    /** Clips a recommendation hands out at once. */
    private static final int FEED_BATCH = 3;
    /** How long a play address from SHORT_VIDEO_UPDATE_URL stays good. */
    private static final long URL_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    private ShortRoutes() {
    }

    static void register(StubServer s) {
        // SHORT_VIDEO_RECOMMEND_LOGOUT and SHORT_VIDEO_RECOMMEND: the clips the caller has been handed
        // least often, most liked first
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
        registerMe(s);
    }

    /** The routes of the Me tab's VIP page, coin exchange, reward centre and feedback. */
    private static void registerMe(StubServer s) {
        // VIP_SELL_LIST: the memberships on sale
        s.route("film-passport/v1.3.0/vipSell/list", c -> c.store().objects("vipProducts"));
        // VIP_SELL_PAGE_INFO: the sales page: memberships and what the paid type includes
        s.route("film-passport/v1.3.0/vipSell/vipSellPageInfo", c -> {
            JsonObject page = new JsonObject();
            page.add("products", StubServer.GSON.toJsonTree(c.store().objects("vipProducts")));
            page.add("permissions", StubServer.GSON.toJsonTree(StartRoutes.where(c.store().objects("vipPermissions"), "vipType", "1")));
            return page;
        });
        // IS_VIP_PREMIUM_PRO: nothing here grants VIP
        s.route("film-passport/v1.3.0/user/isPremiumPro", c -> {
            c.requireUser();
            return false;
        });
        // VIP_PRO_ORDER_BUY_VIP_PRO and GOLD_EXCHANGE_BUY_VIP_PRODUCT: no purchase, by money or coins, goes through
        s.route("film-passport/v1.3.0/order/buyVipPro", ShortRoutes::refusePurchase);
        s.route("film-passport/v1.7.0/order/buyVipProduct", ShortRoutes::refusePurchase);
        // GOLD_EXCHANGE_PRODUCT: the membership coins are exchanged for
        s.route("film-passport/v1.7.1/vipSell/getGoldExchangeProduct", c ->
                c.store().objects("vipProducts").stream().filter(p -> p.has("goldCoinExchangePrice")).findFirst().map(p -> {
                    JsonObject product = new JsonObject();
                    StartRoutes.copy(p, product, "id", "months", "goldCoinExchangePrice");
                    return product;
                }).orElse(null));
        // GET_USER_BALANCE: the coins the user's completed reward tasks earned
        s.route("film-api/v1.7.1/yowin/coins/getBalance", c -> {
            c.requireUser();
            String owner = c.owner();
            long amount = c.store().saved("taskDone").stream().filter(t -> t.get("owner").getAsString().equals(owner))
                    .mapToLong(t -> t.get("coins").getAsLong()).sum();
            return Map.of("amount", amount);
        });
        // REWARD_CENTER_TASK_COMPLETED (check-in and the other tasks) and REWARD_CENTER_TASK_VIDEO_ADS:
        // a task pays its coins up to its times a day, per user
        s.route("film-task/v1.2.0/task/completed", c -> completeTask(c, task(c, "id", c.require("taskId"))));
        s.route("film-task/v1.3.0/task/watchAdVideoComplete", c -> completeTask(c, task(c, "type", "watch_ad")));
        // REWARD_CENTER_TASK_PUSH: the push the user asked for, kept
        s.route("film-task/v1.2.0/task/sendPushMessage", c -> {
            JsonObject message = new JsonObject();
            message.add("uid", c.requireUser().get("uid"));
            message.addProperty("time", System.currentTimeMillis());
            c.store().save("pushMessage", message);
            return null;
        });
        // SHARE_STATISTICAL: a number for each share, to count who opens it
        s.route("film-passport/v1.2.0/share/getShareId", c ->
                String.valueOf(c.store().save("share", StartRoutes.record(c, "movieId", "shareType", "type"))));
        // QUESTION and QUESTION1: feedback with its screenshots' names, from a user or a device
        s.route("film-api/v0.4/userfeedback/createFeedback", c -> {
            c.requireUser();
            return feedback(c);
        });
        s.route("film-api/v1.1.0/userfeedback/createFeedbackByNoLogin", ShortRoutes::feedback);
        // SHORT_VIDEO_REPORT: a reason from the report categories and what is wrong with the clip
        s.route("film-sv-vod/v1.1.0/report/sv", c -> {
            c.requireUser();
            if (c.store().find("reportCategories", "id", c.require("categoryId")) == null) {
                throw new ApiError(400, "No such report category");
            }
            JsonObject record = c.body().deepCopy();
            record.add("targetId", clipById(c, c.requireLong("targetId")).get("vid"));
            record.addProperty("owner", c.owner());
            c.store().save("svReport", record);
            return null;
        });
    }

    private static Object refusePurchase(Call c) {
        c.requireUser();
        throw new ApiError(403, "Purchases are not available");
    }

    private static JsonObject task(Call c, String key, String value) {
        JsonObject task = c.store().find("rewardTasks", key, value);
        if (task == null) throw new ApiError(404, "Task not found");
        return task;
    }

    private static Object completeTask(Call c, JsonObject task) {
        String owner = "user:" + c.requireUser().get("uid").getAsString();
        String day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString();
        String id = task.get("id").getAsString();
        long today = c.store().saved("taskDone").stream().filter(t -> t.get("owner").getAsString().equals(owner)
                && t.get("taskId").getAsString().equals(id) && t.get("day").getAsString().equals(day)).count();
        if (today >= task.get("timesPerDay").getAsInt()) throw new ApiError(409, "Task already done today");
        JsonObject done = new JsonObject();
        done.addProperty("owner", owner);
        done.addProperty("taskId", id);
        done.addProperty("day", day);
        done.add("coins", task.get("coins"));
        c.store().save("taskDone", done);
        return null;
    }

    private static Object feedback(Call c) {
        c.require("content");
        String contact = c.require("contact");
        if (!contact.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Not an e-mail address");
        JsonObject record = c.body().deepCopy();
        record.addProperty("owner", c.owner());
        c.store().save("feedback", record);
        return null;
    }

    private static List<JsonObject> recommend(Call c) {
        String owner = c.owner();
        Map<Long, Long> handed = c.store().saved("svHanded").stream()
                .filter(r -> r.get("owner").getAsString().equals(owner))
                .collect(Collectors.groupingBy(r -> r.get("vid").getAsLong(), Collectors.counting()));
        List<JsonObject> out = new ArrayList<>();
        c.store().objects("shortVideos").stream()
                .sorted(Comparator.comparing((JsonObject v) -> handed.getOrDefault(v.get("vid").getAsLong(), 0L))
                        .thenComparing(v -> -likes(v)))
                .limit(FEED_BATCH).forEach(clip -> {
                    JsonObject record = new JsonObject();
                    record.add("vid", clip.get("vid"));
                    record.addProperty("owner", owner);
                    c.store().save("svHanded", record);
                    out.add(videoData(c, clip));
                });
        return out;
    }

    private static long likes(JsonObject clip) {
        return clip.get("likes").getAsLong();
    }

    private static JsonObject clip(Call c) {
        return clipById(c, c.requireLong("vid"));
    }

    private static JsonObject clipById(Call c, long vid) {
        JsonObject clip = c.store().find("shortVideos", "vid", String.valueOf(vid));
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
        JsonObject author = c.store().find("users", "email", clip.get("author").getAsString());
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
