package la.shanggou.live.socket.model;

import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;

/**
 * What the room gateway's messages mean for the room's lists.
 */
public class ProtocolUtil {
    /** The level from which a user's new level is announced in the room. */
    public static final int ANNOUNCED_LEVEL = 10;

    /** A running nobility (status 1) of any rank may send noble danmu. */
    public static boolean canUseNobleDanmu(NoblemanExt nobleInfo) {
        return nobleInfo != null && nobleInfo.weight != null && nobleInfo.weight > 0
                && nobleInfo.status != null && nobleInfo.status == 1;
    }

    public static boolean isLevelUp(UserLevelUpNotify notify) {
        return notify != null && notify.level != null && notify.level >= ANNOUNCED_LEVEL;
    }

    /** A noble came into the room. */
    public static boolean isNoble(RoomJoinNotify notify) {
        return notify != null && notify.user != null && canUseNobleDanmu(notify.user.nobleInfo);
    }
}
