/*
 * Holds init data text queued until the ParseServerData event can be sent.
 */
package app.react;

public class ParseInitDataEvent {

    private final String initData;

    public ParseInitDataEvent(String initData) {
        this.initData = initData;
    }

    public String getInitData() {
        return initData;
    }
}
