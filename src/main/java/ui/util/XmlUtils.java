/*
 * Null-tolerant DOM helpers: attribute lookup, selection of direct children by name with an
 * optional attribute filter, a document-wide search that returns the first usable value, trimmed
 * element text, and parsing of colon-separated durations into milliseconds. matchesAttribute is
 * the shared filter used by both getChildrenMatching and findElementValue, and leaving its
 * attribute name or allowed values null accepts every node. Most lookups return null instead of
 * throwing when an input is missing.
 */
package ui.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import logging.Logger2;

public abstract class XmlUtils {

    /**
     * Pulls a value from a matched element. Returning null tells findElementValue to keep
     * scanning.
     */
    public interface NodeExtractor {
        Object extract(Node node);
    }

    /**
     * A null node, a null name or an absent attribute each give null. Otherwise the raw attribute
     * string is returned untrimmed.
     */
    public static String getAttribute(Node node, String name) {
        Node namedItem;
        if (!(node == null || name == null || (namedItem = node.getAttributes().getNamedItem(name)) == null)) {
            return namedItem.getNodeValue();
        }
        return null;
    }

    /**
     * A missing attribute reaches parseInt as null, which throws NumberFormatException, so it
     * returns null just like a non-numeric value. Example: "12" gives 12 and "1.5" gives null.
     */
    public static Integer getIntAttribute(Node node, String name) {
        if (node == null || name == null) {
            return null;
        }
        try {
            return Integer.parseInt(getAttribute(node, name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Scans every element named tagName anywhere in the document, in document order, and returns
     * the first non-null extracted value among elements that pass the attribute filter. The single
     * attributeValue becomes a one-element allowed list, and a null attributeName or
     * attributeValue turns filtering off. Returns null when no element qualifies.
     */
    public static Object findElementValue(Document document, String tagName, String attributeName, String attributeValue, NodeExtractor extractor) {
        if (document == null) {
            return null;
        }
        NodeList elementsByTagName = document.getElementsByTagName(tagName);
        if (elementsByTagName == null) {
            return null;
        }
        List allowedValues = attributeValue == null ? null : Arrays.asList(attributeValue);
        for (int i = 0; i < elementsByTagName.getLength(); i++) {
            Node item = elementsByTagName.item(i);
            if (item != null && matchesAttribute(item, attributeName, allowedValues)) {
                Object value = extractor.extract(item);
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    public static Node getFirstChildNamed(Node node, String name) {
        return getFirstChildMatching(node, name, null, null);
    }

    /**
     * Looks only at direct children, not deeper descendants, and returns the first match in child
     * order, or null.
     */
    public static Node getFirstChildMatching(Node node, String name, String attributeName, List allowedValues) {
        if (node == null || name == null) {
            return null;
        }
        List childrenMatching = getChildrenMatching(node, name, attributeName, allowedValues);
        if (childrenMatching == null || childrenMatching.isEmpty()) {
            return null;
        }
        return (Node) childrenMatching.get(0);
    }

    public static String getElementText(Document document, String tagName) {
        return getElementTextMatching(document, tagName, null, null);
    }

    public static String getElementTextMatching(Document document, String tagName, String attributeName, String attributeValue) {
        // The extractor returns trimmed element text, so an element with no text yields null and
        // the search moves on to the next match.
        return (String) findElementValue(document, tagName, attributeName, attributeValue, new NodeExtractor() {
            @Override
            public String extract(Node node) {
                return XmlUtils.getNodeText(node);
            }
        });
    }

    public static List getChildrenNamed(Node node, String name) {
        return getChildrenMatching(node, name, null, null);
    }

    /**
     * Selects direct children whose node name equals name exactly (case-sensitive, prefix
     * included) and that pass matchesAttribute. Returns an empty list when none match, but null
     * when node or name is null.
     */
    public static List getChildrenMatching(Node node, String name, String attributeName, List allowedValues) {
        if (node == null || name == null) {
            return null;
        }
        ArrayList children = new ArrayList();
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child.getNodeName().equals(name) && matchesAttribute(child, attributeName, allowedValues)) {
                children.add(child);
            }
        }
        return children;
    }

    /**
     * Only the first child's value counts. If that child is an element, whose DOM node value is
     * null, the result is null even when later children hold text.
     */
    public static String getNodeText(Node node) {
        if (node == null || node.getFirstChild() == null || node.getFirstChild().getNodeValue() == null) {
            return null;
        }
        return node.getFirstChild().getNodeValue().trim();
    }

    /**
     * With no filter every node is accepted. With a filter, a node without an attribute map fails,
     * and an element passes only if the attribute exists and its value exactly equals one of
     * allowedValues.
     */
    public static boolean matchesAttribute(Node node, String attributeName, List allowedValues) {
        if (attributeName == null || allowedValues == null) {
            return true;
        }
        NamedNodeMap attributes = node.getAttributes();
        if (attributes == null) {
            return false;
        }
        Node namedItem = attributes.getNamedItem(attributeName);
        return namedItem != null && allowedValues.contains(namedItem.getNodeValue());
    }

    // Parses an "hh:mm:ss.mmm" style duration into milliseconds; returns 0 on failure
    public static long parseDuration(String s) {
        try {
            String[] parts = s.split(":");
            long seconds = 0;
            long millis = 0;
            // Walks the parts from last to first. The last part may carry a fraction, and every
            // other part is scaled by 60 raised to its distance from the end. Example
            // "01:02:03.500": 3 s and 500 ms, then 2*60 = 120, then 1*3600, total 3723 s, returned
            // as 3723500.
            for (int index = parts.length - 1; index >= 0; index--) {
                if (index == parts.length - 1 && parts[index].contains(".")) {
                    String[] secondParts = parts[index].split("\\.");
                    seconds += (long) Integer.parseInt(secondParts[0]);
                    if (secondParts.length > 1) {
                        millis = (long) Integer.parseInt(secondParts[1]);
                    }
                } else {
                    seconds += Long.parseLong(parts[index]) * ((long) Math.pow(60.0d, ((double) parts.length) - 1 - ((double) index)));
                }
            }
            long totalMillis = (seconds * 1000) + millis;
            Logger2.debug("VastDuration", "vast parse totalMillSeconds=" + totalMillis);
            return totalMillis;
        } catch (Exception e) {
            Logger2.error("VastDuration", "vast parse duration exception=" + e.getMessage());
            return 0;
        }
    }
}
