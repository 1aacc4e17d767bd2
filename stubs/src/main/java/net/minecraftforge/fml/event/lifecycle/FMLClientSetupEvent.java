// Stand-in for the host's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class FMLClientSetupEvent {
    public final List<Runnable> work = new ArrayList<>();

    /**
     * This stub only queues the work and returns nothing, whereas Forge's enqueueWork returns a
     * CompletableFuture.
     */
    public void enqueueWork(Runnable runnable) { work.add(runnable); }
}
