/*
 * Turns parsed template data into two URL lists, video or playable and images, and hands them to a
 * listener. While it scans it also writes the sections of type 1, 2 and 3 back into the template's
 * single-section fields, so those getters are only filled after this has run. A material with a
 * VAST video is held back during the scan and resolved through VastHelper.parseVast. In that case
 * the listener is called from the parse callback; otherwise it is called before this method
 * returns.
 */
package com.hs.adx.hella.internal;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hs.adx.vast.VastHelper;

import java.util.ArrayList;
import java.util.List;

import ad.ui.ContextRegistry;
import logging.Logger2;

public class AdxTemplateDataHelper {

    private static final String TAG = "AdxTemplateDataHelper";

    /**
     * The first list passed to onGetSuccess holds video and playable URLs, and the second holds
     * image URLs.
     */
    public interface OnDownloadListListener {
        void onGetSuccess(List<String> videoDownloadList, List<String> imageDownloadList);

        void onGetFail(String message);
    }

    /**
     * Mutates templateData and, for VAST, the chosen VideoMaterial, so callers must not read the
     * section or URL fields before the listener fires.
     */
    public static void getAllDownloadList(
            AdData adData,
            @NonNull AdxTemplateData templateData,
            @NonNull OnDownloadListListener listener
    ) {
        // @NonNull is only an annotation, so a null can still arrive here. It is reported through
        // the listener instead of throwing.
        if (templateData == null) {
            listener.onGetFail(" adx template data is null");
            return;
        }
        List<AdxTemplateData.Section> sections = templateData.getSections();

        // Lists keep section order, then material order, and duplicate URLs are not removed.
        List<String> videPlayableDownloadList = new ArrayList<>();
        List<String> imageDownloadList = new ArrayList<>();
        // Only one VAST material is kept. A later match in the loop overwrites an earlier one, so
        // only the last is resolved.
        AdxTemplateData.VideoMaterial vastVideoMaterial = null;

        if (sections != null) {
            for (int idx = 0; idx < sections.size(); idx++) {
                AdxTemplateData.Section section = sections.get(idx);
                if (section == null) {
                    continue;
                }
                // Runs before the materials check, so a section without materials is still filed
                // by its type.
                int type = section.getType();
                if (type == 1) {
                    templateData.setSectionOne(section);
                } else if (type == 2) {
                    templateData.setSectionMiddle(section);
                } else if (type == 3) {
                    templateData.setSectionEnd(section);
                }
                List<AdxTemplateData.Material> materials = section.getMaterials();
                if (materials == null) {
                    continue;
                }
                for (int materialIndex = 0; materialIndex < materials.size(); materialIndex++) {
                    AdxTemplateData.Material material = materials.get(materialIndex);
                    if (material == null) {
                        continue;
                    }
                    AdxTemplateData.VideoMaterial videoMaterial = material.getVideo();
                    if (videoMaterial != null) {
                        // Both conditions are needed for the VAST path. Type 1 without a url adds
                        // nothing, and so does any other type.
                        if (videoMaterial.getType() == 2 && !TextUtils.isEmpty(videoMaterial.getVast())) {
                            // VAST video, resolved after the loop
                            vastVideoMaterial = videoMaterial;
                        } else if (videoMaterial.getType() == 1) {
                            // video
                            if (!TextUtils.isEmpty(videoMaterial.getUrl())) {
                                videPlayableDownloadList.add(videoMaterial.getUrl());
                            }
                        }
                    }
                    AdxTemplateData.PlayableMaterial playableMaterial = material.getPlayable();
                    if (playableMaterial != null) {
                        if (!TextUtils.isEmpty(playableMaterial.getUrl())) {
                            videPlayableDownloadList.add(playableMaterial.getUrl());
                        }
                    }

                    AdxTemplateData.ImgTxtMaterial imgTxtMaterial = material.getImgTxt();
                    if (imgTxtMaterial != null) {
                        if (!TextUtils.isEmpty(imgTxtMaterial.getUrl())) {
                            imageDownloadList.add(imgTxtMaterial.getUrl());
                        }
                    }
                    AdxTemplateData.ImageMaterial imageMaterial = material.getImage();
                    if (imageMaterial != null) {
                        if (!TextUtils.isEmpty(imageMaterial.getUrl())) {
                            imageDownloadList.add(imageMaterial.getUrl());
                        }
                    }

                    // This getUrl returns the value read from the "fallback_ec_url" key.
                    AdxTemplateData.VastImgMaterial vastImgMaterial = material.getVastImg();
                    if (vastImgMaterial != null) {
                        if (!TextUtils.isEmpty(vastImgMaterial.getUrl())) {
                            imageDownloadList.add(vastImgMaterial.getUrl());
                        }
                    }
                    // One endcard can add up to three image URLs, and any that are empty are
                    // skipped one by one.
                    AdxTemplateData.EndcardMaterial endcardMaterial = material.getEndcard();
                    if (endcardMaterial != null) {
                        if (!TextUtils.isEmpty(endcardMaterial.getIcon())) {
                            imageDownloadList.add(endcardMaterial.getIcon());
                        }
                        if (!TextUtils.isEmpty(endcardMaterial.getImage())) {
                            imageDownloadList.add(endcardMaterial.getImage());
                        }
                        if (!TextUtils.isEmpty(endcardMaterial.getImageBtn())) {
                            imageDownloadList.add(endcardMaterial.getImageBtn());
                        }
                    }
                }
            }
            // The null sections case is handled in the outer else, so this point is reached only
            // with a non-null list.
            if (vastVideoMaterial != null) {
                // vastVideoMaterial is assigned inside the loop and so is not effectively final.
                // The anonymous callback needs this final copy to capture it.
                AdxTemplateData.VideoMaterial finalVastVideoMaterial = vastVideoMaterial;
                VastHelper.parseVast(ContextRegistry.getAppContext(), adData, vastVideoMaterial.getVast(), new VastHelper.ParseCallback() {
                    @Override
                    public void onVastParseSuccess(String videoUrl) {
                        Logger2.log(TAG, "onVastParseSuccess videoUrl() = " + videoUrl);
                        if (!TextUtils.isEmpty(videoUrl)) {
                            // Stores the resolved address on the material so that later readers of
                            // the template see it, not just the download list.
                            finalVastVideoMaterial.setUrl(videoUrl);
                            videPlayableDownloadList.add(videoUrl);
                        }
                        // Read inside the callback, after parsing has reported back, and added
                        // only when non-empty.
                        String vastImageUrl = adData.getImageUrl();
                        if (!TextUtils.isEmpty(vastImageUrl)) {
                            imageDownloadList.add(vastImageUrl);
                        }
                        // Checking isEnabled first skips building the concatenated list string
                        // when logging is off.
                        if (Logger2.isEnabled()) {
                            Logger2.log(TAG , "has vast getAllDownloadList ="+videPlayableDownloadList);
                        }
                        listener.onGetSuccess(videPlayableDownloadList, imageDownloadList);
                    }

                    @Override
                    public void onVastParseError(String result) {
                        // The URLs gathered during the scan are dropped, and only the parser's
                        // message reaches the listener.
                        listener.onGetFail(result);
                    }
                });

            } else {
                if (Logger2.isEnabled()) {
                    Logger2.log(TAG , "no vast getAllDownloadList ="+videPlayableDownloadList);
                }
                listener.onGetSuccess(videPlayableDownloadList, imageDownloadList);
            }
        } else {
            // A null sections list fails here, while an empty list goes through the success path
            // with empty lists.
            listener.onGetFail(" adx template sections is null");
        }
    }
}
