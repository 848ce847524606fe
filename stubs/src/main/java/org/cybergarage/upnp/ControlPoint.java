// Stand-in for ControlPoint of CyberGarage UPnP (not served). No network is searched: a search finds
// the one local MediaRenderer, reported to the search-response and device-change listeners, and its
// state changes reach the event listeners.
package org.cybergarage.upnp;

import androidx.annotation.Nullable;

import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.device.SearchResponseListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.upnp.std.av.renderer.MediaRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private final List<NotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private final List<SearchResponseListener> searchResponseListeners = new CopyOnWriteArrayList<>();
    private final List<DeviceChangeListener> deviceChangeListeners = new CopyOnWriteArrayList<>();
    private final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<Device> devices = new CopyOnWriteArrayList<>();
    @Nullable
    private MediaRenderer renderer;

    /**
     * Opens no socket: the first call makes the local renderer and passes its alive notice
     * straight to the notify listeners, unlike CyberGarage, which binds SSDP and HTTP servers.
     */
    public boolean start() {
        if (renderer == null) {
            renderer = new MediaRenderer(this::eventNotifyReceived);
        }
        SSDPPacket alive = new SSDPPacket(renderer.getUDN());
        for (NotifyListener listener : notifyListeners) {
            listener.deviceNotifyReceived(alive);
        }
        return true;
    }

    /** Ends the search; as CyberGarage's stop, the devices found stay known, so actions still reach them. */
    public boolean stop() {
        return true;
    }

    /**
     * Blocks 200 ms, then calls the listeners on this thread; CyberGarage's search sends an
     * M-SEARCH and returns, with answers coming on its own threads.
     */
    public void search() {
        if (renderer == null) {
            return;
        }
        try {
            // The renderer answers the M-SEARCH after a network round trip.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            return;
        }
        SSDPPacket response = new SSDPPacket(renderer.getUDN());
        for (SearchResponseListener listener : searchResponseListeners) {
            listener.deviceSearchResponseReceived(response);
        }
        if (!devices.contains(renderer)) {
            devices.add(renderer);
            for (DeviceChangeListener listener : deviceChangeListeners) {
                listener.deviceAdded(renderer);
            }
        }
    }

    @Nullable
    public Device getDevice(String name) {
        for (Device device : devices) {
            if (device.isDevice(name)) {
                return device;
            }
        }
        return null;
    }

    public void addNotifyListener(NotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void addSearchResponseListener(SearchResponseListener listener) {
        searchResponseListeners.add(listener);
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        deviceChangeListeners.add(listener);
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    private void eventNotifyReceived(String uuid, long seq, String varName, String value) {
        for (EventListener listener : eventListeners) {
            listener.eventNotifyReceived(uuid, seq, varName, value);
        }
    }
}
