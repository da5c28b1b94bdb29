/*
 * Receives a download's start and final result; getTag keys its registration.
 */
package app.download;

import com.hs.adx.common.source.entity.SourceItem;

public interface SourceCallback {
  void onResult(boolean succ, SourceItem sourceItem, int code, String message);
  void onItemReady(SourceItem sourceItem);
  String getTag();
}
