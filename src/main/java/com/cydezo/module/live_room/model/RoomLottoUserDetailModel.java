package com.cydezo.module.live_room.model;

/**
 * What the user took part in of a room's lotto.
 */
public class RoomLottoUserDetailModel {
}
