package org.cocos2dx.javascript.react.provider.bean;

import androidx.annotation.Keep;

/**
 * The app and device facts that NativeEnv.getAppCommonInfo hands to JavaScript as Gson JSON; the
 * field names are the JSON keys.
 */
@Keep
public class AppCommonInfo {
    private String appName;
    private String bundleId;
    private String versionName;
    private String versionCode;
    private String packageInstallPath;
    private String osVersion;
    private String romVersion;
    private String manufacturer;
    private String androidId;
    private String model;
    private int screenWidth;
    private int screenHeight;
    private double screenDensity;
    private String sysCompillingTime;
    private String adxSdkVersion;
    private String appStartTime;
    private String totalMemSize;
    private int cpuMaxFreqMHz;
    private int cpuMinFreqMHz;
    private String totalStorageSize;
    private String sdcardSize;
    private int densityDpi;
    private String hardware;
    private double totalDiskSize;
    private double totalRamSize;
    private String deviceType;
    private int cpu;

    private AppCommonInfo() {
    }

    /**
     * Collects values through chained setters. Instances come only from create().
     */
    public static class Builder {
        private final AppCommonInfo info = new AppCommonInfo();

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setAppName(String appName) {
            info.appName = appName;
            return this;
        }

        public Builder setBundleId(String bundleId) {
            info.bundleId = bundleId;
            return this;
        }

        public Builder setVersionName(String versionName) {
            info.versionName = versionName;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            info.versionCode = versionCode;
            return this;
        }

        public Builder setPackageInstallPath(String packageInstallPath) {
            info.packageInstallPath = packageInstallPath;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            info.osVersion = osVersion;
            return this;
        }

        public Builder setRomVersion(String romVersion) {
            info.romVersion = romVersion;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            info.manufacturer = manufacturer;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            info.androidId = androidId;
            return this;
        }

        public Builder setModel(String model) {
            info.model = model;
            return this;
        }

        public Builder setScreenWidth(int screenWidth) {
            info.screenWidth = screenWidth;
            return this;
        }

        public Builder setScreenHeight(int screenHeight) {
            info.screenHeight = screenHeight;
            return this;
        }

        public Builder setScreenDensity(double screenDensity) {
            info.screenDensity = screenDensity;
            return this;
        }

        public Builder setSysCompillingTime(String sysCompillingTime) {
            info.sysCompillingTime = sysCompillingTime;
            return this;
        }

        public Builder setAdxSdkVersion(String adxSdkVersion) {
            info.adxSdkVersion = adxSdkVersion;
            return this;
        }

        public Builder setAppStartTime(String appStartTime) {
            info.appStartTime = appStartTime;
            return this;
        }

        public Builder setTotalMemSize(String totalMemSize) {
            info.totalMemSize = totalMemSize;
            return this;
        }

        public Builder setCpuMaxFreqMHz(int cpuMaxFreqMHz) {
            info.cpuMaxFreqMHz = cpuMaxFreqMHz;
            return this;
        }

        public Builder setCpuMinFreqMHz(int cpuMinFreqMHz) {
            info.cpuMinFreqMHz = cpuMinFreqMHz;
            return this;
        }

        public Builder setTotalStorageSize(String totalStorageSize) {
            info.totalStorageSize = totalStorageSize;
            return this;
        }

        public Builder setSdcardSize(String sdcardSize) {
            info.sdcardSize = sdcardSize;
            return this;
        }

        public Builder setDensityDpi(int densityDpi) {
            info.densityDpi = densityDpi;
            return this;
        }

        public Builder setHardware(String hardware) {
            info.hardware = hardware;
            return this;
        }

        public Builder setTotalDiskSize(double totalDiskSize) {
            info.totalDiskSize = totalDiskSize;
            return this;
        }

        public Builder setTotalRamSize(double totalRamSize) {
            info.totalRamSize = totalRamSize;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            info.deviceType = deviceType;
            return this;
        }

        public Builder setCpu(int cpu) {
            info.cpu = cpu;
            return this;
        }

        public AppCommonInfo build() {
            return info;
        }
    }
}
