package com.cydezo.module.live_room.controller.lotto;

/**
 * Contract of a room's lotto.
 */
public interface LottoContract {
    interface LottoView {
        /** Sets the lotto up once the room shows its first frame. */
        void initLotto();

        /** A danmu may have taken part in the lotto. */
        void notifyLotto();
    }
}
