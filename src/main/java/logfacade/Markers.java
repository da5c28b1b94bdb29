/*
 * Serializable interface whose only members are two marker-name string constants.
 */
package logfacade;

import java.io.Serializable;

public interface Markers extends Serializable {

    String ANY_MARKER = "*";
    String ANY_NON_NULL_MARKER = "+";

}
