// Stand-in for the app's server, which can't be had: the live rooms' chat. The app's broker (EMQX) is
// replaced by the served Moquette MQTT broker, run in this process on 127.0.0.1 and a free port
// (telemetry, persistence and websocket off). IM_INFO (api/LiveTVService.kt getImInfo) hands out its
// address and a login issued for the caller (ImInfoBean); when a client subscribes to live/{matchId},
// the match's chat lines from data.json ("liveChats") and the comments users saved on the match are
// published to it as ImMessageBean, one a second, as a live room's lines come.
package stubserver;

import com.google.gson.JsonObject;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class LiveChat {
    private final Store store;
    private final Map<String, String> logins = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pacer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-live-chat");
        t.setDaemon(true);
        return t;
    });
    /** This server's address as the app reached it, for the "{base}" of the data's links. */
    private volatile String base;
    private Server broker;
    private int port;

    private LiveChat(Store store) {
        this.store = store;
    }

    static LiveChat register(StubServer s) {
        LiveChat chat = new LiveChat(s.store());
        // IM_INFO: the broker's address and a login for this caller
        s.route("film-im-emqx/v1.1.0/message/getLoginInfo", c -> {
            chat.start();
            chat.base = "http://" + c.host + "/";
            String user = c.owner();
            String password = UUID.randomUUID().toString();
            chat.logins.put(user, password);
            JsonObject info = new JsonObject();
            info.addProperty("clientId", user + "-" + UUID.randomUUID());
            info.addProperty("ip", "127.0.0.1");
            info.addProperty("port", chat.port);
            info.addProperty("userName", user);
            info.addProperty("password", password);
            info.addProperty("muteExpireTime", "");
            return info;
        });
        return chat;
    }

    private synchronized void start() {
        if (broker != null) return;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("allow_anonymous", "false");
        Server server = new Server();
        try {
            server.startServer(new MemoryConfig(config), List.of(new AbstractInterceptHandler() {
                @Override
                public String getID() {
                    return "stub-live-chat";
                }

                @Override
                public void onSubscribe(InterceptSubscribeMessage msg) {
                    String topic = msg.getTopicFilter();
                    if (topic.startsWith("live/")) publish(topic, topic.substring("live/".length()));
                }

                @Override
                public void onSessionLoopError(Throwable error) {
                    error.printStackTrace();
                }
            }), null, (clientId, user, password) -> user != null && password != null
                    && new String(password, StandardCharsets.UTF_8).equals(logins.get(user)), null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        broker = server;
    }

    /** The match's chat lines, then the comments saved on it, oldest first. */
    private void publish(String topic, String matchId) {
        List<JsonObject> lines = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject line : StartRoutes.where(store.objects("liveChats"), "matchId", matchId)) {
            JsonObject user = store.find("users", "email", line.get("userEmail").getAsString());
            JsonObject message = new JsonObject();
            message.addProperty("type", 1);
            if (user != null) {
                message.add("uid", user.get("uid"));
                message.add("nickname", user.get("nickName"));
                message.add("userImg", user.get("userImg"));
            }
            message.add("content", line.get("content"));
            message.addProperty("time", now - line.get("secondsAgo").getAsLong() * 1000);
            lines.add(message);
        }
        for (JsonObject comment : store.saved("sportComment")) {
            if (!matchId.equals(comment.get("targetId").getAsString())) continue;
            JsonObject message = new JsonObject();
            message.addProperty("type", 1);
            StartRoutes.copy(comment, message, "uid", "nickname", "userImg", "content");
            message.add("time", comment.get("deployDate"));
            lines.add(message);
        }
        Server server = broker;
        for (int i = 0; i < lines.size(); i++) {
            String payload = StubServer.GSON.toJson(lines.get(i)).replace("{base}", base);
            pacer.schedule(() -> server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                    .qos(MqttQoS.AT_MOST_ONCE).payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(),
                    "stub-server"), i + 1L, TimeUnit.SECONDS);
        }
    }

    synchronized void stop() {
        pacer.shutdownNow();
        if (broker != null) broker.stopServer();
        broker = null;
    }
}
