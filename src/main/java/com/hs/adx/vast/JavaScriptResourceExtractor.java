/*
 * Collects the text of the first JavaScriptResource child of each Verification element under the
 * first AdVerifications child of the stored node. It returns the distinct texts as a set.
 */
package com.hs.adx.vast;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;

import ui.util.UrlValidator;
import ui.util.XmlUtils;

class JavaScriptResourceExtractor {
    private final Node rootNode;

    JavaScriptResourceExtractor(Node rootNode) {
        UrlValidator.checkNotNull(rootNode);
        this.rootNode = rootNode;
    }

    Set collectJavaScriptResources() {
        Set javaScriptResourceSet = new HashSet();
        Node adVerificationsNode = XmlUtils.getFirstChildNamed(this.rootNode, "AdVerifications");
        // A missing AdVerifications element or a null child list yields an empty set rather than
        // null, so callers can iterate the result directly.
        if (adVerificationsNode == null) {
            return javaScriptResourceSet;
        } else {
            List javaScriptResourceNodes = XmlUtils.getChildrenNamed(adVerificationsNode, "Verification");
            if (javaScriptResourceNodes == null) {
                return javaScriptResourceSet;
            } else {
                Iterator iterator = javaScriptResourceNodes.iterator();

                while(iterator.hasNext()) {
                    Node verificationNode = (Node)iterator.next();
                    Node javaScriptResourceNode = XmlUtils.getFirstChildNamed(verificationNode, "JavaScriptResource");
                    if (javaScriptResourceNode != null) {
                        String javaScriptResourceResult = XmlUtils.getNodeText(javaScriptResourceNode);
                        // Because the result is a HashSet, two Verification elements with
                        // identical resource text give one entry. Verification elements without a
                        // JavaScriptResource child are skipped.
                        javaScriptResourceSet.add(javaScriptResourceResult);
                    }
                }

                return javaScriptResourceSet;
            }
        }
    }
}
