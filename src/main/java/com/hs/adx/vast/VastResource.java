package com.hs.adx.vast;

import java.io.Serializable;

/**
 * The creative of a companion or an icon: a StaticResource (image or script), an HTMLResource or
 * an IFrameResource.
 */
public class VastResource implements Serializable {
    private static final long serialVersionUID = 0L;

    public enum Type {
        STATIC_RESOURCE, HTML_RESOURCE, IFRAME_RESOURCE
    }

    public enum CreativeType2 {
        NONE, IMAGE, JAVASCRIPT
    }

    private final String resource;
    private final Type type;
    private final CreativeType2 creativeType;

    public VastResource(String resource, Type type, CreativeType2 creativeType) {
        this.resource = resource;
        this.type = type;
        this.creativeType = creativeType;
    }

    /**
     * A StaticResource's creativeType attribute tells an image (image/*) from a script
     * (application/x-javascript, application/javascript); other resources carry none.
     */
    static CreativeType2 creativeTypeOf(String mimeType) {
        if (mimeType == null) {
            return CreativeType2.NONE;
        }
        String lower = mimeType.toLowerCase();
        if (lower.startsWith("image/")) {
            return CreativeType2.IMAGE;
        }
        if (lower.contains("javascript")) {
            return CreativeType2.JAVASCRIPT;
        }
        return CreativeType2.NONE;
    }

    public String getResource() {
        return resource;
    }

    public Type getType() {
        return type;
    }

    public CreativeType2 getCreativeType() {
        return creativeType;
    }
}
