// Stand-in for SoLoader's ExternalSoMapping: maps a library name to the merged library that holds it.
package com.facebook.soloader;

public interface ExternalSoMapping {
    String mapLibName(String libraryName);
}
