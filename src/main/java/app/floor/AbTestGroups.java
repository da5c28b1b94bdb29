package app.floor;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * The interstitial AB groups that the adUnit1 floor chain tests. Each check compares one group with
 * one literal, its name in snake case, as the FeatureFlags checks do; without an argument it reads
 * interstitial group B.
 */
public abstract class AbTestGroups {

    private static boolean is(String group, String name) {
        return StringUtils.isEqual(group, name);
    }

    public static boolean isAlgedi(String group) { return is(group, "algedi"); }
    public static boolean isAlkalurops(String group) { return is(group, "alkalurops"); }
    public static boolean isAlnasl(String group) { return is(group, "alnasl"); }
    public static boolean isAlrai(String group) { return is(group, "alrai"); }
    public static boolean isAlshain(String group) { return is(group, "alshain"); }
    public static boolean isAnser(String group) { return is(group, "anser"); }
    public static boolean isArkab(String group) { return is(group, "arkab"); }
    public static boolean isAtik(String group) { return is(group, "atik"); }
    public static boolean isAzelfafage(String group) { return is(group, "azelfafage"); }
    public static boolean isBaten(String group) { return is(group, "baten"); }
    public static boolean isCelaeno(String group) { return is(group, "celaeno"); }
    public static boolean isCursa(String group) { return is(group, "cursa"); }
    public static boolean isElgafar(String group) { return is(group, "elgafar"); }
    public static boolean isFawaris(String group) { return is(group, "fawaris"); }

    public static boolean isBotein() { return is(VSPUtils.getInstance().getAbGroupB(), "botein"); }
    public static boolean isChertan() { return is(VSPUtils.getInstance().getAbGroupB(), "chertan"); }
}
