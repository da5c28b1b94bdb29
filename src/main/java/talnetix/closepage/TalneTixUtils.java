package talnetix.closepage;

/**
 * Empty abstract class with no members or behavior.
 */
public abstract class TalneTixUtils  {

}
