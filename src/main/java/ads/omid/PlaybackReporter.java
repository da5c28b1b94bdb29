/*
 * Declares the callbacks a video presenter uses to announce playback events: lifecycle changes,
 * quarter, half and three-quarter milestones, volume changes, errors and a final playback summary.
 */
package ads.omid;

import player.AdInfo;

public interface PlaybackReporter {

  void reportProgress(int position);

  void reportStart(AdInfo videoInfo, int position);

  void reportComplete(AdInfo videoInfo, int duration, int playCount);

  void reportResume(AdInfo videoInfo);

  void reportHalf(AdInfo videoInfo, int half, int playCount);

  void reportStop();

  void reportPlay(AdInfo videoInfo, int playCount);

  void reportPause(AdInfo videoInfo);

  void reportPrepare(AdInfo video, String url, long elapsed);

  void reportMute(AdInfo videoInfo);

  void reportThreeQuarter(AdInfo videoInfo, int three_quarters, int playCount);

  void reportClose(AdInfo videoInfo);

  void reportQuarter(AdInfo videoInfo, int quarter, int playCount);

  void reportUnmute(AdInfo videoInfo);

  void reportError(AdInfo video, String url, long elapsed, String reason);

  /**
   * Takes the total length and the current play time, then the video's height before its width.
   */
  void reportPlayback(AdInfo video, int length, int playCount, int playTime, int height,
      int width);
}
