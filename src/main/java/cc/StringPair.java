/*
 * Holds a name and a key as two public, mutable strings.
 */
package cc;

public class StringPair {
    public String name;
    public String key;
}
