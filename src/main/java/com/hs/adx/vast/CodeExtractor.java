/*
 * Gathers the text of the first Code child under the stored XML node into a set, which holds at
 * most one entry and stays empty when that child is absent.
 */
package com.hs.adx.vast;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Node;

import ui.util.UrlValidator;
import ui.util.XmlUtils;

class CodeExtractor {
    private final Node rootNode;

    CodeExtractor(Node rootNode) {
        UrlValidator.checkNotNull(rootNode);
        this.rootNode = rootNode;
    }

    Set collectCodeResources() {
        Set codeResourcesSet = new HashSet();
        Node codeNode = XmlUtils.getFirstChildNamed(this.rootNode, "Code");
        if (codeNode != null) {
            String codeResource = XmlUtils.getNodeText(codeNode);
            codeResourcesSet.add(codeResource);
        }

        return codeResourcesSet;
    }
}
