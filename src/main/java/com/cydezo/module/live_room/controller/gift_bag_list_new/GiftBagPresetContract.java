package com.cydezo.module.live_room.controller.gift_bag_list_new;

/**
 * Contract of a room's gift bag preset: the bag made ready before it is first opened.
 */
public interface GiftBagPresetContract {
    interface GiftBagPresetManager {
        /** Makes the bag ready for the menu registered as menuClazz. */
        void preload(Class<?> menuClazz);
    }
}
