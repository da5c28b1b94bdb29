/*
 * Exception type that only passes its message to the BaseLogException constructor.
 */
package app.bridge;

import apm.base.BaseLogException;

public class NamedTag extends BaseLogException {
    public NamedTag(String message) {
        super(message);
    }
}
