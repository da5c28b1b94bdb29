/*
 * Converts between JSON text and a Base64 form whose characters are remapped through a fixed
 * 65-character table. encode Base64-encodes and then substitutes; decode substitutes and then
 * Base64-decodes.
 */
package org.cocos2dx.javascript.model;

import android.util.Base64;

import org.json.JSONObject;

public abstract class CustomBase64Codec {
    /**
     * 先按自定义字母表做镜像替换还原 Base64 字符，再做 Base64 解码
     */
    public static String decode(byte[] bytes) {
        long l = bytes.length;
        int t = 0;
        String str = "C1eWgtN/ZOJ=qw2TXyhxjV+0SlUL35R6ri9G4uamPfQpK78AdHbBczFnYEskMDIvo";
        byte[] strbyte = str.getBytes();
        while (t < l) {
            // The character at table index i becomes the one at 64 - i, and applying the map twice
            // returns index i when no character repeats, so this undoes encode's step. The
            // caller's array is overwritten in place, and a byte absent from the table gives index
            // 65 and throws.
            bytes[t] = strbyte[64 - str.indexOf(bytes[t])];
            t++;
        }
        byte[] newStr = Base64.decode(new String(bytes), Base64.NO_WRAP);
        return new String(newStr);
    }

    /**
     * 先做 Base64 编码，再按自定义字母表做镜像替换
     */
    public static String encode(JSONObject json) {
        String codeStr = json.toString();
        StringBuilder builder = new StringBuilder();
        builder.append("codeStr: ").append(codeStr);

        byte[] newbyte = Base64.encode(codeStr.getBytes(), Base64.NO_WRAP);
        int t = 0;
        long l = newbyte.length;
        String str = "C1eWgtN/ZOJ=qw2TXyhxjV+0SlUL35R6ri9G4uamPfQpK78AdHbBczFnYEskMDIvo";
        byte[] strbyte = str.getBytes();
        while (t < l) {
            newbyte[t] = strbyte[64 - str.indexOf(newbyte[t])];
            t++;
        }
        return new String(newbyte);
    }
}
