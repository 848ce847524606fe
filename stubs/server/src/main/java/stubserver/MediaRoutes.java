// Stand-in for the app's media servers: answers the media/… addresses data.json names with
// media made here. A playlist (.m3u8) is a minute of HLS in MPEG-TS segments of plain MPEG-2 video
// frames (no picture data, no sound); an .mp4 address gets the same minute in one MPEG-TS file; a
// subtitle (.srt) shows the lines of the data's subtitle with that address in turn, one every five seconds.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every answer from bytes built in memory, chosen by the last part of the path. A .m3u8
 * name comes first and lists segments base-0.ts to base-11.ts. A base-N.ts name with N below 12
 * gets frames 25N to 25N+24, and .mp4 gets all 300 frames. A .srt name is matched by scanning the
 * store's films, seasons, episodes and subtitles. Any other name, an unknown subtitle or a segment
 * number of 12 or more gets a 404 with no body. Each stream starts with one PAT and one PMT
 * packet, then puts each frame in a single 188-byte packet. Continuity counters are kept per table
 * in the counters array, and timestamps run 90000 + 18000 × frame.
 */
final class MediaRoutes implements HttpHandler {
    private static final int SEGMENTS = 12;
    private static final int SEGMENT_SECONDS = 5;
    private static final int FPS = 5;
    private static final int VIDEO_PID = 0x100;
    private static final int PMT_PID = 0x1000;
    private static final Pattern SEGMENT = Pattern.compile("(.*)-(\\d+)\\.ts");

    private final Store store;

    MediaRoutes(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        Matcher segment = SEGMENT.matcher(name);
        byte[] body = null;
        String type = "video/mp2t";
        if (name.endsWith(".m3u8")) {
            body = playlist(name.substring(0, name.length() - 5)).getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (segment.matches() && Integer.parseInt(segment.group(2)) < SEGMENTS) {
            int first = Integer.parseInt(segment.group(2)) * SEGMENT_SECONDS * FPS;
            body = transportStream(first, first + SEGMENT_SECONDS * FPS);
        } else if (name.endsWith(".mp4")) {
            body = transportStream(0, SEGMENTS * SEGMENT_SECONDS * FPS);
        } else if (name.endsWith(".srt")) {
            body = subtitle(path);
            type = "application/x-subrip";
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String playlist(String name) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int i = 0; i < SEGMENTS; i++) {
            m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(name).append('-').append(i).append(".ts\n");
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The subtitle whose address ends with [path], as SubRip: its lines in turn, each from second 5i+1 to 5i+5. */
    private byte[] subtitle(String path) {
        for (JsonObject film : store.objects("films")) {
            for (JsonElement season : film.getAsJsonArray("seasons")) {
                if (!season.getAsJsonObject().has("episodes")) continue;
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (!episode.getAsJsonObject().has("subtitles")) continue;
                    for (JsonElement s : episode.getAsJsonObject().getAsJsonArray("subtitles")) {
                        JsonObject sub = s.getAsJsonObject();
                        if (!sub.get("url").getAsString().endsWith("}" + path)) continue;
                        StringBuilder srt = new StringBuilder();
                        int lines = sub.has("lines") ? sub.getAsJsonArray("lines").size() : 0;
                        for (int i = 0; lines > 0 && i < SEGMENTS * SEGMENT_SECONDS / 5; i++) {
                            srt.append(i + 1).append('\n').append(time(5 * i + 1)).append(" --> ").append(time(5 * i + 5))
                                    .append('\n').append(sub.getAsJsonArray("lines").get(i % lines).getAsString()).append("\n\n");
                        }
                        return srt.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        }
        return null;
    }

    private static String time(int seconds) {
        return String.format("00:%02d:%02d,000", seconds / 60, seconds % 60);
    }

    /** MPEG-TS of frames [from, to): the program tables, then one PES packet a frame. */
    private static byte[] transportStream(int from, int to) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] counters = new int[3];
        out.writeBytes(packet(0, counters, 0, section(0x00, new byte[]{0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID})));
        out.writeBytes(packet(PMT_PID, counters, 1, section(0x02, new byte[]{(byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID,
                (byte) 0xF0, 0, 0x02, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0})));
        for (int frame = from; frame < to; frame++) {
            long pts = 90_000L + frame * 90_000L / FPS;
            byte[] es = {0, 0, 1, (byte) 0xB3, 0x14, 0x00, (byte) 0xB4, 0x13, (byte) 0xFF, (byte) 0xFF, (byte) 0xE0, 0,
                    0, 0, 1, (byte) 0xB8, 0, 0x08, 0, 0, 0, 0, 1, 0, 0, 0x0F, (byte) 0xFF, (byte) 0xF8, 0, 0, 1, 1, 0x12, 0x34};
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            pes.writeBytes(new byte[]{0, 0, 1, (byte) 0xE0, 0, (byte) (8 + es.length), (byte) 0x80, (byte) 0x80, 5,
                    (byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) (0x01 | (pts >> 14) & 0xFE),
                    (byte) (pts >> 7), (byte) (0x01 | (pts << 1) & 0xFE)});
            pes.writeBytes(es);
            out.writeBytes(packet(VIDEO_PID, counters, 2, pes.toByteArray()));
        }
        return out.toByteArray();
    }

    /** A PSI section: table id, program/stream id 1, version 0, [body], CRC. */
    private static byte[] section(int tableId, byte[] body) {
        int length = 5 + body.length + 4;
        byte[] s = new byte[3 + length];
        s[0] = (byte) tableId;
        s[1] = (byte) (0xB0 | length >> 8);
        s[2] = (byte) length;
        s[3] = 0;
        s[4] = 1;
        s[5] = (byte) 0xC1;
        System.arraycopy(body, 0, s, 8, body.length);
        int crc = crc32(s, s.length - 4);
        for (int i = 0; i < 4; i++) s[s.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
        byte[] withPointer = new byte[s.length + 1];
        System.arraycopy(s, 0, withPointer, 1, s.length);
        return withPointer;
    }

    /** One 188-byte packet starting a payload that fits in it; stuffing fills the rest. */
    private static byte[] packet(int pid, int[] counters, int counter, byte[] payload) {
        byte[] p = new byte[188];
        p[0] = 0x47;
        p[1] = (byte) (0x40 | pid >> 8);
        p[2] = (byte) pid;
        int stuffing = 184 - payload.length;
        p[3] = (byte) ((stuffing > 0 ? 0x30 : 0x10) | counters[counter]++ & 0x0F);
        int at = 4;
        if (stuffing > 0) {
            p[at++] = (byte) (stuffing - 1);
            if (stuffing > 1) p[at++] = 0;
            while (at < 4 + stuffing) p[at++] = (byte) 0xFF;
        }
        System.arraycopy(payload, 0, p, at, payload.length);
        return p;
    }

    /** CRC-32/MPEG-2 of the first [length] bytes. */
    private static int crc32(byte[] data, int length) {
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }
}
