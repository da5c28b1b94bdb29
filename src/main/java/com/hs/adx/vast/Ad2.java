package com.hs.adx.vast;

import org.w3c.dom.Node;

import ui.util.UrlValidator;

/**
 * The element under a VAST Ad: its InLine or its Wrapper.
 */
class Ad2 {
    protected final Node node;

    Ad2(Node node) {
        UrlValidator.checkNotNull(node);
        this.node = node;
    }
}
