// Stand-in for the host's net.minecraftforge.eventbus.api.bus.BusGroup.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;

/** The mod bus: the registration listeners, in the order the deferred registers were attached. */
public final class BusGroup {
    public final List<Runnable> registration = new ArrayList<>();
}
