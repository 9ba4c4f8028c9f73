package com.dravavik.live.tv.model;

/**
 * The result of a room's lotto.
 */
public class RoomLottoResultModel {
}
