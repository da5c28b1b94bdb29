/*
 * Empty abstract class with no members or behavior.
 */
package talnetix.closepage;

public abstract class TalneTixHolder {

}
