/*
 * Replaces the "load_id" in an outgoing ad request payload once a last-interstitial eCPM has been
 * recorded for the current threshold segment. The constructor keeps the optional "extend_logic"
 * object from the full config. preprocessParams reads the stored eCPM for that segment. It swaps
 * in extend_logic's "change_load_id" only when the eCPM is positive and both JSON objects exist. A
 * JSONException is reported, and the payload is returned as far as it got.
 */
package ad.extender;

import diagnostics2.ExceptionReporter;

import ad.network.AbstractAdAdapter;

import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertLoadIdExtender extends AbstractAdAdapter {

  private final JSONObject extendLogic;

  public InsertLoadIdExtender(JSONObject allConfigJsonObject,
      JSONObject specificPlacementsJson, AEConfig config) {
    super(allConfigJsonObject, specificPlacementsJson, config);

    extendLogic = allConfigJsonObject.optJSONObject("extend_logic");
  }


  @Override
  public JSONObject preprocessParams(JSONObject payloadJson) {

    try {
      double lastInterShowEcpmSegment = PrefsManager.getInterLastShowEcpmSince(
          String.valueOf(PrefsManager.getInstance().getThresholdValue()));

      if (DebugConfig.verboseLogging) {
        new StringBuilder().append("changeLoaderJson==> lastInterShowEcpm: ")
            .append(lastInterShowEcpmSegment);
      }

      // The negated comparison also returns early on NaN, not only on zero or negative values.
      if (!(lastInterShowEcpmSegment > 0)) {
        return payloadJson;
      }


      if (payloadJson != null && extendLogic != null) {
        // optString yields an empty string when the key is absent, so load_id is then overwritten
        // with "" instead of being kept.
        String changeLoadId = extendLogic.optString("change_load_id");

        payloadJson.put("load_id", changeLoadId);
        if (DebugConfig.verboseLogging) {
          new StringBuilder().append("changeLoaderJson==> [插屏]changeLoadId:")
              .append(changeLoadId);
        }
      }
    } catch (JSONException e) {
      ExceptionReporter.reportException(e,
          "com/block/juggle/ad/business/manager/max/template/extender/insert/InsertExtenderBy104005",
          "changeLoaderJson");
    }

    return payloadJson;
  }


}
