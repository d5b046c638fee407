/*
 * Client-only entry point that tells the client packet code whether the current server connection
 * has registered a given channel.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.neoforge;

import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = "easynpc_ftbq_compat", dist = Dist.CLIENT)
public class EasyNPCFTBQuestsCompatNeoForgeClient {
  public EasyNPCFTBQuestsCompatNeoForgeClient() {
    // When there is no connection, such as at the title screen, the test returns false, so nothing
    // is reported as accepted.
    ModClientPackets.setServerAccepts(type -> {
      ClientPacketListener listener = Minecraft.getInstance().getConnection();
      return listener != null && listener.hasChannel(type);
    });
  }
}
