/*
 * Routes game and user-data event names to the push modules that may schedule a push; names not
 * listed are ignored, and a null name throws from the string switch. The static sending flag lets
 * common and guide-end events be dropped while a push task is being sent.
 */
package org.cocos2dx.javascript.model.push;

/**
 * 分配事件。
 */
public abstract class PushEventDispatcher {

    /**
     * 是否正在发送推送任务
     */
    public static boolean sending;

    public static void dispatchEvent(String event) {
        switch (event) {
            case "usr_data_enter_bg":
            case "usr_data_enter_game":
            case "game_start":
                dispatchCommonEvent(event);
                break;

            // 主题切换点击
            case "ui_theme_classic_click":
            // These two events also turn off today's recall after the common handling.
            case "usr_data_game_start":
                dispatchCommonEvent(event);
                triggerUiThemeRecall(event);
                break;

            case "usr_data_guide_1_end":
            case "usr_data_guide_2_end":
            case "usr_data_guide_3_end":
                if(sending){
                    return;
                }
                PushYaz.onUserGuideEnd(event);
                PushDPM.sendDpmGuide(event);
                ShortRecallPush.sendShortRecall(event);
                break;

            // Game end is not gated by sending, so recall is re-enabled even while a send is in
            // progress.
            case "usr_data_game_end":
                PushYaz.recycleYaz();
                triggerRecallOnGameEnd(event);
                break;
        }
    }

    private static void triggerRecallOnGameEnd(String event) {
        TodayRecallPush.enableRecall();
    }

    private static void triggerUiThemeRecall(String event) {
        TodayRecallPush.disableRecall();
    }

    private static void dispatchCommonEvent(String event) {
        if(sending){
            return;
        }
        PushActiveUser.trySendActiveUser();
        PushActiveUser2.onGameStart();
        PushYlsManager.triggerEvent(event);
    }

}
