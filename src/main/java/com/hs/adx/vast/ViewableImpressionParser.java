/*
 * Takes the first ViewableImpression child of each impression node and rewrites it as a compact
 * markup string, returning the distinct strings as a set. Null list items, nodes without that
 * child and children without attributes contribute nothing.
 */
package com.hs.adx.vast;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Node;

import ui.util.UrlValidator;
import ui.util.XmlUtils;

class ViewableImpressionParser {
    private final List impressionNodes;

    ViewableImpressionParser(List impressionNodes) {
        UrlValidator.checkNotNull(impressionNodes);
        this.impressionNodes = impressionNodes;
    }

    private String formatViewableImpression(Node viewableImpressionNode) {
        if (viewableImpressionNode == null) {
            return null;
        } else if (viewableImpressionNode.hasAttributes()) {
            String id = XmlUtils.getAttribute(viewableImpressionNode, "id");
            String cdata = XmlUtils.getNodeText(viewableImpressionNode);
            return String.format(Locale.US, "<ViewableImpression id=\"%s\"><![CDATA[%s]]></ViewableImpression>", id, cdata);
        } else {
            return null;
        }
    }

    Set collectViewableImpressions() {
        Set viewableImpressionSet = new HashSet();

        for (Object item : this.impressionNodes) {
            Node aNode = (Node) item;
            if (aNode == null) {
                continue;
            }

            Node viewableImpressionNode = XmlUtils.getFirstChildNamed(aNode, "ViewableImpression");
            String possibleViewableImpression = this.formatViewableImpression(viewableImpressionNode);
            if (possibleViewableImpression != null) {
                // Identical formatted strings from different nodes collapse into one set entry.
                viewableImpressionSet.add(possibleViewableImpression);
            }
        }

        return viewableImpressionSet;
    }
}
