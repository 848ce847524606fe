// Stand-in for the app's server, which can't be had: the files beside its API — images (img/*, each a
// small PNG of one solid colour taken from its name), the web pages the data links to (h5/*, a plain page
// titled as the data names it) and the app update's package (download/*.apk, for a version the data lists).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Raw;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class WebRoutes {
    private WebRoutes() {
    }

    /** Side of the placeholder images, in pixels. */
    private static final int SIDE = 16;

    static void register(StubServer s) {
        s.route("img/*", c -> {
            String name = name(c);
            if (!name.matches(".+\\.(png|jpe?g|webp)")) throw new ApiError(404, "not an image: " + name);
            return new Raw("image/png", png(0xFF000000 | (name.hashCode() & 0x7F7F7F) + 0x404040));
        });
        s.route("h5/*", c -> {
            String name = name(c);
            String title = label(c.store(), Pattern.compile(".*\\bh5/" + Pattern.quote(name) + "([?#].*)?"));
            if (title == null) throw new ApiError(404, "no such page: " + name);
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h1>" + title + "</h1></body></html>";
            return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
        s.route("download/*", c -> {
            String name = name(c);
            boolean listed = c.store().objects("versions").stream().anyMatch(v -> v.has("downloadUrl")
                    && v.get("downloadUrl").getAsString().endsWith("download/" + name));
            if (!listed || !name.endsWith(".apk")) throw new ApiError(404, "no such file: " + name);
            // An empty zip archive: an APK is a zip, and nothing here installs it.
            byte[] zip = new byte[22];
            ByteBuffer.wrap(zip).putInt(0x504B0506);
            return new Raw("application/vnd.android.package-archive", zip);
        });
    }

    private static String name(StubServer.Call c) {
        return c.path.substring(c.path.lastIndexOf('/') + 1);
    }

    /** The remark, title or name of the first data object holding a value that matches the address. */
    private static String label(Store store, Pattern address) {
        return label(store.root(), address);
    }

    private static String label(JsonElement e, Pattern address) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                String found = label(item, address);
                if (found != null) return found;
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : o.entrySet()) {
                JsonElement v = field.getValue();
                if (v.isJsonPrimitive() && address.matcher(v.getAsString()).matches()) {
                    for (String key : new String[]{"remark", "title", "name"}) {
                        if (o.has(key) && o.get(key).isJsonPrimitive()) return o.get(key).getAsString();
                    }
                }
                String found = label(v, address);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A PNG of SIDE x SIDE pixels, all of one colour (0xAARRGGBB). */
    private static byte[] png(int argb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < SIDE; y++) {
            raw.write(0);
            for (int x = 0; x < SIDE; x++) {
                raw.write(argb >> 16 & 0xFF);
                raw.write(argb >> 8 & 0xFF);
                raw.write(argb & 0xFF);
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            raw.writeTo(z);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(SIDE).putInt(SIDE).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(head);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
