// Stand-in for MediaRenderer of CyberGarage UPnP's AV package (not served): the one local renderer
// the control point finds. Its AVTransport service takes a media URL and plays, pauses, seeks and
// stops it, reporting the transport state, the track's duration (read from the media: an HLS playlist's
// segment lengths) and the position (which runs on while playing, up to the track's end, where it
// stops); each state change is sent as a TransportState event.
package org.cybergarage.upnp.std.av.renderer;

import android.os.SystemClock;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.event.EventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class MediaRenderer extends Device {
    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private final EventListener eventListener;
    private long eventSeq;
    private String uri = "";
    private String transportState = "NO_MEDIA_PRESENT";
    private long positionMs;
    private long durationMs;
    private long playingSince;

    public MediaRenderer(EventListener eventListener) {
        super("uuid:local-media-renderer", "Local renderer", DEVICE_TYPE);
        this.eventListener = eventListener;
        // Only AVTransport is offered, with these seven actions; CyberGarage's MediaRenderer also
        // carries RenderingControl and ConnectionManager services.
        addService(new Service(this, AV_TRANSPORT, "SetAVTransportURI", "Play", "Pause", "Stop", "Seek",
                "GetPositionInfo", "GetTransportInfo"));
    }

    @Override
    protected synchronized boolean actionControlReceived(Action action) {
        position(); // a track played to its end has stopped by now
        switch (action.getName()) {
            case "SetAVTransportURI":
                String currentUri = action.getArgumentValue("CurrentURI");
                uri = currentUri == null ? "" : currentUri;
                positionMs = 0;
                durationMs = duration(uri);
                setTransportState(uri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED");
                break;
            case "Play":
                if ("NO_MEDIA_PRESENT".equals(transportState)) {
                    return fail(action, 701, "Transition not available");
                }
                if (!"PLAYING".equals(transportState)) {
                    playingSince = SystemClock.elapsedRealtime();
                    setTransportState("PLAYING");
                }
                break;
            case "Pause":
                if (!"PLAYING".equals(transportState)) {
                    return fail(action, 701, "Transition not available");
                }
                positionMs = position();
                setTransportState("PAUSED_PLAYBACK");
                break;
            case "Stop":
                if ("NO_MEDIA_PRESENT".equals(transportState)) {
                    return fail(action, 701, "Transition not available");
                }
                positionMs = 0;
                setTransportState("STOPPED");
                break;
            case "Seek":
                long target = parseTime(action.getArgumentValue("Target"));
                // Only REL_TIME seeks are taken, and any other unit fails with 711, though
                // AVTransport also defines seek units such as ABS_TIME and TRACK_NR.
                if (!"REL_TIME".equals(action.getArgumentValue("Unit")) || target < 0) {
                    return fail(action, 711, "Illegal seek target");
                }
                positionMs = target;
                playingSince = SystemClock.elapsedRealtime();
                break;
            case "GetPositionInfo":
                action.setArgumentValue("Track", uri.isEmpty() ? "0" : "1");
                action.setArgumentValue("TrackURI", uri);
                action.setArgumentValue("TrackDuration", formatTime(durationMs));
                action.setArgumentValue("RelTime", formatTime(position()));
                break;
            case "GetTransportInfo":
                action.setArgumentValue("CurrentTransportState", transportState);
                action.setArgumentValue("CurrentTransportStatus", "OK");
                action.setArgumentValue("CurrentSpeed", "1");
                break;
            default:
                return super.actionControlReceived(action);
        }
        action.setStatus(200, "OK");
        return true;
    }

    /** The media's length: the sum of an HLS playlist's #EXTINF segment lengths; 0 if unknown. */
    private static long duration(String uri) {
        double seconds = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(uri).openStream()))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                }
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        return (long) (seconds * 1000);
    }

    /** Where play is; a track played to its end stops there. */
    private long position() {
        if (!"PLAYING".equals(transportState)) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - playingSince;
        if (durationMs > 0 && position >= durationMs) {
            positionMs = durationMs;
            setTransportState("STOPPED");
            return durationMs;
        }
        return position;
    }

    private void setTransportState(String state) {
        if (!state.equals(transportState)) {
            transportState = state;
            // The change goes straight to the control point's event listeners on the acting
            // thread, inside the synchronized action, as a bare TransportState variable; a UPnP
            // AVTransport service events only LastChange, sent as GENA NOTIFY messages to
            // subscribers.
            eventListener.eventNotifyReceived(getUDN(), eventSeq++, "TransportState", state);
        }
    }

    private static boolean fail(Action action, int code, String description) {
        action.setStatus(code, description);
        return false;
    }

    /** "H:MM:SS" (fractions of a second ignored) in milliseconds; -1 if malformed. */
    private static long parseTime(String time) {
        if (time == null) {
            return -1;
        }
        long seconds = 0;
        try {
            for (String part : time.split("\\.")[0].split(":")) {
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return seconds * 1000;
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
