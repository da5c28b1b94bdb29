// Stand-in for Bugsnag's Stackframe: one frame of a reported stack trace.
package com.bugsnag.android;

public class Stackframe {
    private String method;
    private String file;
    private Number lineNumber;

    public Stackframe(String method, String file, Number lineNumber) {
        this.method = method;
        this.file = file;
        this.lineNumber = lineNumber;
    }

    public String getMethod() {
        return method;
    }

    public String getFile() {
        return file;
    }

    public Number getLineNumber() {
        return lineNumber;
    }
}
