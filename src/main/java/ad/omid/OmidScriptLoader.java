/*
 * Supplies the OM JavaScript that native sessions and HTML ads need. A lazily created single
 * instance reads omsdk-v1.js from assets once, keeps the text in memory and can inject it into ad
 * HTML. getScript is the cached entry point and injectScript builds on it. loadScriptFromAssets
 * rereads the asset every time it is called directly.
 */
package ad.omid;

import android.content.Context;
import android.content.res.AssetManager;

import com.iab.omid.library.hungrystudio.ScriptInjector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class OmidScriptLoader {
    /**
     * Stays null until a getScript call succeeds. A failed load leaves it null, so the next call
     * tries again.
     */
    private String scriptContent;

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and class
     * initialisation guarantees only one instance exists.
     */
    private static final class Holder {
        private static final OmidScriptLoader instance = new OmidScriptLoader();

        private Holder() {
        }
    }

    public static OmidScriptLoader getInstance() {
        return Holder.instance;
    }

    private OmidScriptLoader() {
    }

    public String getScript(Context context) throws OmidException {
        if (this.scriptContent == null) {
            long currentTimeMillis = System.currentTimeMillis();
            this.scriptContent = loadScriptFromAssets(context);
            new StringBuilder().append("OMID JS Service content loaded in ").append(System.currentTimeMillis() - currentTimeMillis).append(" ms");
        }
        return this.scriptContent;
    }

    /**
     * Loads or reuses the script, then lets the SDK's ScriptInjector place it into the ad HTML.
     * Any failure, including a failed asset load, is rethrown as OmidException with this message.
     */
    public String injectScript(Context context, String adHtml) throws OmidException {
        try {
            String script = getScript(context);
            long currentTimeMillis = System.currentTimeMillis();
            String result = ScriptInjector.injectScriptContentIntoHtml(script, adHtml);
            new StringBuilder().append("OMID JS injected into ad HTML in ").append(System.currentTimeMillis() - currentTimeMillis).append(" ms");
            return result;
        } catch (Exception e) {
            throw new OmidException("Failed to inject OMID JavaScript into ad HTML", e);
        }
    }

    public String loadScriptFromAssets(Context context) throws OmidException {
        try {
            AssetManager assetManager = context.getAssets();
            // Lines are rejoined with a newline after each one. The result therefore always ends
            // in a newline, and CRLF line endings in the file become plain newlines.
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open("omsdk-v1.js")));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    sb.append(line).append("\n");
                } else {
                    reader.close();
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            throw new OmidException("Failed to load omsdk-v1.js from assets ", e);
        }
    }
}
