/*
 * Maps string indices to notification resources: icon indices "1" to "12" go to twelve drawables,
 * sound indices "1" to "4" go to four raw sounds, and anything else gives 0. isOne and isNotOne
 * single out index "1".
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.blockblast.vn.R;

public abstract class PushResources {

  /**
   * Matching is exact, so " 1" or "01" gives 0, and null also gives 0 instead of throwing.
   */
  public static int getIconResByIndex(String iconIndex){
    if (TextUtils.equals("1", iconIndex)) {
      // Indices 1 to 4 use the same drawables that PushActiveUser.getIconRes gives
      // ac_activeusers_app05 to app08.
      return R.drawable.radius_4_solid_ed5f89;
    }
    if (TextUtils.equals("2", iconIndex)) {
      return R.drawable.radius_4_solid_2497fc;
    }
    if (TextUtils.equals("3", iconIndex)) {
      return R.drawable.radius_4_solid_ffbf1e;
    }
    if (TextUtils.equals("4", iconIndex)) {
      return R.drawable.radius_4_solid_4abf41;
    }
    if (TextUtils.equals("5", iconIndex)) {
      return R.drawable.radius_4_solid_ffd6e2;
    }
    if (TextUtils.equals("6", iconIndex)) {
      return R.drawable.radius_4_solid_bcd7ff;
    }
    if (TextUtils.equals("7", iconIndex)) {
      return R.drawable.radius_4_solid_ffe7a9;
    }
    if (TextUtils.equals("8", iconIndex)) {
      return R.drawable.radius_4_solid_bef2ba;
    }
    if (TextUtils.equals("9", iconIndex)) {
      return R.drawable.radius_4_solid_e2ccff;
    }
    if (TextUtils.equals("10", iconIndex)) {
      return R.drawable.radius_4_solid_ae8aff;
    }
    if (TextUtils.equals("11", iconIndex)) {
      return R.drawable.radius_4_solid_fed0b8;
    }
    if (TextUtils.equals("12", iconIndex)) {
      return R.drawable.radius_4_solid_f8864e;
    }

    return 0;
  }

  public static int getVoiceResByIndex(String voiceIndex){
    // Indices 1 to 4 match the sounds that PushActiveUser.getVoiceRes gives app09 to app12.
    if (TextUtils.equals(voiceIndex, "1")) {
      return R.raw.push_voice1;
    }
    if (TextUtils.equals(voiceIndex, "2")) {
      return R.raw.push_voice2;
    }
    if (TextUtils.equals(voiceIndex, "3")) {
      return R.raw.push_voice3;
    }
    if (TextUtils.equals(voiceIndex, "4")) {
      return R.raw.push_voice4;
    }

    return 0;
  }

  public static boolean isNotOne(String iconIndex){
    // A null index counts as not one.
    return !TextUtils.equals(iconIndex, "1");
  }

  public static boolean isOne(String iconIndex){
    return TextUtils.equals(iconIndex, "1");
  }
}
