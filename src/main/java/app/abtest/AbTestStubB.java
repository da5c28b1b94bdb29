/*
 * Declares an empty abstract class with no members or behaviour of its own.
 */
package app.abtest;

public abstract class AbTestStubB {
}
