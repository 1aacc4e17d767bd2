/*
 * Declares a deferred creative tab in the mimicecology namespace with a translated title, the
 * royal hoard as its icon, and contents taken from ModItems.CREATIVE_ORDER. The tab only exists
 * after register attaches TABS to the bus.
 */
package dev.milavia.mimicecology.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "mimicecology");
    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("creativetab.mimicecology.main"))
            .icon(() -> ModItems.ROYAL_HOARD.get().getDefaultInstance())
            .displayItems((parameters, output) -> ModItems.CREATIVE_ORDER.forEach(entry -> output.accept(entry.get())))
            .build());

    public static void register(BusGroup bus) { TABS.register(bus); }
    private ModCreativeTabs() {}
}
