// Stand-in for the app's server, which can't be had: the signed-in user's own account — completing and
// editing the profile (with invitation codes), the personal home page (watch history, library, liked films,
// follows and fans) and which of its lists others may see, and deleting the account (by the code sent to its
// phone, or by typing its e-mail address), after which the user is gone.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer s) {
        // UPDATE_MSER_MSG: nickname, gender, age and an invitation code, each only when sent; checked before any is kept
        s.route("film-passport/v1.1/user/updateUserProfile", c -> {
            JsonObject user = c.requireUser();
            String nickname = c.param("nickname");
            if (nickname != null) {
                nickname = nickname.trim();
                if (nickname.isEmpty() || nickname.length() > 26) throw new ApiError(400, "A nickname has 1 to 26 characters");
            }
            String gender = c.param("gender");
            if (gender != null && !gender.matches("[0-3]")) throw new ApiError(400, "Unknown gender");
            String age = c.param("age");
            if (age != null && !age.isBlank() && !age.trim().matches("\\d{1,3}")) throw new ApiError(400, "Please enter a valid age");
            String invitation = c.param("invitationCode");
            JsonObject inviter = null;
            if (invitation != null && !invitation.isBlank()) {
                if (user.has("invitedBy")) throw new ApiError(400, "An invitation code was already entered");
                inviter = c.store().find("invitationCodes", "code", invitation.trim().toUpperCase());
                if (inviter == null) throw new ApiError(400, "Invalid invitation code");
                if (inviter.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                    throw new ApiError(400, "You can't use your own invitation code");
                }
            }
            if (nickname != null) user.addProperty("nickName", nickname);
            if (gender != null) user.addProperty("gender", Integer.parseInt(gender));
            if (age != null && !age.isBlank()) user.addProperty("age", Integer.parseInt(age.trim()));
            if (inviter != null) user.add("invitedBy", inviter.get("uid"));
            user.addProperty("userInfoIsInitialized", 1);
            return null;
        });
        // SKIP_USER_MESSAGE: the profile counts as completed without changes
        s.route("film-passport/v1.1/user/skipSetUserInitProfile", c -> {
            c.requireUser().addProperty("userInfoIsInitialized", 1);
            return null;
        });
        // USER_INVITATION_CODE: the invitation code of the user who referred this install
        s.route("film-passport/v1.2/user/getUserInvitationCode", c -> {
            JsonObject code = c.store().find("invitationCodes", "uid", c.require("uid"));
            if (code == null) throw new ApiError(404, "No invitation code for this user");
            return code.get("code").getAsString();
        });

        // QUERY_PERSONAL_MSG (GET without login, POST with): a user's card on the personal home page
        s.route("film-passport/v0.1/user/getLiteUser", c -> liteUser(c, user(c, c.require("uid"))));
        // PERSONAL_HISTORY_LIST, PERSONAL_LIB_LIST and PERSONAL_LIKE_LIST: a user's lists, empty where the
        // owner keeps one from others
        s.route("film-api/v0.1/watchHistory/otherUserlist", c -> shown(c, "watchHistoryPower", uid -> history(c, uid)));
        s.route("film-api/v0.1/movielibrary/otherUserlist", c -> shown(c, "movieLibraryPower",
                uid -> new ArrayList<>(c.store().library("user:" + uid))));
        s.route("film-api/v0.1/movie/likeList", c -> shown(c, "likeMoviePower", uid -> marked(c.store(), "user:" + uid, 1)));
        // PERSONAL_FILM_LIKE, PERSONAL_FILM_LIKE_HATE, PERSONAL_FILM_LIKE_CANCEL and PERSONAL_FILM_LIKE_STATE:
        // a film liked (1) or disliked (2) by the caller, or neither (0)
        s.route("film-api/v0.1/movie/like", c -> mark(c, 1));
        s.route("film-api/v0.1/movie/hate", c -> mark(c, 2));
        s.route("film-api/v0.1/movie/cancelMark", c -> mark(c, 0));
        s.route("film-api/v0.1/movie/isLike", c -> marks(c.store(), c.owner()).getOrDefault(c.requireLong("movieId"), 0));
        // PERSONAL_SETTING_HISTORY, PERSONAL_SETTING_LIKE and PERSONAL_SETTING_LIB: 1 shows the list to others, 0 hides it
        s.route("film-passport/v0.1/userSecrecyConfig/setWatchHistoryPower", c -> power(c, "watchHistoryPower"));
        s.route("film-passport/v0.1/userSecrecyConfig/setLikeMoviePower", c -> power(c, "likeMoviePower"));
        s.route("film-passport/v0.1/userSecrecyConfig/setMovieLibraryPower", c -> power(c, "movieLibraryPower"));
        // PERSONAL_ATTENTION: follow (1) or unfollow (0) another user
        s.route("film-passport/v0.4/attentions", c -> {
            String me = c.requireUser().get("uid").getAsString();
            String other = user(c, c.require("attentionUid")).get("uid").getAsString();
            if (other.equals(me)) throw new ApiError(400, "You can't follow yourself");
            String status = c.require("status");
            if (!status.equals("0") && !status.equals("1")) throw new ApiError(400, "status is 0 or 1");
            JsonObject record = new JsonObject();
            record.addProperty("uid", me);
            record.addProperty("attentionUid", other);
            record.addProperty("status", Integer.parseInt(status));
            c.store().save("follow", record);
            return null;
        });
        // USER_ATTENTIONS and USER_FANS: the caller's; PERSONAL_ATTENTIONS and PERSONAL_FANS: another user's
        s.route("film-passport/v0.4/followedList", c -> c.page(cards(c, followed(c.store(), c.requireUser().get("uid").getAsString()))));
        s.route("film-passport/v0.4/fansList", c -> c.page(cards(c, fans(c.store(), c.requireUser().get("uid").getAsString()))));
        s.route("film-passport/v0.4/othersFollowedList", c -> c.page(cards(c, followed(c.store(), user(c, c.require("uid")).get("uid").getAsString()))));
        s.route("film-passport/v0.4/othersFansList", c -> c.page(cards(c, fans(c.store(), user(c, c.require("uid")).get("uid").getAsString()))));

        // LOG_OFF_CODE: a code to the account's phone; LOG_OFF: that code deletes the account
        s.route("film-passport/v1.1/user/sendSmsLogoutCode", c -> {
            JsonObject user = c.requireUser();
            if (!user.has("mobile")) throw new ApiError(400, "This account has no phone number");
            MineRoutes.issueCode(c.store(), "logOffCode", user.get("uid").getAsString(),
                    "log-off code for " + user.get("mobile").getAsString());
            return null;
        });
        s.route("film-passport/v1.1/user/logoutForSms", c -> {
            JsonObject user = c.requireUser();
            MineRoutes.checkCode(c.store(), "logOffCode", user.get("uid").getAsString(), c.require("code"));
            return logOff(c, user);
        });
        // LOGOUT_EMAIL: the account's own e-mail address, typed again, deletes it
        s.route("film-passport/v1.3.0/user/logoutForEmail", c -> {
            JsonObject user = c.requireUser();
            String email = c.require("email").trim();
            if (!user.has("email") || !user.get("email").getAsString().equalsIgnoreCase(email)) {
                throw new ApiError(400, "This is not the e-mail address of your account");
            }
            return logOff(c, user);
        });
    }

    /** The user of a uid, or 404. */
    private static JsonObject user(Call c, String uid) {
        JsonObject user = c.store().find("users", "uid", uid);
        if (user == null) throw new ApiError(404, "User not found");
        return user;
    }

    private static JsonObject liteUser(Call c, JsonObject user) {
        String uid = user.get("uid").getAsString();
        JsonObject out = new JsonObject();
        out.add("uid", user.get("uid"));
        out.add("nickname", user.get("nickName"));
        StartRoutes.copy(user, out, "userImg");
        out.addProperty("signature", user.has("signature") ? user.get("signature").getAsString() : "");
        out.addProperty("fansCount", fans(c.store(), uid).size());
        out.addProperty("followedCount", followed(c.store(), uid).size());
        JsonObject me = c.user();
        if (me != null && !me.get("uid").getAsString().equals(uid)) {
            out.addProperty("attention", followed(c.store(), me.get("uid").getAsString()).contains(uid));
        }
        return out;
    }

    /** Whether a user shows a list to others: 1 (shown) unless set to 0. */
    private static boolean shows(JsonObject user, String power) {
        JsonObject config = user.getAsJsonObject("userSecrecyConfig");
        return config == null || !config.has(power) || config.get(power).getAsInt() == 1;
    }

    /** A page of a user's films; another user's list the owner hides comes back empty. */
    private static JsonObject shown(Call c, String power, java.util.function.Function<String, List<Long>> films) {
        JsonObject owner = user(c, c.require("uid"));
        String uid = owner.get("uid").getAsString();
        JsonObject me = c.user();
        boolean self = me != null && me.get("uid").getAsString().equals(uid);
        List<Long> ids = self || shows(owner, power) ? films.apply(uid) : List.of();
        return c.page(ids.stream().map(c.store()::film).filter(java.util.Objects::nonNull).map(f -> {
            JsonObject card = StartRoutes.filmCard(c.store(), f);
            JsonObject out = new JsonObject();
            out.add("id", f.get("id"));
            out.add("movieId", f.get("id"));
            out.addProperty("score", f.get("score").getAsString());
            StartRoutes.copy(card, out, "title", "movieType", "memberLevel", "coverHorizontalImage",
                    "coverVerticalImage", "totalNumber", "updateNumber");
            return out;
        }).collect(Collectors.toList()));
    }

    /** A user's watched films, last watched first. */
    private static List<Long> history(Call c, String uid) {
        List<JsonObject> all = new ArrayList<>(c.store().objects("watchHistory"));
        all.addAll(c.store().saved("watchHistory"));
        String owner = "user:" + uid;
        Set<Long> out = new LinkedHashSet<>();
        all.stream().filter(h -> !h.has("removed"))
                .filter(h -> (h.has("owner") ? h.get("owner").getAsString() : "user:" + h.get("uid").getAsString()).equals(owner))
                .sorted(Comparator.comparing((JsonObject h) -> h.get("savedAt").getAsLong()).reversed())
                .forEach(h -> out.add(h.get("mid").getAsLong()));
        return new ArrayList<>(out);
    }

    /** The owner's marks by film: 1 liked, 2 disliked; the latest mark of a film counts. */
    private static Map<Long, Integer> marks(Store store, String owner) {
        Map<Long, Integer> out = new LinkedHashMap<>();
        for (JsonObject r : store.saved("filmMark")) {
            if (!r.get("owner").getAsString().equals(owner)) continue;
            long id = r.get("movieId").getAsLong();
            out.remove(id);
            if (r.get("mark").getAsInt() != 0) out.put(id, r.get("mark").getAsInt());
        }
        return out;
    }

    /** The owner's films with a mark, latest first. */
    private static List<Long> marked(Store store, String owner, int mark) {
        List<Long> out = marks(store, owner).entrySet().stream().filter(e -> e.getValue() == mark)
                .map(Map.Entry::getKey).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return out;
    }

    private static Object mark(Call c, int mark) {
        c.requireUser();
        JsonObject record = new JsonObject();
        record.addProperty("owner", c.owner());
        record.addProperty("movieId", StartRoutes.film(c, c.requireLong("movieId")).get("id").getAsLong());
        record.addProperty("mark", mark);
        c.store().save("filmMark", record);
        return null;
    }

    private static Object power(Call c, String power) {
        JsonObject user = c.requireUser();
        String status = c.require("status");
        if (!status.equals("0") && !status.equals("1")) throw new ApiError(400, "status is 0 or 1");
        if (!user.has("userSecrecyConfig")) user.add("userSecrecyConfig", new JsonObject());
        user.getAsJsonObject("userSecrecyConfig").addProperty(power, Integer.parseInt(status));
        return null;
    }

    /** Who follows whom: the data file's follows, then each follow or unfollow since, in order. */
    private static Set<List<String>> follows(Store store) {
        Set<List<String>> out = new LinkedHashSet<>();
        for (JsonObject f : store.objects("follows")) out.add(List.of(f.get("uid").getAsString(), f.get("attentionUid").getAsString()));
        for (JsonObject f : store.saved("follow")) {
            List<String> pair = List.of(f.get("uid").getAsString(), f.get("attentionUid").getAsString());
            out.remove(pair);
            if (f.get("status").getAsInt() == 1) out.add(pair);
        }
        out.removeIf(p -> store.find("users", "uid", p.get(0)) == null || store.find("users", "uid", p.get(1)) == null);
        return out;
    }

    private static List<String> followed(Store store, String uid) {
        return follows(store).stream().filter(p -> p.get(0).equals(uid)).map(p -> p.get(1)).collect(Collectors.toList());
    }

    private static List<String> fans(Store store, String uid) {
        return follows(store).stream().filter(p -> p.get(1).equals(uid)).map(p -> p.get(0)).collect(Collectors.toList());
    }

    private static List<JsonObject> cards(Call c, List<String> uids) {
        return uids.stream().map(uid -> liteUser(c, user(c, uid))).collect(Collectors.toList());
    }

    /** Deletes the account: it can no longer log in or be found, and its devices are logged out. */
    private static Object logOff(Call c, JsonObject user) {
        JsonObject record = new JsonObject();
        record.add("uid", user.get("uid"));
        record.addProperty("time", System.currentTimeMillis());
        c.store().save("logOff", record);
        c.store().removeUser(user);
        return null;
    }
}
