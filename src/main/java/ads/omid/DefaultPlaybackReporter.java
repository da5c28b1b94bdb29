/*
 * Turns playback events into tracker-URL reports through TrackUrlHelper and funnel statistics
 * through AdFunnelStats. Every non-empty method returns at once when the ad is null, then sends
 * one tracker list taken from that AdInfo. Start, complete and the quarter, half and three-quarter
 * milestones also record a funnel entry. The progress, stop, prepare, error and playback-summary
 * callbacks do nothing here.
 */
package ads.omid;

import com.hs.adx.helper.TrackUrlHelper;
import player.AdInfo;
import app.json.AdFunnelStats;

public class DefaultPlaybackReporter implements PlaybackReporter {

  @Override
  public void reportProgress(int position) {

  }

  @Override
  public void reportStart(AdInfo video, int playCount) {
    if (video == null) return;
    // The start event sends the ad's video URL list as trackers and records the start in the
    // funnel; the playCount argument is not used.
    TrackUrlHelper.reportVideoUrls(video.getVideoUrls());   // 视频开始播放汇报
    AdFunnelStats.collectVideoStartPlay(video);
  }

  @Override
  public void reportComplete(AdInfo video, int length, int playCount) {
    if (video == null) return;

    TrackUrlHelper.reportVideoUrls(video.getCloseTrackers());   //播放完成
    // "played" is passed as the end reason, and length is whatever VideoPresenter supplies, which
    // is its cached duration once the player is gone.
    AdFunnelStats.collectVideoPlayEnd(video, length, "played");
  }

  @Override
  public void reportResume(AdInfo video) {
    if (video == null) return;

    TrackUrlHelper.reportVideoUrls(video.getDislikeTrackers());
  }

  @Override
  public void reportHalf(AdInfo video, int half, int playCount) {
    if (video == null) return;

    TrackUrlHelper.reportVideoUrls(video.getImpressionTrackers());
    // Funnel progress steps are numbered 1, 2 and 3 for quarter, half and three-quarter.
    AdFunnelStats.collectVideoProgress(video, 2);
  }

  @Override
  public void reportStop() {
  }

  @Override
  public void reportPlay(AdInfo video, int playCount) {
    if (video == null) return;

    // This method alone checks its tracker list for null before reporting it.
    if (video.getSkipTrackers() != null) {
      TrackUrlHelper.reportVideoUrls(video.getSkipTrackers());
    }
  }

  @Override
  public void reportPause(AdInfo video) {
    if (video == null) return;

    TrackUrlHelper.reportVideoUrls(video.getRewardTrackers());
  }

  @Override
  public void reportPrepare(AdInfo video, String url, long elapsed) {
  }

  @Override
  public void reportMute(AdInfo video) {
    if (video == null) return;

    TrackUrlHelper.reportVideoUrls(video.getFullscreenTrackers());
  }

  @Override
  public void reportThreeQuarter(AdInfo video, int length, int playCount) {
    if (video == null) return;
    TrackUrlHelper.reportVideoUrls(video.getErrorTrackers());
    AdFunnelStats.collectVideoProgress(video, 3);
  }

  @Override
  public void reportClose(AdInfo video) {
    if (video == null) return;
    TrackUrlHelper.reportVideoUrls(video.getEndTrackers());
  }

  @Override
  public void reportQuarter(AdInfo videoInfo, int quarter, int playCount) {
    if (videoInfo == null) return;

    TrackUrlHelper.reportVideoUrls(videoInfo.getClickTrackers());
    AdFunnelStats.collectVideoProgress(videoInfo, 1);
  }

  @Override
  public void reportUnmute(AdInfo video) {
    if (video == null) return;

    TrackUrlHelper.reportVideoUrls(video.getReplayTrackers());
  }

  @Override
  public void reportError(AdInfo video, String url, long elapsed, String reason) {
  }

  @Override
  public void reportPlayback(AdInfo video, int length, int playCount, int playTime, int height, int width) {

  }
}
