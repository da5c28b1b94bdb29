/*
 * Wraps one VAST Ad node and reads its sequence attribute and its first InLine or Wrapper child.
 */
package com.hs.adx.vast;

import org.w3c.dom.Node;

import ui.util.UrlValidator;
import ui.util.XmlUtils;

class AdNodeReader {
    private final Node node;

    AdNodeReader(Node node) {
        UrlValidator.checkNotNull(node);
        this.node = node;
    }

    /**
     * Both getters return null when that child is absent, so callers must check for null.
     */
    InLineAd getInLineAd() {
        Node node = XmlUtils.getFirstChildNamed(this.node, "InLine");
        return node != null ? new InLineAd(node) : null;
    }

    String getSequence() {
        return XmlUtils.getAttribute(this.node, "sequence");
    }

    WrapperAd getWrapperAd() {
        Node node = XmlUtils.getFirstChildNamed(this.node, "Wrapper");
        return node != null ? new WrapperAd(node) : null;
    }
}
