// Stand-in for NeoForge's ParallelDispatchEvent: a setup event whose enqueued work runs after it.
package net.neoforged.fml.event.lifecycle;

import java.util.*;
import net.neoforged.bus.api.*;

public abstract class ParallelDispatchEvent extends Event {
    public final List<Runnable> queued = new ArrayList<>();

    public void enqueueWork(Runnable work) { queued.add(work); }
}
