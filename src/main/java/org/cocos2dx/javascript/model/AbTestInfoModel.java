/*
 * Requests A/B test ad settings through AbTest3Manager and turns the response into either
 * onSuccess or onFailure on the registered callback, with analytics events at each step.
 * requestAbTest attaches a listener and starts the manager. Each result goes through
 * parseAbTestResult, which first stores the ad_biz_extra fields and then walks ab_test_data, data
 * and params. A usable ad_info comes from params or, on some failures, from ad_biz_extra, and
 * changeAdInfo rewrites it in place before it is passed on. The callback is read when results
 * arrive; results that come in while it is null are only tracked.
 */
package org.cocos2dx.javascript.model;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import abtest3.AbTest3Listener;
import abtest3.AbTest3Manager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AB Test 管理器
 */
public class AbTestInfoModel {
  /**
   * Taken from ad_biz_extra.is_first, with 0 as the default, and copied into every ad_info that
   * changeAdInfo rewrites.
   */
  private int isFirst;  // 是否首次
  /**
   * Read each time a result arrives rather than captured at request time. While it is null,
   * outcomes are only tracked and reported.
   */
  private AbTestCallback callback;
  private String country;
  /**
   * Sent by reportAbBizExtraAdInfo when the ad_biz_extra ad_info is used as a fallback.
   */
  private String adFrom;
  /**
   * Fallback ad_info from ad_biz_extra. dispatchAdInfo uses it when the main response has no
   * usable ad_info.
   */
  private JSONObject adInfo;

  /**
   * Sets the ad_from super property for later analytics events: the params ad_from when present,
   * otherwise the default "block:ab3.0". Only the params success path calls this.
   */
  private void markAdFrom(JSONObject params) {
    try {
      String adFrom;
      if (params != null && params.has("ad_from")) {
        adFrom = params.optString("ad_from");
      } else {
        adFrom = "block:ab3.0";
      }
      Map<String, Object> superProperties = new HashMap<>();
      superProperties.put("s_ad_public_ad_from", adFrom);
      GlDataManager.setSuperProperties(superProperties);
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "markAdFrom");
    }
  }

  /**
   * onSuccess receives either the whole params object or a wrapper holding only ad_info. onFailure
   * receives an object with one error string.
   */
  public interface AbTestCallback {
    void onSuccess(JSONObject result);

    void onFailure(JSONObject errorMsg);
  }

  public void setCallback(AbTestCallback callback) {
    this.callback = callback;
  }

  /**
   * Adds the listener before calling init, so it is already attached whenever init produces a
   * result.
   */
  public void requestAbTest(Activity activity) {
    AbTest3Manager.getInstance().addListener(new AbTest3Listener(){

      @Override
      public void onResult(Activity activity, JSONObject result, String code) {

        try {
          // Anything thrown while parsing lands here: it is reported, tracked with the project
          // key, and turned into onFailure. Each step has its own try, so one failing step does
          // not skip the next.
          parseAbTestResult(result, code);
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel$1", "onResult");
          try {
            GlDataManager.thinking.eventTracking("s_app_listener_catch",
                    new JsonBuilder2().putString("s_stage", "abtest_parse_error")
                            .putString("s_catch_code", "7961")
                            .putString("s_catch_msg", e.getMessage())
                            .putString("project_key", code)
                            .getJson());
          } catch (Exception e1) {
            ExceptionReporter.reportException(e1, "org/cocos2dx/javascript/model/AbTest3InfoModel", "handleParseError");
          }
          if (callback != null) {
            try {
              callback.onFailure(new JsonBuilder2().putString("error", "解析A/B测试结果失败: " + e.getMessage()).getJson());
            } catch (Exception e1) {
              ExceptionReporter.reportException(e1, "org/cocos2dx/javascript/model/AbTest3InfoModel", "handleParseError");
            }
          }
        }
      }

      @Override
      public void onError(int code, String msg) {
        if (callback != null) {
          try {
            callback.onFailure(new JsonBuilder2().putString("error", "A/B测试接口请求失败，code:" + code + "errorMsg:" + msg)
                    .getJson());
          } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel$1", "onFail");
          }
        }

      }
    });
    AbTest3Manager.getInstance().init(activity);
  }

  private void parseAbTestResult(JSONObject result, String currentAbTestProjectKey) {

    // ad_biz_extra is parsed first so that its ad_info is already stored when a later failure
    // falls back to dispatchAdInfo.
    parseAdBizExtra(result, currentAbTestProjectKey);

    try {
      // 检查是否有ab_test_data字段
      if (result == null || !result.has("ab_test_data") || result.optJSONObject("ab_test_data") == null) {
        // When ab_test_data is missing or is not an object, the ad_biz_extra ad_info can still
        // produce onSuccess through dispatchAdInfo.
        try {
          GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
                  new JsonBuilder2().putString("code", "7977")
                          .putString("error_message", "has no ab_test_data")
                          .getJson());
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");
        }
        if (callback != null) {
          try {
            JSONObject errJson = new JsonBuilder2().putString("error", "A/B测试响应缺少ab_test_data字段").getJson();
            dispatchAdInfo(errJson);
          } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");
          }
        }
        return;
      }

      // 获取ab_test_data字段
      JSONObject abTestData = result.getJSONObject("ab_test_data");
      // code defaults to -1 when absent. Code, trace id and message are only used for the success
      // event and for error text.
      int code = abTestData.optInt("code", -1);
      String traceId = abTestData.optString("trace_id");
      String message = abTestData.optString("message");

      if (abTestData.has("data")) {
        // getJSONObject throws if data is not an object, which sends control to the outer catch.
        JSONObject data = abTestData.getJSONObject("data");
        // The start, finished and parsed hooks have empty bodies and take the same data and key,
        // so parseParams is the only work done in this branch.
        onAbTestDataStart(data, currentAbTestProjectKey);

        // 解析params字段
        parseParams(data, currentAbTestProjectKey, code, traceId, message);
        onAbTestDataFinished(data, currentAbTestProjectKey);
        onAbTestDataParsed(data, currentAbTestProjectKey);
      } else {
        // 上报事件
        try {
          GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
                  new JsonBuilder2().putString("code", "7975")
                          .putString("error_message", "ab_test_data has no data")
                          .getJson());
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");
        }

        // Unlike a missing ab_test_data, a missing data field goes straight to onFailure without
        // the ad_biz_extra fallback.
        if (callback != null) {
          try {
            JSONObject err = new JsonBuilder2().putString("error", "A/B测试返回错误码: " + code).getJson();
            callback.onFailure(err);
          } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");
          }
        }
      }
    } catch (Exception e) {
      // Mostly reached when ab_test_data or data cannot be read as an object. It is tracked with
      // its own code and turned into onFailure.
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");

      // 上报事件
      try {
        GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
                new JsonBuilder2().putString("code", "7976")
                        .putString("error_message", "AbTestInfoModel parseAbTestResult failed: " + e.getMessage())
                        .getJson());
      } catch (Exception ex) {
        ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");
      }

      if (callback != null) {
        try {
          JSONObject err = new JsonBuilder2().putString("error", "A/B测试解析异常: " + e.getMessage()).getJson();
          callback.onFailure(err);
        } catch (Exception ex) {
          ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAbTestResult");
        }
      }
    }
  }

  private void parseAdBizExtra(JSONObject result, String currentAbTestProjectKey) {
    // Without ad_biz_extra, the fields keep whatever an earlier result left, starting as 0 and
    // null.
    if (result == null || !result.has("ad_biz_extra")) {
      return;
    }
    try {
      // getJSONObject throws when ad_biz_extra is not an object, so none of the fields change in
      // that case.
      JSONObject adBizExtra = result.getJSONObject("ad_biz_extra");
      isFirst = adBizExtra.optInt("is_first", 0);
      country = adBizExtra.optString("country", "");
      adInfo = adBizExtra.optJSONObject("ad_info"); // 来自ad_biz_extra的ad_info数据
      adFrom = adBizExtra.optString("ad_from", "");
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseAdBizExtra");
      GlDataManager.thinking.eventTracking("s_app_listener_catch",
          new JsonBuilder2().putString("s_stage", "abtest3_parse_adbizextra_failure")
              .putString("s_catch_code", "7967")
              .putString("s_catch_msg", "AbTestInfoModel parseAdBizExtra failed: " + e.getMessage())
              .putString("project_key", currentAbTestProjectKey)
              .getJson());
    }
  }

  private void onAbTestDataParsed(JSONObject data, String currentAbTestProjectKey) {
  }

  private void onAbTestDataStart(JSONObject data, String currentAbTestProjectKey) {
  }

  private void onAbTestDataFinished(JSONObject data, String currentAbTestProjectKey) {
  }

  private void parseParams(JSONObject data, String currentAbTestProjectKey, int errorCode, String traceId, String message) {
    // A missing or non-object params ends in onFailure directly, without the ad_biz_extra
    // fallback.
    if (data == null || !data.has("params") || data.optJSONObject("params") == null) {
      try {
        GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
                new JsonBuilder2().putString("code", "7982")
                        .putString("error_message", "ab_test_data has no data params")
                        .getJson());
      } catch (Exception e) {
        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseParams");
      }
      if (callback != null) {
        try {
          callback.onFailure(new JsonBuilder2().putString("error", "A/B测试响应缺少params字段").getJson());
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseParams");
        }
      }
      return;
    }
    try {
      JSONObject params = data.getJSONObject("params");
      // org.json returns the nested object itself, so changeAdInfo's edits appear inside params
      // when params is passed to onSuccess.
      JSONObject adInfo = params.optJSONObject("ad_info");

      // 尝试解析ad_info字段（广告信息）
      if (adInfo != null) {
        changeAdInfo(adInfo);
        // The success event and the ad_from property come after the rewrite and before the
        // callback.
        reportAbTestRequestSuccess(errorCode, traceId, message);
        markAdFrom(params);
        // params 直接透传给回调
        if (callback != null) {
          callback.onSuccess(params);
        }
      } else {
        GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
                new JsonBuilder2().putString("code", "7986")
                        .putString("error_message", "params ad info is null")
                        .getJson());
        // Without ad_info in params, the stored ad_biz_extra ad_info is used instead, if there is
        // one.
        dispatchAdInfo(new JsonBuilder2().putString("error", "A/B测试响应params缺少ad_info字段").getJson());
      }
    } catch (Exception e) {
      // changeAdInfo, markAdFrom and the success report catch their own errors, so this catch
      // mostly sees exceptions from the tracker or from callback code. No onFailure follows.
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "parseParams");
      // 上报事件
      GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
              new JsonBuilder2().putString("code", "7969")
                      .putString("error_message", "AbTestInfoModel parseParams failed: " + e.getMessage())
                      .getJson());
    }
  }
  
  /**
   * Tracks the ab_test_data code, trace id and message on the params success path.
   */
  private void reportAbTestRequestSuccess(int code, String traceId, String message) {
    try {
      GlDataManager.thinking.eventTracking("s_ad_abtest_request_success",
          new JsonBuilder2().putInt("ab_test_data_code", code)
            .putString("ab_test_data_tracd_id", traceId)
            .putString("ab_test_data_message", message).getJson());
    } catch (Exception ex) {
      ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/AbTest3InfoModel", "reportAbtestRequestSuc");
    }
  }

  private void reportAbBizExtraAdInfo() {
    try {
      GlDataManager.thinking.eventTracking("s_ad_abtest_biz_extra_ad_info", new JsonBuilder2().putString("ad_biz_extra_ad_from", adFrom).getJson());
    } catch (Exception ex) {
      ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/AbTest3InfoModel", "reportAbBizExtraAdInfo");
    }
  }

  /**
   * With no callback nothing happens, not even tracking. Otherwise a stored ad_biz_extra ad_info
   * is rewritten and sent wrapped as {"ad_info": ...}, and a fallback event is tracked after
   * onSuccess. Without a stored ad_info, the given error object goes to onFailure.
   */
  private void dispatchAdInfo(JSONObject errJson) {
    if (callback != null) {
      if (adInfo != null) {
        changeAdInfo(adInfo);
        callback.onSuccess(new JsonBuilder2().putObject("ad_info", adInfo).getJson());
        reportAbBizExtraAdInfo();
      } else {
        callback.onFailure(errJson);
      }
    }
  }

  private void putInstallHour(JSONObject adInfo) {
    try {
      int installHour = VSPUtils.getInstance().getCountB();
      // Negative counts are clamped to 0, then one is added and the result is stored as a string:
      // -2 gives "1", and 5 gives "6".
      if (installHour < 0) {
        installHour = 0;
      }
      adInfo.put("s_ad_installtime_hour", String.valueOf(installHour+1));
    } catch (Exception e) {
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "putInstallHour");
    }
  }

  /**
   * Matching is case-sensitive: only "admob" maps to "2". "max", null, empty or any other value,
   * such as "AdMob", maps to "1".
   */
  private String mapAdPlatform(String adPlatform) {
    // AB3.0: "max"→1, "admob"→2
    if ("max".equals(adPlatform)) {
      return "1";
    } else if ("admob".equals(adPlatform)) {
      return "2";
    }
    return "1";
  }

  /**
   * Rewrites adInfo in place, choosing the layout by ab_insert. Anything written before an
   * exception stays in the object.
   */
  private void changeAdInfo(JSONObject adInfo) {
    if (adInfo == null) {
      return;
    }
    try {
      // AB3.0: 根据 ab_insert 字段判断数据格式版本
      // ab_insert == "config_v1" → AB多变量格式
      // 其他 → AB2格式（ab_banner/ab_each等平铺字段）
      if (adInfo.has("ab_insert") && "config_v1".equals(adInfo.optString("ab_insert"))) {
        // === AB多变量格式 ===
        adInfo.put("is_first", isFirst);
        putInstallHour(adInfo);
        // optString gives an empty string when abtest is missing, so this branch does not fail on
        // it, unlike the AB2 branch.
        adInfo.put("abtest_multi_local", adInfo.optString("abtest"));
        adInfo.put("ad_platform", mapAdPlatform(adInfo.optString("adplatform")));
        adInfo.put("fix_ad_unit_id", 1);
        adInfo.put("new_tag", 1);

        // For example, ab_banner "b1" and banner_adunit "u1" become banner
        // {"ab_each":"b1","adunit":"u1","banner_events":"s_ab_banner_revenue_3570","keywords":[]}.
        // The flat fields stay in place.
        adInfo.put("banner", new JsonBuilder2()
            .putString("ab_each", adInfo.optString("ab_banner"))
            .putString("adunit", adInfo.optString("banner_adunit"))
            .putString("banner_events", "s_ab_banner_revenue_3570")
            .putObject("keywords", new JSONArray())
            .getJson());
        adInfo.put("reward", new JsonBuilder2()
            .putString("ab_each", adInfo.optString("ab_reward"))
            .putString("adunit", adInfo.optString("reward_adunit"))
            .putObject("keywords", new JSONArray())
            .getJson());
        // insert.ab_each is always "config_v1" here, because this branch requires that ab_insert
        // value.
        adInfo.put("insert", new JsonBuilder2()
            .putString("ab_each", adInfo.optString("ab_insert"))
            .putString("adunit", adInfo.optString("insert_adunit"))
            .putObject("keywords", new JSONArray())
            .getJson());
      } else {
        // === AB2格式 ===
        adInfo.put("is_first", isFirst);
        putInstallHour(adInfo);
        // getString throws when abtest is missing, sending the AB2 path to the catch with is_first
        // and the install hour already written.
        adInfo.put("abtest_multi_local", adInfo.getString("abtest"));
        // banner_events is set at the top level and inside an existing banner object; no banner
        // object is created here.
        adInfo.put("banner_events", "s_ab_banner_revenue_3570");
        // 存在 banner 时也更新嵌套的 banner_events
        if (adInfo.has("banner")) {
          JSONObject adBanner = adInfo.optJSONObject("banner");
          if (adBanner != null) {
            adBanner.put("banner_events", "s_ab_banner_revenue_3570");
          }
        }
      }
    } catch (Exception e) {
      // Errors are reported and tracked with their own code but not rethrown, so callers carry on
      // with the partly changed object.
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/AbTest3InfoModel", "changeAdInfo");
      GlDataManager.thinking.eventTracking("s_ad_abtest_request_fail",
              new JsonBuilder2().putString("code", "7985")
                      .putString("error_message", "AbTestInfoModel parseParams failed: " + e.getMessage())
                      .getJson());
    }
  }
}
