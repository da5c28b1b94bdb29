package apm.lifecycle;

import apm.log.BaseLogException;

/**
 * Carries only a message; all behaviour comes from BaseLogException.
 */
public class ApmException extends BaseLogException {

	public ApmException(String content) {
		super(content);
	}
}
