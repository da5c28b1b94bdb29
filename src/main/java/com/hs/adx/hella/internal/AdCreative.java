/*
 * Parses ad creative descriptions from JSON objects into typed holders. The abstract base reads
 * the shared integer "type", and each nested subclass (playable video, image, video, rich video,
 * native, link) calls it first and then reads its own keys. Every constructor accepts a null JSON
 * object and then leaves fields at Java defaults: null references and zero ints. Nested objects
 * such as "control_btn", "overlay", "tooltip", "progress_bar" and "cta" are built only when the
 * key holds a JSON object, so their getters may return null and callers must check. Integer keys
 * go through optInt, so a missing or unparseable value reads as 0.
 */
package com.hs.adx.hella.internal;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.ui.CommonUtils;

public abstract class AdCreative {
    /**
     * Set only by the base constructor, and the value getType returns. PlayableVideoAd and VideoAd
     * also keep their own private type field, read from the same key, which getType does not see.
     */
    private int type;

    /**
     * Only the URL, the mute value and the control button have getters here; the area, delay,
     * countdown and ready values are held in private fields.
     */
    public static class PlayableVideoAd extends AdCreative {

        private String url;
        private int type;
        /**
         * The raw "control_btn" object is kept next to the ControlButton parsed from it.
         */
        private JSONObject controlBtnJson;
        private ControlButton controlButton;
        private int clickableAreaPct;
        /**
         * Raw integer from "is_muted"; it is 0 when the key is missing, and getIsMuted returns it
         * unchanged.
         */
        private int isMuted;
        private int unmuteDelayMs;
        private int countdownTimeMs;
        private int loadDelayMs;
        private int markReadyImmediately;

        public ControlButton getControlButton() {
            return this.controlButton;
        }

        public int getIsMuted() {
            return this.isMuted;
        }

        public String getUrl() {
            return this.url;
        }

        public PlayableVideoAd(JSONObject json) {
            // The base constructor runs first, so the inherited type is set before this class
            // reads its own keys, and it stays 0 when json is null.
            super(json);
            if (json != null) {
                this.url = CommonUtils.optStringSafe(json, "url");
                this.type = json.optInt("type");
                this.controlBtnJson = json.optJSONObject("control_btn");
                this.clickableAreaPct = json.optInt("clickable_area_pct");
                this.isMuted = json.optInt("is_muted");
                this.unmuteDelayMs = json.optInt("unmute_delay_ms");
                this.countdownTimeMs = json.optInt("countdown_time_ms");
                this.loadDelayMs = json.optInt("load_delay_ms");
                this.markReadyImmediately = json.optInt("mark_ready_immediately");
                this.markReadyImmediately = json.optInt("mark_ready_immediately");
                // optJSONObject returns null when the key is missing or holds a non-object value
                // such as a string, so controlButton stays null in both cases.
                if (this.controlBtnJson != null) {
                    this.controlButton = new ControlButton(this.controlBtnJson);
                }
            }
        }
    }

    /**
     * A null json leaves type at 0, and the subclasses depend on this because each one calls
     * super(json) before its own null check.
     */
    public AdCreative(JSONObject json) {
        if (json != null) {
            this.type = json.optInt("type");
        }
    }

    public int getType() {
        return this.type;
    }

    /**
     * clickableAreaPct and controlButton are public as well as exposed by getters, so code outside
     * this class can overwrite them after parsing.
     */
    public static class ImageAd extends AdCreative {

        private String url;
        public int clickableAreaPct;
        public ControlButton controlButton;

        public ControlButton getControlButton() {
            return this.controlButton;
        }

        public int getClickableAreaPct() {
            return this.clickableAreaPct;
        }

        public String getUrl() {
            return this.url;
        }

        public ImageAd(JSONObject json) {
            super(json);
            if (json != null) {
                this.url = CommonUtils.optStringSafe(json, "url");
                this.clickableAreaPct = json.optInt("clickable_area_pct");
                JSONObject controlBtn = json.optJSONObject("control_btn");
                if (controlBtn != null) {
                    this.controlButton = new ControlButton(controlBtn);
                }
            }
        }
    }

    /**
     * Reads the same keys as PlayableVideoAd but has no getters of its own; only the inherited
     * getType is reachable.
     */
    public static class VideoAd extends AdCreative {

        private String url;
        private JSONObject controlBtnJson;
        private int type;
        private ControlButton controlButton;
        private int clickableAreaPct;
        private int isMuted;
        private int unmuteDelayMs;
        private int countdownTimeMs;
        private int loadDelayMs;
        private int markReadyImmediately;

        public VideoAd(JSONObject json) {
            super(json);
            if (json != null) {
                this.url = CommonUtils.optStringSafe(json, "url");
                this.type = json.optInt("type");
                this.controlBtnJson = json.optJSONObject("control_btn");
                this.clickableAreaPct = json.optInt("clickable_area_pct");
                this.isMuted = json.optInt("is_muted");
                this.unmuteDelayMs = json.optInt("unmute_delay_ms");
                this.countdownTimeMs = json.optInt("countdown_time_ms");
                this.loadDelayMs = json.optInt("load_delay_ms");
                this.markReadyImmediately = json.optInt("mark_ready_immediately");
                this.markReadyImmediately = json.optInt("mark_ready_immediately");
                if (this.controlBtnJson != null) {
                    this.controlButton = new ControlButton(this.controlBtnJson);
                }
            }
        }
    }

    /**
     * Video creative with optional overlay, tooltip, progress bar, control button and a list of
     * call-to-action items.
     */
    public static class RichVideoAd extends AdCreative {

        /**
         * Raw LinkedList of CtaItem. It is null when "cta" is missing or not an array, and an
         * empty list when the array is empty.
         */
        private LinkedList ctas;
        private String url;
        private OverlayData overlay;
        private ControlButton controlButton;
        private int clickableAreaPct;
        private int isMuted;
        private int unmuteDelayMs;
        private TooltipData tooltip;
        private BarStyleData progressBar;

        public LinkedList getCtas() {
            return this.ctas;
        }


        public BarStyleData getProgressBar() {
            return this.progressBar;
        }

        public String getUrl() {
            return this.url;
        }

        public int getClickableAreaPct() {
            return this.clickableAreaPct;
        }


        public ControlButton getControlButton() {
            return this.controlButton;
        }

        public int getIsMuted() {
            return this.isMuted;
        }


        public OverlayData getOverlay() {
            return this.overlay;
        }


        public TooltipData getTooltip() {
            return this.tooltip;
        }

        /**
         * One entry of the "cta" array. It holds a type, an icon and button text, and only the
         * icon and text have getters.
         */
        public static class CtaItem {
            private int type;
            private String icon;
            private String btnTxt;

            /**
             * A null json gives an item with type 0 and null icon and text; RichVideoAd relies on
             * this for array entries that are not objects.
             */
            public CtaItem(JSONObject json) {
                if (json != null) {
                    this.type = json.optInt("type");
                    this.icon = CommonUtils.optStringSafe(json, "icon");
                    this.btnTxt = CommonUtils.optStringSafe(json, "btn_txt");
                }
            }

            public String getBtnTxt() {
                return this.btnTxt;
            }

            public String getIcon() {
                return this.icon;
            }

        }


        /**
         * Each nested holder is built only when its key holds a JSON object, so any of overlay,
         * tooltip, progressBar, controlButton and ctas can be null after construction.
         */
        public RichVideoAd(JSONObject json) {
            super(json);
            if (json != null) {
                this.url = CommonUtils.optStringSafe(json, "url");
                JSONArray ctasJson = json.optJSONArray("cta");
                JSONObject overlayJson = json.optJSONObject("overlay");
                this.clickableAreaPct = json.optInt("clickable_area_pct");
                this.isMuted = json.optInt("is_muted");
                // unmuteDelayMs is stored here but this class exposes no getter for it.
                this.unmuteDelayMs = json.optInt("unmute_delay_ms");
                JSONObject tipJson = json.optJSONObject("tooltip");
                JSONObject barJson = json.optJSONObject("progress_bar");
                JSONObject controlJson = json.optJSONObject("control_btn");
                if (controlJson != null) {
                    this.controlButton = new ControlButton(controlJson);
                }
                if (overlayJson != null) {
                    this.overlay = new OverlayData(overlayJson);
                }
                if (tipJson != null) {
                    this.tooltip = new TooltipData(tipJson);
                }
                if (barJson != null) {
                    this.progressBar = new BarStyleData(barJson);
                }
                if (ctasJson != null) {
                    this.ctas = new LinkedList();
                    // One CtaItem is added for every array slot. optJSONObject(i) gives null for
                    // an entry that is not an object, and that yields an all-default item, so the
                    // list length always equals the array length; for example [{"icon":"a"}, 5]
                    // gives two items, the second with type 0 and null icon.
                    for (int i = 0; i < ctasJson.length(); i++) {
                        JSONObject ctaJson = ctasJson.optJSONObject(i);
                        this.ctas.add(new CtaItem(ctaJson));
                    }
                }
            }
        }
    }

    /**
     * Native creative made of icon, image, title, description, button text, an optional styled CTA
     * button and an optional control button, plus click flags.
     */
    public static class NativeAd extends AdCreative {


        private String content;
        private String title;
        private String image;
        private String variant;
        private String imageBtn;
        private CtaButton cta;
        private int clickableAreaPct;
        private ControlButton controlButton;
        private String icon;
        private String btnTxt;
        private int iconClickable;
        private int textClickable;

        public String getBtnTxt() {
            return this.btnTxt;
        }

        /**
         * Returns the value read from the "desc" key.
         */
        public String getDesc() {
            return this.content;
        }

        public int getClickableAreaPct() {
            return this.clickableAreaPct;
        }


        public ControlButton getControlButton() {
            return this.controlButton;
        }


        public CtaButton getCta() {
            return this.cta;
        }

        public int getIconClickable() {
            return this.iconClickable;
        }

        public int getTextClickable() {
            return this.textClickable;
        }

        public String getVariant() {
            return this.variant;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getImage() {
            return this.image;
        }

        public String getImageBtn() {
            return this.imageBtn;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * A null json leaves every string null and every flag 0, and no cta or control button is
         * built.
         */
        public NativeAd(JSONObject json) {

            super(json);
            if (json != null) {
                this.icon = CommonUtils.optStringSafe(json, "icon");
                this.image = CommonUtils.optStringSafe(json, "image");
                this.imageBtn = CommonUtils.optStringSafe(json, "image_btn");
                this.title = CommonUtils.optStringSafe(json, "title");
                this.content = CommonUtils.optStringSafe(json, "desc");
                this.btnTxt = CommonUtils.optStringSafe(json, "btn_txt");
                JSONObject ctaJson = json.optJSONObject("cta");
                JSONObject controlBtn = json.optJSONObject("control_btn");
                // variant is read with JSONObject.optString, which gives an empty string for a
                // missing key, while the other strings here go through CommonUtils.optStringSafe.
                this.variant = json.optString("variant");
                this.clickableAreaPct = json.optInt("clickable_area_pct");
                this.iconClickable = json.optInt("icon_clickable");
                this.textClickable = json.optInt("text_clickable");
                if (ctaJson != null) {
                    this.cta = new CtaButton(ctaJson);
                }
                if (controlBtn != null) {
                    this.controlButton = new ControlButton(controlBtn);
                }
            }
        }
    }

    /**
     * Holds a URL, button text and clickable area, and exposes none of them through getters; only
     * the inherited getType is reachable.
     */
    public static class LinkAd extends AdCreative {

        private String url;
        private int clickableAreaPct;
        private String btnTxt;

        public LinkAd(JSONObject json) {
            super(json);
            if (json != null) {
                this.url = CommonUtils.optStringSafe(json, "url");
                this.btnTxt = CommonUtils.optStringSafe(json, "btn_txt");
                this.clickableAreaPct = json.optInt("clickable_area_pct");
            }
        }
    }

}
