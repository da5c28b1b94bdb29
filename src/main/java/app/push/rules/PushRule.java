package app.push.rules;

/**
 * Push Service 推送规则
 */
public class PushRule {
    public String name;
    /**
     * Seconds. Parsing sets -1 when "last_login_wl" is absent, and leaves 0 when param is empty.
     */
    public long lastLogin; //单位：秒，最近多少秒内打开过应用
}
