/*
 * Client entry point that registers the client-side packet receivers when the client side of the
 * mod initializes.
 */
package com.calrorio.easynpc.x.ftb.quests.compat.client;

import com.calrorio.easynpc.x.ftb.quests.compat.client.network.ModClientPackets;

import net.fabricmc.api.ClientModInitializer;

public class EasyNPCFTBQuestsCompatClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ModClientPackets.registerClientReceivers();
    }
}
