/*
 * Turns each Extension child of a given node into a VastExtension, in the order XmlUtils returns
 * them.
 */
package com.hs.adx.vast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

import ui.util.UrlValidator;
import ui.util.XmlUtils;

public class ExtensionsReader {
    private final Node node;

    ExtensionsReader(Node node) {
        UrlValidator.checkNotNull(node);
        this.node = node;
    }

    /**
     * Always returns a new list, which is empty rather than null when the node has no Extension
     * children.
     */
    List getExtensions() {
        List arrayList = new ArrayList();
        List childrenNamed = XmlUtils.getChildrenNamed(this.node, "Extension");
        if (childrenNamed == null) {
            return arrayList;
        }
        Iterator it = childrenNamed.iterator();
        while (it.hasNext()) {
            arrayList.add(new VastExtension((Node) it.next()));
        }
        return arrayList;
    }
}
