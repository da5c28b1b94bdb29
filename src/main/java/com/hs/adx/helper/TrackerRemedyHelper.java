/*
 * Keeps a stored list of tracker URLs with their results and sends them again later.
 * saveTrackerList appends url/result pairs to a JSON list kept under ad_tracker in the
 * tracker_remedy_data preferences. removeSuccessTracker deletes one entry by URL, and
 * reportOfflineTrackers uploads up to 20 entries, either at once or on the next connectivity
 * change. The save and remove paths are synchronized on the class because each one reads, edits
 * and rewrites the whole stored string.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.ui.ContextRegistry;
import app.json.AdFunnelStats;
import app.settings2.PrefsStore;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import events.EventBus;
import events.EventListener;
import mediation.NetworkMonitor;
import logging.Logger2;

/**
 * 重试以及补救的tracker处理类
 */

public abstract class TrackerRemedyHelper {
	/**
	 * True while a connectivity listener is registered and has not yet run; it is read and written
	 * only under the class lock.
	 */
	private static boolean sNetListenerPending;

	/**
	 * 读取配置系统存储的tracker信息
	 *
	 * @param trackerField 字段信息
	 * @return tracker list
	 */
	private static String readTrackerData(String trackerField) {
		PrefsStore preference = new PrefsStore(ContextRegistry.getAppContext(), "tracker_remedy_data");
		return preference.getString(trackerField, "");
	}

	private static void saveTrackerData(String trackerField, String value) {
		PrefsStore preference = new PrefsStore(ContextRegistry.getAppContext(), "tracker_remedy_data");
		preference.putString(trackerField, value);
	}

	/**
	 * 存储tracker url tracker 结果
	 */
	public static synchronized void saveTrackerList(List trackerList, AdData adData, TrackType trackType) {
		try {
			// Each call reads and rewrites the whole list; new pairs are added after the existing
			// ones with no duplicate check, so saving the same URL twice stores it twice.
			String savedTrackerList = readTrackerData("ad_tracker");
			if (Logger2.isDebug()) {
				new StringBuilder().append("saveTrackerListData savedTrackerList=").append(savedTrackerList);
			}

			if (TextUtils.isEmpty(savedTrackerList)) {
				List trackPairList = new ArrayList();
				for (String url : (List<String>) trackerList) {
					// Each pair holds the URL and the result that AdFunnelStats builds for this
					// ad, URL and track type.
					Pair urlPair = new Pair(url, AdFunnelStats.getAdImpTrackResult(adData, url, trackType));
					trackPairList.add(urlPair);
				}

				Gson gson = new Gson();
				String trackerJson = gson.toJson(trackPairList);
				saveTrackerData("ad_tracker", trackerJson);
				if (Logger2.isDebug()) {
					Logger2.log("TrackerRemedyHelper", "saveTrackerListDataNoOldData after trackerJson=" + trackerJson);
				}
			} else {
				// Because the saved string is parsed as a JSONArray first, a value that is not a
				// JSON array throws here, goes to the catch below, and leaves storage unchanged.
				JSONArray jsonArray = new JSONArray(savedTrackerList);
				Gson gson = new Gson();
				List trackPairList = (ArrayList<Pair<String, JSONObject>>) gson.fromJson(savedTrackerList, new TypeToken<ArrayList<Pair<String, JSONObject>>>() {
				}.getType());

				if (Logger2.isDebug()) {
					new StringBuilder().append("saveTrackerListDataWithOldData before save jsonArray=").append(jsonArray);
					Logger2.log("TrackerRemedyHelper", "saveTrackerListDataWithOldData before save jsonArraySize=" + jsonArray.length());
				}

				for (String url : (List<String>) trackerList) {
					Pair urlPair = new Pair(url, AdFunnelStats.getAdImpTrackResult(adData, url, trackType));
					trackPairList.add(urlPair);
				}

				String trackerJson = gson.toJson(trackPairList);
				saveTrackerData("ad_tracker", trackerJson);
				if (Logger2.isDebug()) {
					Logger2.log("TrackerRemedyHelper", "saveTrackerListDataWithOldData after trackerJsonSize=" + trackPairList.size());
					new StringBuilder().append("saveTrackerListDataWithOldData after trackerJson=").append(trackerJson);
				}
			}
		} catch (Exception exception) {
			Logger2.log("TrackerRemedyHelper", "saveTracker exception=" + exception.getMessage());
		}
	}

	/**
	 * tracking成功后删除已补发的
	 *
	 * @param trackUrl trackurl
	 */
	public static synchronized void removeSuccessTracker(String trackUrl) {
		try {
			if (TextUtils.isEmpty(trackUrl)) {
				return;
			}


			String savedTrackerList = readTrackerData("ad_tracker");
			if (Logger2.isDebug()) {
				new StringBuilder().append("removeSuccessTrackerData savedTrackerList=").append(savedTrackerList);
				new StringBuilder().append("removeSuccessTrackerData tracker=").append(trackUrl);
			}

			if (TextUtils.isEmpty(savedTrackerList)) {
				Logger2.log("TrackerRemedyHelper", "removeSuccessTrackerData return no tracker =" + trackUrl);
				return;
			}

			Gson gson = new Gson();
			List<Pair<String, JSONObject>> trackPairList = (ArrayList<Pair<String, JSONObject>>) gson.fromJson(savedTrackerList, new TypeToken<ArrayList<Pair<String, JSONObject>>>() {
			}.getType());

			// Only the first entry with a matching URL is removed; a URL saved twice needs two
			// calls to clear both entries.
			Pair findUrlPair = null;
			for (Pair<String, JSONObject> pair : trackPairList) {
				if (trackUrl.equals(pair.first)) {
					findUrlPair = pair;
					break;
				}
			}

			// Storage is rewritten only when an entry was removed; an unknown URL changes nothing.
			if (findUrlPair != null) {
				if (trackPairList.remove(findUrlPair)) {
					String trackerJson = gson.toJson(trackPairList);
					saveTrackerData("ad_tracker", trackerJson);
					if (Logger2.isDebug()) {
						Logger2.log("TrackerRemedyHelper", "removeSuccessTrackerData after remove track=" + trackerJson);
					}
				}
			}
		} catch (Exception exception) {
			Logger2.log("TrackerRemedyHelper", "removeSuccessTrackerData exception=" + exception.getMessage());
		}
	}

	/**
	 * 上报补救tracker
	 *
	 * @param needListenNetStatus 是否需要监听网络变化
	 * @param trackerReportType   上报类型
	 */
	public static void reportOfflineTrackers(Context context, boolean needListenNetStatus, int trackerReportType) {
		// When reporting is switched off, nothing is uploaded and no listener is registered.
		if (AdConfigHelper.isForbidReportUrl()) {
			Logger2.log("TrackerRemedyHelper", "reportOfflineTracker return switch is close");
			return;
		}

		Logger2.log("TrackerRemedyHelper", "reportOfflineTracker needListenNetChange=" + needListenNetStatus + ", retryType=" + trackerReportType);

		// Uploads on the next connectivity_change event. The listener runs once, unregisters the
		// monitor and removes itself. Only one listener is pending at a time.
		if (needListenNetStatus) {
			// The check and the set share the class lock, so when several callers arrive together
			// only the first registers a listener and the rest return without uploading.
			synchronized (TrackerRemedyHelper.class) {
				if (sNetListenerPending) {
					return;
				}
				sNetListenerPending = true;
			}
			EventBus.getInstance().addListener("connectivity_change", new EventListener() {
				@Override
				public void onEvent(String type, Object args) {
					uploadSavedTrackers(trackerReportType);
					NetworkMonitor.unregister();
					EventBus.getInstance().removeListener("connectivity_change", this);
					synchronized (TrackerRemedyHelper.class) {
						sNetListenerPending = false;
					}
				}
			});
			NetworkMonitor.register(context);
		} else {
			uploadSavedTrackers(trackerReportType);
		}
	}

	/**
	 * Reads the stored list without changing it; entries are removed only by removeSuccessTracker.
	 */
	private static void uploadSavedTrackers(int trackerReportType) {
		try {
			String saveTrackerList = readTrackerData("ad_tracker");
			if (Logger2.isDebug()) {
				new StringBuilder().append("reportOfflineTracker saveTrackerList=").append(saveTrackerList);
			}

			if (TextUtils.isEmpty(saveTrackerList)) {
				return;
			}

			if (!TextUtils.isEmpty(saveTrackerList)) {
				Gson gson = new Gson();
				List trackPairList = (ArrayList<Pair<String, JSONObject>>) gson.fromJson(saveTrackerList, new TypeToken<ArrayList<Pair<String, JSONObject>>>() {
				}.getType());
				if (trackPairList == null || trackPairList.isEmpty()) {
					return;
				}

				// Each call sends at most the first 20 stored pairs, in stored order: with 35
				// saved, entries 0 to 19 are sent and entries 20 to 34 are not sent by this call.
				ArrayList uploadList = new ArrayList(trackPairList.subList(0, Math.min(20, trackPairList.size())));

				if (Logger2.isDebug()) {
					new StringBuilder().append("reportOfflineTracker uploadList size=").append(uploadList.size());
				}

				TrackUrlHelper.reportTrackUrls(TrackType.REMEDY, uploadList, trackerReportType);
			}
		} catch (Exception e) {
			Logger2.log("TrackerRemedyHelper", "reportOfflineTracker exception=" + e.getMessage());
		}
	}
}
