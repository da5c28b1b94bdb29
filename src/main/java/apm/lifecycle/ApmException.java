/*
 * Exception that carries a text message, passed unchanged to BaseLogException.
 */
package apm.lifecycle;

import apm.base.BaseLogException;

public class ApmException extends BaseLogException {

	public ApmException(String content) {
		super(content);
	}
}
