// Stand-in for Action of CyberGarage UPnP (not served): a control action of a service, with its
// argument values; posting it hands it to the device, which answers with output arguments and a
// status.
package org.cybergarage.upnp;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private final String name;
    private final Device device;
    private final Map<String, String> arguments = new HashMap<>();
    private UPnPStatus status = new UPnPStatus(0, "");

    Action(String name, Device device) {
        this.name = name;
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String argumentName, @Nullable String value) {
        arguments.put(argumentName, value);
    }

    public String getArgumentValue(String argumentName) {
        return arguments.get(argumentName);
    }

    public UPnPStatus getStatus() {
        return status;
    }

    public void setStatus(int code, String description) {
        status = new UPnPStatus(code, description);
    }

    public boolean postControlAction() {
        return device.actionControlReceived(this);
    }
}
