package com.hs.adx.vast;

import org.w3c.dom.Node;

import ui.util.UrlValidator;

/**
 * One Extension element of a VAST ad.
 */
public class VastExtension {
    private final Node node;

    VastExtension(Node node) {
        UrlValidator.checkNotNull(node);
        this.node = node;
    }
}
