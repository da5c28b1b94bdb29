/*
 * An InLine ad node, handled entirely by Ad2's node-based constructor.
 */
package com.hs.adx.vast;

import org.w3c.dom.Node;

class InLineAd extends Ad2 {
    InLineAd(Node node) {
        super(node);
    }
}
