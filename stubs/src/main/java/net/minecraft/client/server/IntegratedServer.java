// Stand-in for the host's net.minecraft.client.server.IntegratedServer.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public final class IntegratedServer extends MinecraftServer {}
