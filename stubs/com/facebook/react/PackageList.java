// Stand-in for React Native's generated PackageList: the autolinked third-party packages. None is
// part of this build, so the list starts empty and the app adds its own.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
