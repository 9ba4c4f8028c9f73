package com.cydezo.module.live_room.controller.red_packet;

/**
 * Contract of a room's red packets.
 */
public interface RedPacketContract {
    interface RedPacketView {
        /** Sets the red packets up once the room shows its first frame. */
        void initRedPacket();

        /** Offers the user to send a red packet. */
        void showSendRedPacket();
    }
}
