/*
 * Adapter subclass that adds no behavior; its constructor only forwards the three configuration
 * arguments to AbstractAdAdapter.
 */
package ad.extender;

import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;

import ad.network.AbstractAdAdapter;

import org.json.JSONObject;

public class LoaderExtenderBase extends AbstractAdAdapter {

  public LoaderExtenderBase(JSONObject allConfigJsonObject, JSONObject specificPlacementsJson,
      AEConfig config) {
    super(allConfigJsonObject, specificPlacementsJson, config);
  }
}
