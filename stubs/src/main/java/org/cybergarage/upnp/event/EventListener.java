// Stand-in for EventListener of CyberGarage UPnP (not served).
package org.cybergarage.upnp.event;

public interface EventListener {
    void eventNotifyReceived(String uuid, long seq, String varName, String value);
}
