/*
 * A lazily created singleton whose newSession builds an AdSession2 and hands it out only when it
 * is usable.
 */
package ad.session;

import ad.model.AdFormat2;

public class AdSessionFactory {
    private static AdSessionFactory instance;

    public static AdSessionFactory getInstance() {
        if (instance == null) {
            synchronized (AdSessionFactory.class) {
                if (instance == null) {
                    instance = new AdSessionFactory();
                }
            }
        }
        return instance;
    }

    private static AdSession2 createSession(String unitId, AdFormat2 adSpec, boolean enableNetTrans) {
        AdSession2 session = new AdSession2(unitId, adSpec, enableNetTrans);

        // Returns null when unitId is empty or the adapter failed to build, so callers must check
        // for null.
        if (!session.isValid()) {
            return null;
        }

        return session;
    }

    public AdSession2 newSession(String unitId, AdFormat2 adSpec, boolean enableNetTrans) {
        return createSession(unitId, adSpec, enableNetTrans);
    }
}
