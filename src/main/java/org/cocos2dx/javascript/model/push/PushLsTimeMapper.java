/*
 * Maps the current ls plan in AppActivity.opewaynum to a task type and a send time. The task type
 * is written to PushModel.taskType, and the time comes from Push9Dispatcher or Push9a. Any plan
 * not listed returns 0 and leaves taskType as it was.
 */
package org.cocos2dx.javascript.model.push;

import org.cocos2dx.javascript.AppActivity;

public abstract class PushLsTimeMapper {


    public static long getLsPushTime(int pushCount) {
        long time = 0;
        switch (AppActivity.opewaynum) {
            case "ls001":

                PushModel.taskType = "lsds201";
                time = Push9Dispatcher.getPush12Time();
                break;
            case "ls002":

                PushModel.taskType = "lsds02";
                time = Push9Dispatcher.getPush1745Time();
                break;
            case "ls003":

                PushModel.taskType = "lsds03";
                time = Push9Dispatcher.getPush21Time();
                break;
            case "ls004":

                PushModel.taskType = "lsds204";
                // The win-streak time is 0 when no peak hour is found, so ls004, ls008 and ls009
                // can return 0 after setting their task type.
                time = Push9Dispatcher.getWinStreakTime();
                break;
            case "ls005":

                PushModel.taskType = "lsds205";
                // ls005 sends at today's 13:00 before 13:00, and at tomorrow's 13:00 from then on.
                time = Push9Dispatcher.getCurHourTime();
                break;
            case "ls006":

                PushModel.taskType = "lsds206";
                time = Push9Dispatcher.getPush10Time();
                break;
            case "ls007":

                PushModel.taskType = "lsds207";
                time = Push9Dispatcher.getPush10Time();
                break;
            case "ls008":

                PushModel.taskType = "lsds208";
                time = Push9Dispatcher.getWinStreakTime();
                break;
            case "ls009":

                PushModel.taskType = "lsds209";
                time = Push9Dispatcher.getWinStreakTime();
                break;
            case "ls010":

                PushModel.taskType = "lsds210";
                time = Push9a.nextNoonTime();
                break;
            // ls011 and ls014 reuse ls006's task type and time; ls012 and ls013 reuse ls007's.
            case "ls011":
            case "ls014":

                PushModel.taskType = "lsds206";
                time = Push9Dispatcher.getPush10Time();
                break;
            case "ls012":
            case "ls013":

                PushModel.taskType = "lsds207";
                time = Push9Dispatcher.getPush10Time();
                break;
        }

        return time;
    }
}
