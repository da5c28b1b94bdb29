/*
 * Part of the game-server stand-in (GameServerStandIn), not the real ad exchange: the multi-section
 * creative (material_type 8, an "adx_tmpl" template) its get_ad call answers with under
 * -Dgameserver.adx.creative=multi. Section one is the stand-in's game page (/hsa/<placement>.html)
 * with a 2-second skip or reward time; the end section is an icon, title and CTA end card whose
 * button is the "cta_pulse" Lottie animation. Under =multi2 the same sections come as the
 * unified template (material_type 7, "uni_tmpl"), the end card carrying its own Lottie CTA, and
 * under =multi2video that template with two videos as section one.
 */
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdxMultiSectionCreative {

    private static final String HOST = "https://ad.example/hsa/";

    private AdxMultiSectionCreative() {
    }

    static void apply(JSONObject creative, String placement, boolean unified, boolean videos) throws Exception {
        JSONObject game = new JSONObject().put("type", 2)
                .put("playable", new JSONObject().put("type", 1).put("url", HOST + placement + ".html"));
        // =multi2video: section one is two videos (AdxVastCreative's clip, served as <placement>.mp4
        // and <placement>-2.mp4) in place of the game page
        JSONArray first = videos ? new JSONArray().put(video(placement + ".mp4")).put(video(placement + "-2.mp4"))
                : new JSONArray().put(game);
        JSONObject endCard = new JSONObject().put("type", 4).put("endcard", new JSONObject().put("type", 1)
                .put("icon", HOST + placement + ".png").put("title", creative.getString("title"))
                .put("desc", creative.getString("description")).put("btn_txt", "Install"));
        JSONArray sections = new JSONArray()
                .put(new JSONObject().put("type", 1).put("skip_delay", 2).put("reward_min_play", 2)
                        .put("materials", first))
                .put(new JSONObject().put("type", 3).put("close_delay", 0)
                        .put("materials", new JSONArray().put(endCard)));
        JSONObject cta = new JSONObject().put("text", "Install").put("text_color", "#FFFFFF")
                .put("background_color", "#2E7D32");
        JSONObject config = new JSONObject().put("ec", new JSONObject().put("variant", "cta_pulse").put("cta", cta))
                .put("playable", new JSONObject().put("is_mute", 1));
        if (unified) {
            endCard.getJSONObject("endcard").put("variant", "cta_pulse").put("cta", cta);
            creative.put("material_type", 7);
            creative.put("uni_tmpl", new JSONObject().put("is_playable", videos ? 0 : 1).put("is_mute", 1).put("sections", sections));
            return;
        }
        creative.put("material_type", 8);
        creative.put("adx_tmpl", new JSONObject().put("is_playable", 1).put("mat_tmpl_cfg", config)
                .put("sections", sections));
    }

    private static JSONObject video(String file) throws Exception {
        return new JSONObject().put("type", 1).put("video", new JSONObject().put("url", HOST + file).put("is_muted", 1));
    }
}
