/*
 * Entry point for the compatibility mod: init() logs a startup line and then registers the EasyNPC
 * quest task type through EasyNPCIntegration.
 */
package com.calrorio.easynpc.x.ftb.quests.compat;

import com.calrorio.easynpc.x.ftb.quests.compat.integration.EasyNPCIntegration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Mod entry point; registers the EasyNPC quest task type. */
public final class EasyNPCFTBQuestsCompat {

    public static final String MOD_ID = "easynpc_ftbq_compat";
    /**
     * One shared logger, named after MOD_ID, that other classes can reach through this static
     * field.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private EasyNPCFTBQuestsCompat() {
    }

    public static void init() {
        LOGGER.info("Initializing EasyNPC x FTB Quests Compat...");
        EasyNPCIntegration.registerTaskType();
    }

}
