/*
 * Declares one deferred menu type, mimic_pack, whose menus are built by MimicPackMenu's
 * constructor. It exists only after register attaches MENUS to the bus.
 */
package dev.milavia.mimicecology.registry;

import dev.milavia.mimicecology.menu.MimicPackMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "mimicecology");
    /**
     * IForgeMenuType.create passes the client-side constructor the extra data buffer sent when the
     * server opens the menu.
     */
    public static final RegistryObject<MenuType<MimicPackMenu>> MIMIC_PACK = MENUS.register("mimic_pack",
            () -> IForgeMenuType.create(MimicPackMenu::new));

    public static void register(BusGroup bus) { MENUS.register(bus); }
    private ModMenus() {}
}
