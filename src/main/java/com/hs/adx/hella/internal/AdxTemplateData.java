/*
 * Plain data holder that Gson fills from a JSON ad template, with each @SerializedName giving the
 * JSON key for its field. matTmplCfg carries display settings per ad format: clickable area, mute
 * flag, overlay, tooltip and progress bar. sections carries the timed parts of the ad and the
 * media URLs in their materials. No method here checks anything, so absent int fields read 0 and
 * absent objects or strings read null. AdxTemplateDataHelper.getAllDownloadList walks sections,
 * sorts them into the three single-section fields by type, and gathers every media URL for
 * download.
 */
package com.hs.adx.hella.internal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdxTemplateData {

    /**
     * Plain int, so a missing "is_playable" key and an explicit 0 both read as 0.
     */
    @SerializedName("is_playable")
    private int isPlayable;
    /**
     * Stays null when the JSON has no "mat_tmpl_cfg" object. The download helper never reads it.
     */
    @SerializedName("mat_tmpl_cfg")
    private MatTmplCfg matTmplCfg;

    private Section mSectionOne;
    /**
     * Set by the helper from a section of type 2, and null until that helper has run.
     */
    private Section mSectionMiddle;

    /**
     * Set by the helper from a section of type 3. If several sections share that type, the last
     * one in list order is kept.
     */
    private Section mSectionEnd;

    /**
     * The source list the helper reads. A null list makes the helper report failure, while an
     * empty list yields success with two empty URL lists.
     */
    private List<Section> sections;

    public int getIsPlayable() {
        return isPlayable;
    }

    public MatTmplCfg getMatTmplCfg() {
        return matTmplCfg;
    }

    /**
     * Returns null until getAllDownloadList has run on this object, or when no section of type 3
     * exists.
     */
    public Section getSectionEnd() {
        return mSectionEnd;
    }

    public Section getSectionMiddle() {
        return mSectionMiddle;
    }

    public Section getSectionOne() {
        return mSectionOne;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<Section> getSections() {
        return sections;
    }

    public void setIsPlayable(int isPlayable) {
        this.isPlayable = isPlayable;
    }

    public void setMatTmplCfg(MatTmplCfg matTmplCfg) {
        this.matTmplCfg = matTmplCfg;
    }

    public void setSectionEnd(Section sectionEnd) {
        this.mSectionEnd = sectionEnd;
    }

    public void setSectionMiddle(Section sectionMiddle) {
        this.mSectionMiddle = sectionMiddle;
    }

    public void setSectionOne(Section sectionOne) {
        this.mSectionOne = sectionOne;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    /**
     * Groups the settings per format under one key each. Each slot is null when its key is
     * missing, so callers must check before reading.
     */
    public static class MatTmplCfg {
        private Ec ec;
        private Image image;
        @SerializedName("img_txt")
        private ImgTxt imgTxt;
        private Playable playable;
        @SerializedName("vast_img")
        private VastImage vastImage;
        private Video video;

        public Ec getEc() {
            return ec;
        }

        public Image getImage() {
            return image;
        }

        public ImgTxt getImgTxt() {
            return imgTxt;
        }

        public Playable getPlayable() {
            return playable;
        }

        public VastImage getVastImage() {
            return vastImage;
        }

        public Video getVideo() {
            return video;
        }

        public void setEc(Ec ec) {
            this.ec = ec;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public void setImgTxt(ImgTxt imgTxt) {
            this.imgTxt = imgTxt;
        }

        public void setPlayable(Playable playable) {
            this.playable = playable;
        }

        public void setVastImage(VastImage vastImage) {
            this.vastImage = vastImage;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }

    /**
     * Same single-field shape as Image and ImgTxt, but bound under the "vast_img" key of the
     * config.
     */
    public static class VastImage {
        @SerializedName("clickable_area_pct")
        private int clickableAreaPct;

        public int getClickableAreaPct() {
            return clickableAreaPct;
        }

        public void setClickableAreaPct(int clickableAreaPct) {
            this.clickableAreaPct = clickableAreaPct;
        }
    }
    /**
     * Its only field reads 0 when "clickable_area_pct" is absent.
     */
    public static class Image {
        @SerializedName("clickable_area_pct")
        private int clickableAreaPct;

        public int getClickableAreaPct() {
            return clickableAreaPct;
        }

        public void setClickableAreaPct(int clickableAreaPct) {
            this.clickableAreaPct = clickableAreaPct;
        }
    }

    /**
     * Bound from the "img_txt" key of the config. Shaped like Image and kept as a separate type.
     */
    public static class ImgTxt {
        @SerializedName("clickable_area_pct")
        private int clickableAreaPct;

        public int getClickableAreaPct() {
            return clickableAreaPct;
        }

        public void setClickableAreaPct(int clickableAreaPct) {
            this.clickableAreaPct = clickableAreaPct;
        }
    }

    /**
     * Video settings. The ints default to 0 when absent, and the nested overlay, progress bar and
     * tooltip are null when absent.
     */
    public static class Video {
        @SerializedName("clickable_area_pct")
        private int clickableAreaPct;

        /**
         * Raw int from "is_mute". No code here turns it into a boolean.
         */
        @SerializedName("is_mute")
        private int isMute;

        private Overlay overlay;
        @SerializedName("progress_bar")
        private ProgressBar progressBar;

        private Tooltip tooltip;

        public int getClickableAreaPct() {
            return clickableAreaPct;
        }

        public int getIsMute() {
            return isMute;
        }

        public Overlay getOverlay() {
            return overlay;
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public Tooltip getTooltip() {
            return tooltip;
        }

        public void setClickableAreaPct(int clickableAreaPct) {
            this.clickableAreaPct = clickableAreaPct;
        }

        public void setIsMute(int isMute) {
            this.isMute = isMute;
        }

        public void setOverlay(Overlay overlay) {
            this.overlay = overlay;
        }

        public void setProgressBar(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        public void setTooltip(Tooltip tooltip) {
            this.tooltip = tooltip;
        }
    }

    /**
     * Holds only the mute flag for playable ads, read from "is_mute".
     */
    public static class Playable {
        @SerializedName("is_mute")
        private int isMute;

        public int getIsMute() {
            return isMute;
        }

        public void setIsMute(int isMute) {
            this.isMute = isMute;
        }
    }

    /**
     * Tooltip text and colours are kept as raw strings. Nothing here parses or validates the
     * colour values.
     */
    public static class Tooltip {
        private String background;
        @SerializedName("is_show")
        private int isShow;
        /**
         * An int read as given; nothing here counts how often the tooltip is shown.
         */
        @SerializedName("max_times_shown")
        private int maxTimesShown;

        private String text;
        @SerializedName("text_color")
        private String textColor;

        public String getBackground() {
            return background;
        }

        public int getIsShow() {
            return isShow;
        }

        public int getMaxTimesShown() {
            return maxTimesShown;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public void setMaxTimesShown(int maxTimesShown) {
            this.maxTimesShown = maxTimesShown;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * Both colours stay unparsed strings. isShow is a raw int that reads 0 when its key is
     * missing.
     */
    public static class ProgressBar {
        @SerializedName("bar_back_color")
        private String barBackColor;
        @SerializedName("bar_color")
        private String barColor;
        @SerializedName("is_show")
        private int isShow;

        public String getBarBackColor() {
            return barBackColor;
        }

        public String getBarColor() {
            return barColor;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setBarBackColor(String barBackColor) {
            this.barBackColor = barBackColor;
        }

        public void setBarColor(String barColor) {
            this.barColor = barColor;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * The cta object here is the same Cta type that Ec uses, so both read the same JSON shape.
     */
    public static class Overlay {

        private Cta cta;
        private String icon;
        /**
         * Plain int from "show_delay_ms", 0 when the key is missing.
         */
        @SerializedName("show_delay_ms")
        private int showDelayMs;
        private String variant;

        public Cta getCta() {
            return cta;
        }

        public String getIcon() {
            return icon;
        }

        public int getShowDelayMs() {
            return showDelayMs;
        }

        public String getVariant() {
            return variant;
        }

        public void setCta(Cta cta) {
            this.cta = cta;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setShowDelayMs(int showDelayMs) {
            this.showDelayMs = showDelayMs;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }
    }

    /**
     * Button styling shared by Overlay and Ec. Every field is a string and null when its key is
     * absent.
     */
    public static class Cta {
        @SerializedName("background_color")
        private String backgroundColor;
        @SerializedName("background_icon")
        private String backgroundIcon;

        private String text;
        @SerializedName("text_color")
        private String textColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getBackgroundIcon() {
            return backgroundIcon;
        }

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBackgroundIcon(String backgroundIcon) {
            this.backgroundIcon = backgroundIcon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * The three *_clickable fields are separate raw ints, each 0 when its key is missing.
     */
    public static class Ec {
        @SerializedName("clickable_area_pct")
        private int clickableAreaPct;
        private Cta cta;
        @SerializedName("icon_clickable")
        private int iconClickable;
        @SerializedName("sub_text_clickable")
        private int subTextClickable;
        @SerializedName("text_clickable")
        private int textClickable;

        private String variant;

        public int getClickableAreaPct() {
            return clickableAreaPct;
        }

        public Cta getCta() {
            return cta;
        }

        public int getIconClickable() {
            return iconClickable;
        }

        public int getSubTextClickable() {
            return subTextClickable;
        }

        public int getTextClickable() {
            return textClickable;
        }

        public String getVariant() {
            return variant;
        }

        public void setClickableAreaPct(int clickableAreaPct) {
            this.clickableAreaPct = clickableAreaPct;
        }

        public void setCta(Cta cta) {
            this.cta = cta;
        }

        public void setIconClickable(int iconClickable) {
            this.iconClickable = iconClickable;
        }

        public void setSubTextClickable(int subTextClickable) {
            this.subTextClickable = subTextClickable;
        }

        public void setTextClickable(int textClickable) {
            this.textClickable = textClickable;
        }

        public void setVariant(String variant) {
            this.variant = variant;
        }
    }

    /**
     * One timed part of the ad. The helper files it under one, middle or end by its type value and
     * collects URLs from its materials.
     */
    public static class Section {
        /**
         * Boxed Integer, so a missing "close_delay" reads as null rather than 0, which lets
         * callers tell absent from zero.
         */
        @SerializedName("close_delay")
        private Integer closeDelay;
        @SerializedName("control_btn")
        private ControlBtn controlBtn;

        /**
         * May be null. The helper skips a section with no materials after it has recorded the
         * section's type.
         */
        private List<Material> materials;
        /**
         * Boxed like closeDelay, so it is null when "reward_min_play" is absent.
         */
        @SerializedName("reward_min_play")
        private Integer rewardMinPlay;

        @SerializedName("skip_delay")
        private Integer skipDelay;
        /**
         * The helper maps 1, 2 and 3 to the one, middle and end fields. Any other value, including
         * the default 0, files the section nowhere.
         */
        private int type;

        public Integer getCloseDelay() {
            return closeDelay;
        }

        public ControlBtn getControlBtn() {
            return controlBtn;
        }

        public List<Material> getMaterials() {
            return materials;
        }

        public Integer getRewardMinPlay() {
            return rewardMinPlay;
        }

        public Integer getSkipDelay() {
            return skipDelay;
        }

        public int getType() {
            return type;
        }

        public void setCloseDelay(Integer closeDelay) {
            this.closeDelay = closeDelay;
        }

        public void setControlBtn(ControlBtn controlBtn) {
            this.controlBtn = controlBtn;
        }

        public void setMaterials(List<Material> materials) {
            this.materials = materials;
        }

        public void setRewardMinPlay(Integer rewardMinPlay) {
            this.rewardMinPlay = rewardMinPlay;
        }

        public void setSkipDelay(Integer skipDelay) {
            this.skipDelay = skipDelay;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * size is an int that reads 0 when absent, and style is a raw string.
     */
    public static class ControlBtn {
        private int size;
        private String style;

        public int getSize() {
            return size;
        }

        public String getStyle() {
            return style;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * Holds one slot per material kind. The helper checks every slot on its own, so a single
     * Material that fills several slots adds URLs from each of them.
     */
    public static class Material {

        private EndcardMaterial endcard;
        private ImageMaterial image;
        @SerializedName("img_txt")
        private ImgTxtMaterial imgTxt;
        private PlayableMaterial playable;
        /**
         * The helper never reads this type. It picks URLs by which slots are non-null.
         */
        private int type;
        @SerializedName("vast_img")
        private VastImgMaterial vastImg;
        private VideoMaterial video;

        public EndcardMaterial getEndcard() {
            return endcard;
        }

        public ImageMaterial getImage() {
            return image;
        }

        public ImgTxtMaterial getImgTxt() {
            return imgTxt;
        }

        public PlayableMaterial getPlayable() {
            return playable;
        }

        public int getType() {
            return type;
        }

        public VastImgMaterial getVastImg() {
            return vastImg;
        }

        public VideoMaterial getVideo() {
            return video;
        }

        public void setEndcard(EndcardMaterial endcard) {
            this.endcard = endcard;
        }

        public void setImage(ImageMaterial image) {
            this.image = image;
        }

        public void setImgTxt(ImgTxtMaterial imgTxt) {
            this.imgTxt = imgTxt;
        }

        public void setPlayable(PlayableMaterial palyable) {
            this.playable = palyable;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVastImg(VastImgMaterial vastImg) {
            this.vastImg = vastImg;
        }

        public void setVideo(VideoMaterial video) {
            this.video = video;
        }
    }

    /**
     * The helper treats type 1 with a non-empty url as a direct download. It treats type 2 with a
     * non-empty vast string as VAST to resolve. For example, type 2 with an empty vast adds
     * nothing to the download lists.
     */
    public static class VideoMaterial {
        private int type;
        /**
         * For a type 2 material this holds the address found by the VAST parse once the helper
         * writes it back through setUrl.
         */
        private String url;
        private String vast;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVast() {
            return vast;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Called by the helper inside the VAST success callback, which runs after the section
         * loop.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public void setVast(String vast) {
            this.vast = vast;
        }
    }

    /**
     * Its url, when non-empty, goes into the same list as video URLs rather than the image list.
     */
    public static class PlayableMaterial {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Only url is collected for download; btnTxt is left to whatever code reads it.
     */
    public static class ImgTxtMaterial {
        @SerializedName("btn_txt")
        private String btnTxt;
        private int type;
        private String url;

        public String getBtnTxt() {
            return btnTxt;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setBtnTxt(String btnTxt) {
            this.btnTxt = btnTxt;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The helper adds a non-empty url to the image download list.
     */
    public static class ImageMaterial {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The helper collects icon, image and imageBtn in that order as image downloads. btnTxt, desc
     * and title are never downloaded.
     */
    public static class EndcardMaterial {
        @SerializedName("btn_txt")
        private String btnTxt;
        private String desc;
        private String icon;
        private String image;
        @SerializedName("image_btn")
        private String imageBtn;
        private String title;
        private int type;

        public String getBtnTxt() {
            return btnTxt;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getImage() {
            return image;
        }

        public String getImageBtn() {
            return imageBtn;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setBtnTxt(String btnTxt) {
            this.btnTxt = btnTxt;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageBtn(String imageBtn) {
            this.imageBtn = imageBtn;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Bound under the "vast_img" key inside a Material, as distinct from the config-level
     * VastImage.
     */
    public static class VastImgMaterial {
        private int type;
        /**
         * The JSON key is "fallback_ec_url" even though the field and its accessors are named url.
         */
        @SerializedName("fallback_ec_url")
        private String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Writes the value that Gson would otherwise read from "fallback_ec_url".
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
