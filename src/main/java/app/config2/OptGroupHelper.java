/*
 * Singleton A/B helper for the s_opt_40_5 experiment. Creating the single instance runs
 * BaseAbHelper's upload with this class's three keys. The group checks compare a user group id
 * from the "launch_opt" preferences against fixed ids. The holder class defers creation to the
 * first getInstance call, and JVM class initialization makes it happen once.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.AppContextHolder;

public class OptGroupHelper extends BaseAbHelper {

    public static OptGroupHelper getInstance(){
        return OptGroupHelper.SingletonHolder.getSingleton();
    }

    /**
     * Lazily filled cache where empty means not loaded, so each check re-reads preferences until a
     * non-empty id has been saved.
     */
    private String userGroupId;

    @Override protected String getConfigKey() { return "s_opt_40_5"; }
    @Override protected String getWayNumKey() { return "opt_way_num"; }
    @Override protected String getEventKey()  { return "layertype_0626_optY"; }

    public String loadUserGroupId() {
        Context application = AppContextHolder.getApplication();
        SharedPreferences userInfo = application.getSharedPreferences("launch_opt", Context.MODE_PRIVATE);
        return userInfo.getString("s_opt_40_5_user_group_id", "");
    }

    public boolean isInGroup4042() {
        if (StringUtils.isEmpty(userGroupId)){
            userGroupId = loadUserGroupId();
        }
        new StringBuilder().append("test-by------userGroupId--").append(userGroupId);
        // True only for the exact id "4042"; "40420" or "" give false.
        return StringUtils.isEqual("4042", userGroupId);
    }

    public boolean isInGroup4045() {
        if (StringUtils.isEmpty(userGroupId)){
            userGroupId = loadUserGroupId();
        }
        new StringBuilder().append("test-by------userGroupId--").append(userGroupId);
        return StringUtils.isEqual("4045", userGroupId);
    }

    private OptGroupHelper() {

    }

    private static abstract class SingletonHolder {
        private static final OptGroupHelper INSTANCE =new  OptGroupHelper();
        static OptGroupHelper getSingleton() {
            return INSTANCE;
        }
    };

}
