// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge. The JavaScript engine is not
// loaded: each script handed to evalString is kept, in order, so a test can read what the game
// was told.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> sScripts = new ArrayList<>();

    public static synchronized int evalString(String script) {
        sScripts.add(script);
        return 1;
    }

    /** The scripts evalString was handed, oldest first. */
    public static synchronized List<String> getEvaluatedScripts() {
        return new ArrayList<>(sScripts);
    }
}
