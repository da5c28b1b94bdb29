/*
 * Empty abstract base type with no members or behavior.
 */
package apm;

public abstract class ApmBase {
}
