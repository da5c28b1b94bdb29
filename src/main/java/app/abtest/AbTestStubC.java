/*
 * Declares a member-less abstract class that holds no state or logic.
 */
package app.abtest;

public abstract class AbTestStubC {
}
