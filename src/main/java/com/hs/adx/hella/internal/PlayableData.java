/*
 * Turns the JSON description of a playable ad into flat fields that callers read through getters.
 * The constructor splits the object into prompt, game and endcard sub-objects and hands each to
 * its own parse method, then reads the game option keys on the root and keeps the ext object as it
 * is. Each parse step tolerates a missing section by leaving its fields at Java defaults (null, 0,
 * false). Nested tooltip, overlay, control button and endcard CTA objects are built only when
 * their key holds a JSON object. The volume default is the one value that can be changed after
 * construction.
 */
package com.hs.adx.hella.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.ui.CommonUtils;
import logging.Logger2;

public class PlayableData {

    private String promptUrl;

    private String ctaIcon;

    private String ctaBtnText;

    /**
     * Built from prompt.tooltip only when that key holds an object; otherwise it stays null.
     */
    private TooltipData tooltip;

    private OverlayData overlay;

    private ControlButton promptControlBtn;

    private String gameUrl;

    private String btnText;

    private String description;

    private String imageUrl;

    private String imageButton;

    private String title;

    private CtaButton cta;

    private ControlButton controlBtn;

    private int promptType;

    private int endcardType;

    /**
     * Endcard value; the prompt and the game each keep their own clickable area field.
     */
    private int clickableAreaPct;

    private int iconClickable;

    private int textClickable;

    private int ctaType;

    private int promptClickableAreaPct;

    private int gameClickableAreaPct;

    private int playableTmpl;

    private String gameSkipIcon;

    private boolean gameSkipEnabled;

    private int gameSkipDelay;

    private String gameCountdownIcon;

    private boolean gameCountdownEnabled;

    private int gameCountdownLimit;

    private int gameMuted;

    private String gameVolIconMute;

    private String gameVolIconActive;

    private boolean gameVolEnabled;

    private int gameVolDefault;

    private int endcardCloseDelay;

    private int promptMuted;

    private int gameUnmuteDelayMs;

    private int promptUnmuteDelayMs;

    private int gameCountdownTimeMs;

    private int gameLoadDelayMs;

    private int uiVer;

    private int gameMarkReadyImmediately;

    private String endcardIcon;

    private ControlButton gameControlBtn;

    /**
     * Raw sub-objects kept as read; gameJson must be assigned before parseGame runs.
     */
    private JSONObject gameJson;

    private JSONObject promptJson;

    private JSONArray ctaArray;

    private JSONObject endcardJson;

    private JSONObject extJson;

    private int gameType;

    /**
     * A null argument leaves every field at its default. The order matters: parseGame reads the
     * gameJson field, so that field is assigned just before the call. An exception from any step
     * is logged and ends parsing, so the sections after the failing one keep their defaults.
     */
    public PlayableData(JSONObject json) {
        if (json != null) {
            try {
                promptJson = json.optJSONObject("prompt");
                parsePrompt(promptJson);
                gameJson = json.optJSONObject("game");
                parseGame(gameJson);
                endcardJson = json.optJSONObject("endcard");
                parseEndcard(endcardJson);
                // Skip, countdown, volume, endcard close delay and UI keys sit on the root object,
                // not under game.
                parseGameOptions(json);
                extJson = json.optJSONObject("ext");
            } catch (Exception e) {
                Logger2.logException("PlayableData", e);
            }
        }
    }

    /**
     * Fills the endcard fields and returns at once on null, in which case getTitle and the other
     * endcard string getters return null and getClickableAreaPct returns 0.
     */
    private void parseEndcard(JSONObject endCardJson) {
        if (endCardJson == null) {
            return;
        }
        endcardType = endCardJson.optInt("type");
        endcardIcon = CommonUtils.optStringSafe(endCardJson, "icon");
        imageUrl = CommonUtils.optStringSafe(endCardJson, "image");
        imageButton = CommonUtils.optStringSafe(endCardJson, "image_btn");
        title = CommonUtils.optStringSafe(endCardJson, "title");
        description = CommonUtils.optStringSafe(endCardJson, "desc");
        btnText = CommonUtils.optStringSafe(endCardJson, "btn_txt");
        JSONObject controlBtnJson = endCardJson.optJSONObject("control_btn");
        JSONObject ctaJson = endCardJson.optJSONObject("cta");
        // optInt gives 0 for a missing or non-numeric key, so an absent clickable_area_pct reads
        // as 0.
        clickableAreaPct = endCardJson.optInt("clickable_area_pct");
        iconClickable = endCardJson.optInt("icon_clickable");
        textClickable = endCardJson.optInt("text_clickable");
        if (controlBtnJson != null) {
            controlBtn = new ControlButton(controlBtnJson);
        }
        if (ctaJson != null) {
            cta = new CtaButton(ctaJson);
        }

    }

    /**
     * Reads type and url through the gameJson field and the other keys through the parameter; both
     * are the same object only because the constructor assigns the field right before calling
     * this. A null game section leaves every game field at 0 or null.
     */
    private void parseGame(JSONObject gameJson) {
        if (this.gameJson != null) {
            gameType = this.gameJson.optInt("type");
            gameUrl = CommonUtils.optStringSafe(this.gameJson, "url");
            JSONObject controlBtn = gameJson.optJSONObject("control_btn");
            gameClickableAreaPct = gameJson.optInt("clickable_area_pct");
            gameMuted = gameJson.optInt("is_muted");
            gameUnmuteDelayMs = gameJson.optInt("unmute_delay_ms");
            gameCountdownTimeMs = gameJson.optInt("countdown_time_ms");
            gameLoadDelayMs = gameJson.optInt("load_delay_ms");
            gameMarkReadyImmediately = gameJson.optInt("mark_ready_immediately");

            if (controlBtn != null) {
                gameControlBtn = new ControlButton(controlBtn);
            }
        }
    }

    /**
     * Reads from the root object, which the constructor has already null-checked. Each enable flag
     * is true only when its value is exactly 1: a missing key reads as 0 and gives false, and a
     * value of 2 also gives false.
     */
    private void parseGameOptions(JSONObject json) {
        playableTmpl = json.optInt("playable_tmpl");
        gameSkipIcon = CommonUtils.optStringSafe(json, "game_skip_icon");
        gameSkipEnabled = json.optInt("game_skip_enable") == 1;
        gameSkipDelay = json.optInt("game_skip_delay");
        gameCountdownIcon = CommonUtils.optStringSafe(json, "game_countdown_icon");
        gameCountdownEnabled = json.optInt("game_countdown_enable") == 1;
        gameCountdownLimit = json.optInt("game_countdown_limit");
        gameVolIconMute = CommonUtils.optStringSafe(json, "game_vol_icon_mute");
        gameVolIconActive = CommonUtils.optStringSafe(json, "game_vol_icon_active");
        gameVolEnabled = json.optInt("game_vol_enable") == 1;
        gameVolDefault = json.optInt("game_vol_default");
        endcardCloseDelay = json.optInt("endcard_close_delay");


        uiVer = json.optInt("ui_ver");

    }

    /**
     * Fills the prompt fields and returns before touching any of them on null. Only the first
     * entry of the cta array supplies ctaType, ctaIcon and ctaBtnText; later entries remain only
     * inside ctaArray.
     */
    private void parsePrompt(JSONObject promptJson) {
        if (promptJson == null) {
            return;
        }
        promptType = promptJson.optInt("type");
        promptUrl = CommonUtils.optStringSafe(promptJson, "url");
        ctaArray = promptJson.optJSONArray("cta");

        JSONObject controlBtnJson = promptJson.optJSONObject("control_btn");
        JSONObject overlayJson = promptJson.optJSONObject("overlay");

        promptClickableAreaPct = promptJson.optInt("clickable_area_pct");

        promptMuted = promptJson.optInt("is_muted");

        promptUnmuteDelayMs = promptJson.optInt("unmute_delay_ms");
        JSONObject tooltipJson = promptJson.optJSONObject("tooltip");

        // An empty or missing array skips the lookup, leaving ctaIcon and ctaBtnText null.
        if (ctaArray != null && ctaArray.length() > 0) {

            try {
                // The cast expects the first element to be an object; a string or number there
                // raises ClassCastException, which the JSONException catch below does not take, so
                // it reaches the constructor's catch and the game and endcard sections are not
                // parsed.
                JSONObject catJson = (JSONObject) ctaArray.get(0);
                if (catJson != null) {
                    ctaType = catJson.optInt("type");

                    ctaIcon = CommonUtils.optStringSafe(catJson, "icon");

                    ctaBtnText = CommonUtils.optStringSafe(catJson, "btn_txt");
                }
            } catch (JSONException e) {
                Logger2.warn("PlayableData", "parsePrompt catJson exception = " + e.getMessage());
            }
        }

        if (controlBtnJson != null) {
            promptControlBtn = new ControlButton(controlBtnJson);
        }
        if (overlayJson != null) {
            overlay = new OverlayData(overlayJson);
        }
        if (tooltipJson != null) {
            tooltip = new TooltipData(tooltipJson);
        }

    }


    //======================= get raw data ===========================
    public String getGameUrl() {
        return gameUrl;
    }

    public int getPromptClickableAreaPct() {
        return promptClickableAreaPct;
    }

    public ControlButton getPromptControlBtn() {
        return promptControlBtn;
    }

    public int getPromptMuted() {
        return promptMuted;
    }

    public OverlayData getOverlay() {
        return overlay;
    }

    public TooltipData getTooltip() {
        return tooltip;
    }

    public String getPromptUrl() {
        return promptUrl;
    }

    public int getUiVer() {
        return uiVer;
    }

    public boolean isGameVolEnabled() {
        return gameVolEnabled;
    }

    public boolean isGameCountdownEnabled() {
        return gameCountdownEnabled;
    }

    public boolean isGameSkipEnabled() {
        return gameSkipEnabled;
    }

    /**
     * Overwrites the value parsed from game_vol_default; getGameVolDefault returns whichever value
     * was stored last.
     */
    public void setGameVolDefault(int gameVolDefault) {
        this.gameVolDefault = gameVolDefault;
    }

    public String getCtaBtnText() {
        return ctaBtnText;
    }

    public String getCtaIcon() {
        return ctaIcon;
    }

    /**
     * Endcard button text from endcard.btn_txt; the prompt CTA text comes from getCtaBtnText.
     */
    public String getBtnText() {
        return btnText;
    }

    public String getImageBtn() {
        return imageButton;
    }

    public String getDesc() {
        return description;
    }

    public String getEndcardIcon() {
        return endcardIcon;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getEndcardType() {
        return endcardType;
    }

    /**
     * Endcard clickable_area_pct; the prompt's value comes from getPromptClickableAreaPct.
     */
    public int getClickableAreaPct() {
        return clickableAreaPct;
    }

    public int getEndcardCloseDelay() {
        return endcardCloseDelay;
    }

    /**
     * Endcard control button, null when endcard.control_btn is not an object; the prompt and game
     * buttons have their own getters.
     */
    public ControlButton getControlBtn() {
        return controlBtn;
    }

    /**
     * Null unless endcard.cta held an object.
     */
    public CtaButton getCta() {
        return cta;
    }

    public int getIconClickable() {
        return iconClickable;
    }

    public int getTextClickable() {
        return textClickable;
    }

    public ControlButton getGameControlBtn() {
        return gameControlBtn;
    }

    public String getGameCountdownIcon() {
        return gameCountdownIcon;
    }

    public int getGameCountdownLimit() {
        return gameCountdownLimit;
    }

    public int getGameMuted() {
        return gameMuted;
    }

    public int getGameLoadDelayMs() {
        return gameLoadDelayMs;
    }

    public int getGameSkipDelay() {
        return gameSkipDelay;
    }

    public String getGameSkipIcon() {
        return gameSkipIcon;
    }

    public int getGameVolDefault() {
        return gameVolDefault;
    }

    public String getGameVolIconMute() {
        return gameVolIconMute;
    }

    public String getGameVolIconActive() {
        return gameVolIconActive;
    }

    public int getPlayableTmpl() {
        return playableTmpl;
    }
}
