/*
 * Turns a list of Verification XML nodes into Verification objects, one per node, in list order.
 * For each node it reads the vendor attribute and the text of the first JavaScriptResource and
 * VerificationParameters children. It feeds these to a fresh Verification.Builder.
 */
package com.hs.adx.vast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

import ui.util.UrlValidator;
import ui.util.XmlUtils;

class VerificationListParser {
    private final List verificationNodes;

    VerificationListParser(List verificationNodes) {
        UrlValidator.checkNotNull(verificationNodes);
        this.verificationNodes = verificationNodes;
    }

    List parseVerifications() {
        List verificationList = new ArrayList();
        Iterator iterator = this.verificationNodes.iterator();

        while(iterator.hasNext()) {
            Node verificationNode = (Node)iterator.next();
            // A new builder per node stops values from one node carrying into the next. An absent
            // child leaves its field null, yet the node still produces an entry.
            Verification.Builder builder = Verification.Builder.create();
            builder.withVendorKey(XmlUtils.getAttribute(verificationNode, "vendor"));
            Node javaScriptResourceNode = XmlUtils.getFirstChildNamed(verificationNode, "JavaScriptResource");
            if (javaScriptResourceNode != null) {
                builder.withJavaScriptResource(XmlUtils.getNodeText(javaScriptResourceNode));
            }

            Node verificationParametersNode = XmlUtils.getFirstChildNamed(verificationNode, "VerificationParameters");
            if (verificationParametersNode != null) {
                builder.withVerificationParameters(XmlUtils.getNodeText(verificationParametersNode));
            }

            verificationList.add(builder.build());
        }

        return verificationList;
    }
}
