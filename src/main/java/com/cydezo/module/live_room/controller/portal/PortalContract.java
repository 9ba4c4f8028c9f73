package com.cydezo.module.live_room.controller.portal;

/**
 * Contract of a room's portals to other rooms.
 */
public interface PortalContract {
    interface PortalView {
        /** Sets the portals up once the room shows its first frame. */
        void initPortal();
    }
}
