package block;

import com.zaldetec.juggle.common.utils.StringUtils;

/**
 * Way numbers whose pushes are switched off: 8001 (see Push9Dispatcher.isBlockedWayNum). A blocked
 * plan sends no push task, and an FCM message carrying it is dropped as "is_remove_opewaynum".
 */
public abstract class BlockWay {

    public static boolean isBlocked(String wayNum) {
        return StringUtils.isEqual(wayNum, "8001");
    }
}
