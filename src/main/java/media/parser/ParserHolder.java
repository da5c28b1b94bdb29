/*
 * Empty abstract class with no members, so nothing here can be called.
 */
package media.parser;

public abstract class ParserHolder {
}
