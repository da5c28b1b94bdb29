package com.hs.adx.vast;

import java.io.Serializable;

/**
 * One MediaFile of a Linear creative.
 */
public class VastMediaFile implements Serializable {
    private static final long serialVersionUID = 0L;
    private final String mediaUrl;
    private final String type;
    private final String delivery;
    private final Integer width;
    private final Integer height;

    public VastMediaFile(String mediaUrl, String type, String delivery, Integer width, Integer height) {
        this.mediaUrl = mediaUrl;
        this.type = type;
        this.delivery = delivery;
        this.width = width;
        this.height = height;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getType() {
        return type;
    }

    public String getDelivery() {
        return delivery;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
