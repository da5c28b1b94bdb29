/*
 * Parses an ad template made of typed sections and gathers the media URLs those sections reference
 * for download. The constructor reads two top-level flags and builds a SectionData for each entry
 * of the sections array. Each SectionData parses its materials into MaterialData objects and then
 * stores itself in the outer field matching its type, so the template ends with at most one video,
 * one playable and one image-text section. The list methods and getEndcard then walk those three
 * fields, and a missing section simply adds nothing.
 */
package com.hs.adx.hella.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public class UnionTemplateData {
    private int isPlayable;

    private int isMute;


    /**
     * Set only by a SectionData of type 1 during construction; a later type 1 section replaces an
     * earlier one, and the field stays null if none is present.
     */
    private SectionData videoSection;

    /**
     * The type 2 section, under the same rules as videoSection.
     */
    private SectionData playableSection;

    /**
     * The type 3 section, under the same rules as videoSection.
     */
    private SectionData imgTxtSection;


    public SectionData getImgTxtSection() {
        return imgTxtSection;
    }

    public SectionData getPlayableSection() {
        return playableSection;
    }

    public SectionData getVideoSection() {
        return videoSection;
    }

    public int isPlayable() {
        return isPlayable;
    }

    public int isMute() {
        return isMute;
    }

    /**
     * A failure on any entry, such as a non-object inside sections, is logged as a warning and
     * ends the loop, so sections after it are never registered while earlier ones stay.
     */
    public UnionTemplateData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug("UnionTemplateData", "json=" + jsonObject.toString());
                }
                isPlayable = jsonObject.optInt("is_playable");
                isMute = jsonObject.optInt("is_mute");
                if (jsonObject.has("sections")) {
                    JSONArray sections = jsonObject.optJSONArray("sections");
                    if (sections != null) {
                        for (int i = 0; i < sections.length(); i++) {
                            // each section registers itself on this template by its type
                            new SectionData(sections.getJSONObject(i));
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.warn("UnionTemplateData", e.getMessage());
            }
        }

    }

    //get all shown up media data URL
    public List getAllDownloadList() {
        // From the video section each material can add its video URL and its playable URL; from
        // the playable section only video URLs are taken. Since MaterialData fills only the
        // creative of its own type, a video section holding one type 1 and one type 2 material
        // yields [videoUrl, playableUrl]. Empty or missing URLs are skipped, duplicates are kept,
        // and with no matching section the result is an empty list rather than null.
        List list = new ArrayList();

        if (videoSection != null && videoSection.getMaterialList() != null) {
            LinkedList<MaterialData> linkedList = videoSection.getMaterialList();
            for (MaterialData data : linkedList) {
                if (data != null) {
                    if (data.getVideo() != null && !TextUtils.isEmpty(data.getVideo().getUrl())) {
                        list.add(data.getVideo().getUrl());
                    }
                    if (data.getPlayable() != null && !TextUtils.isEmpty(data.getPlayable().getUrl())) {
                        list.add(data.getPlayable().getUrl());
                    }
                }
            }
        }
        if (playableSection != null && playableSection.getMaterialList() != null) {
            LinkedList<MaterialData> linkedList = playableSection.getMaterialList();
            for (MaterialData data : linkedList) {
                if (data != null) {
                    if (data.getVideo() != null && !TextUtils.isEmpty(data.getVideo().getUrl())) {
                        list.add(data.getVideo().getUrl());
                    }
                }
            }
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("UnionTemplateData", "getAllDownloadList =" + list);
        }
        return list;
    }

    /**
     * Returns the endcard of the first image-text material, or null when that section is missing,
     * has no materials list, has an empty one, or its first material is not of type 4; the catch
     * turns the null and empty cases into that null result.
     */
    public AdCreative.NativeAd getEndcard() {
        try {
            MaterialData data = getImgTxtSection().getMaterialList().get(0);
            return data.getEndcard();
        } catch (Exception e) {
        }
        return null;
    }

    public List getImageDownloadList() {

        // Same as getAllImageDownloadList(false): image URLs and endcard images only, no icons.
        return getAllImageDownloadList(false);
    }

    /**
     * get all shown up image data URL
     *
     * @param scanVideo scan video's  image data
     * @return list
     */
    public List getAllImageDownloadList(boolean scanVideo) {
        // With scanVideo false the list holds only the playable section's image URLs and the
        // image-text section's endcard images. With true it also takes the first CTA icon of each
        // video material in the video and playable sections, plus each endcard's icon and button
        // image. Entries follow section order: video, playable, then image-text.
        List list = new ArrayList();

        if (scanVideo && videoSection != null && videoSection.getMaterialList() != null) {
            LinkedList<MaterialData> linkedList = videoSection.getMaterialList();
            for (MaterialData data : linkedList) {
                if (data != null) {
                    AdCreative.RichVideoAd material = data.getVideo();
                    if (material != null
                            && material.getCtas() != null
                            && material.getCtas().size() > 0) {
                        // Only the first CTA supplies an icon; the remaining CTAs are not scanned.
                        AdCreative.RichVideoAd.CtaItem ctaItem = (AdCreative.RichVideoAd.CtaItem) material.getCtas().get(0);
                        if (ctaItem != null && !TextUtils.isEmpty(ctaItem.getIcon())) {
                            list.add(ctaItem.getIcon());
                        }
                    }
                }
            }
        }
        if (playableSection != null && playableSection.getMaterialList() != null) {
            LinkedList<MaterialData> linkedList = playableSection.getMaterialList();
            for (MaterialData data : linkedList) {
                if (data != null) {
                    // Only type 5 materials carry an image, so other materials add nothing here.
                    if (data.getImage() != null && !TextUtils.isEmpty(data.getImage().getUrl())) {
                        list.add(data.getImage().getUrl());
                    }
                    if (scanVideo) {
                        AdCreative.RichVideoAd material = data.getVideo();
                        if (material != null && material.getCtas() != null
                                && material.getCtas().size() > 0) {
                            AdCreative.RichVideoAd.CtaItem ctaItem = (AdCreative.RichVideoAd.CtaItem) material.getCtas().get(0);
                            String icon = ctaItem.getIcon();
                            if (!TextUtils.isEmpty(icon)) {
                                list.add(icon);
                            }
                        }
                    }
                }
            }
        }
        if (imgTxtSection != null && imgTxtSection.getMaterialList() != null) {
            LinkedList<MaterialData> linkedList = imgTxtSection.getMaterialList();
            for (MaterialData data : linkedList) {
                // Only type 4 materials carry an endcard.
                if (data != null && data.getEndcard() != null) {
                    if (!TextUtils.isEmpty(data.getEndcard().getImage())) {
                        list.add(data.getEndcard().getImage());
                    }
                    if (scanVideo) {
                        if (!TextUtils.isEmpty(data.getEndcard().getIcon())) {
                            list.add(data.getEndcard().getIcon());
                        }
                        if (!TextUtils.isEmpty(data.getEndcard().getImageBtn())) {
                            list.add(data.getEndcard().getImageBtn());
                        }
                    }
                }
            }
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("UnionTemplateData", "getAllImageDownloadList =" + list);
        }
        return list;
    }

    /**
     * Non-static so its constructor can assign the enclosing template's section fields; it has to
     * be created through a UnionTemplateData instance.
     */
    public class SectionData {

        private int type;

        private int skipDelay;

        private int rewardMinPlay;

        private int closeDelay;

        private ControlButton controlBtn;

        private LinkedList<MaterialData> materialList;

        private JSONArray materials;

        public LinkedList<MaterialData> getMaterialList() {
            return materialList;
        }

        public int getCloseDelay() {
            return closeDelay;
        }

        public int getRewardMinPlay() {
            return rewardMinPlay;
        }

        public int getSkipDelay() {
            return skipDelay;
        }

        /**
         * Materials are parsed before registration: a JSONException on one entry stops the loop
         * but keeps the materials already added, and the section still registers. With no
         * materials array materialList stays null, which is why callers check it. Types other than
         * 1, 2 or 3 are parsed but stored nowhere, so nothing outside can reach them.
         */
        public SectionData(JSONObject json) {
            if (json != null) {
                type = json.optInt("type");
                skipDelay = json.optInt("skip_delay");
                rewardMinPlay = json.optInt("reward_min_play");
                closeDelay = json.optInt("close_delay");
                materials = json.optJSONArray("materials");
                JSONObject controlBtnJson = json.optJSONObject("control_btn");
                if (controlBtnJson != null) {
                    controlBtn = new ControlButton(controlBtnJson);
                }
                try {
                    if (materials != null) {
                        materialList = new LinkedList();
                        for (int i = 0; i < materials.length(); i++) {
                            materialList.add(new MaterialData(materials.getJSONObject(i)));
                        }
                    }
                } catch (JSONException jsonException) {
                }
                if (type == 1) {
                    videoSection = this;
                } else if (type == 2) {
                    playableSection = this;
                } else if (type == 3) {
                    imgTxtSection = this;
                }

            }
        }
    }

    /**
     * At most one creative field is filled, chosen by type and by the presence of its key; a type
     * that does not match its key, such as type 1 with only an image key, leaves every creative
     * null.
     */
    public static class MaterialData {

        //1-video,2-playable,3-img_text,4-endcard,5-image
        private int type;

        private AdCreative.RichVideoAd video;

        private AdCreative.PlayableVideoAd playable;

        private AdCreative.VideoAd game;

        private AdCreative.LinkAd imgTxt;

        private AdCreative.NativeAd endcard;

        private AdCreative.ImageAd image;

        public AdCreative.ImageAd getImage() {
            return image;
        }

        public AdCreative.NativeAd getEndcard() {
            return endcard;
        }

        public AdCreative.PlayableVideoAd getPlayable() {
            return playable;
        }

        public int getType() {
            return type;
        }

        public AdCreative.RichVideoAd getVideo() {
            return video;
        }

        public MaterialData(JSONObject json) {
            if (json != null) {
                type = json.optInt("type");
                if (type == 1 && json.has("video")) {
                    JSONObject videoJson = json.optJSONObject("video");
                    if (videoJson != null) {
                        video = new AdCreative.RichVideoAd(videoJson);
                    }

                } else if (type == 2 && json.has("playable")) {
                    JSONObject playableJson = json.optJSONObject("playable");
                    if (playableJson != null) {
                        playable = new AdCreative.PlayableVideoAd(json.optJSONObject("playable"));
                    }
                } else if (type == 2 && json.has("game")) {
                    JSONObject gameJson = json.optJSONObject("game");
                    if (gameJson != null) {
                        game = new AdCreative.VideoAd(json.optJSONObject("game"));
                    }
                } else if (type == 3 && json.has("img_txt")) {
                    JSONObject imgTxtJson = json.optJSONObject("img_txt");
                    if (imgTxtJson != null) {
                        imgTxt = new AdCreative.LinkAd(json.optJSONObject("img_txt"));
                    }
                } else if (type == 4 && json.has("endcard")) {
                    JSONObject endJson = json.optJSONObject("endcard");
                    if (endJson != null) {
                        endcard = new AdCreative.NativeAd((json.optJSONObject("endcard")));
                    }
                } else if (type == 5 && json.has("image")) {
                    JSONObject imgJson = json.optJSONObject("image");
                    if (imgJson != null) {
                        image = new AdCreative.ImageAd(imgJson);
                    }
                }
            }
        }
    }
}
