// Stand-in for the host's net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

/** Runs its suppliers, in the order they were given, when the launcher fires registration. */
public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(Registry.byKey(key), namespace); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> entry = new RegistryObject<>(Identifier.fromNamespaceAndPath(namespace, name), supplier);
        // This stub has no duplicate-name check, whereas Forge's DeferredRegister throws
        // IllegalArgumentException for a repeated name.
        entries.add(entry);
        return entry;
    }

    public void register(BusGroup bus) {
        bus.registration.add(() -> entries.forEach(entry -> registry.register(entry.getId(), entry.create())));
    }
}
