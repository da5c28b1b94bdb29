package com.hs.adx.vast;

import org.w3c.dom.Node;

/**
 * A VAST Wrapper element: an ad that points at another VAST document.
 */
class WrapperAd extends Ad2 {

    WrapperAd(Node node) {
        super(node);
    }
}
