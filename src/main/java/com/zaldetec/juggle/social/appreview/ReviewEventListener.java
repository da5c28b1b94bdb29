/*
 * Callback that receives review progress as a type tag and message.
 */
package com.zaldetec.juggle.social.appreview;

public interface ReviewEventListener {
    void log(String type, String msg);
}
