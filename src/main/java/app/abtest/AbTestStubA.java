/*
 * Declares an empty abstract class that carries no fields or methods.
 */
package app.abtest;

public abstract class AbTestStubA {
}
