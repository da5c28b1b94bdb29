/*
 * Builds the fixed list of plans, in the order that MidaNoHelper registers and dispatches them.
 */
package app.push3;

import org.cocos2dx.javascript.model.push.PushActiveUser3;
import org.cocos2dx.javascript.model.push.TodayRecallPush;

public abstract class MidaNoFactory {

    public static BaseMidaNo[] createPlans() {
        return new BaseMidaNo[]{
            new PushActiveUser3(),
            new TodayRecallPush(),
        };
    }

}
