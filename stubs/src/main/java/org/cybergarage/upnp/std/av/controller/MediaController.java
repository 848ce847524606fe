// Stand-in for MediaController of CyberGarage UPnP's AV package (not served): a control point that
// plays a media item on a renderer, resumes it and stops it through the renderer's AVTransport
// actions.
package org.cybergarage.upnp.std.av.controller;

import androidx.annotation.Nullable;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.std.av.renderer.MediaRenderer;
import org.cybergarage.upnp.std.av.server.object.item.ItemNode;
import org.cybergarage.upnp.std.av.server.object.item.ResourceNode;

public class MediaController extends ControlPoint {
    public boolean play(@Nullable Device renderer, ItemNode item) {
        ResourceNode resource = item.getFirstResource();
        if (resource == null || resource.getValue() == null) {
            return false;
        }
        Action setUri = transportAction(renderer, "SetAVTransportURI");
        if (setUri == null) {
            return false;
        }
        setUri.setArgumentValue("CurrentURI", resource.getValue());
        setUri.setArgumentValue("CurrentURIMetaData", "");
        return setUri.postControlAction() && play(renderer);
    }

    public boolean play(@Nullable Device renderer) {
        Action play = transportAction(renderer, "Play");
        if (play == null) {
            return false;
        }
        play.setArgumentValue("Speed", "1");
        return play.postControlAction();
    }

    public boolean stop(@Nullable Device renderer) {
        Action stop = transportAction(renderer, "Stop");
        return stop != null && stop.postControlAction();
    }

    @Nullable
    private static Action transportAction(@Nullable Device renderer, String name) {
        Service service = renderer == null ? null : renderer.getService(MediaRenderer.AV_TRANSPORT);
        Action action = service == null ? null : service.getAction(name);
        if (action != null) {
            action.setArgumentValue("InstanceID", "0");
        }
        return action;
    }
}
