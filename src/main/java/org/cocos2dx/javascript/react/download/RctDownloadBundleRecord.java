/*
 * Immutable record of a downloaded bundle: download time, name, version, file path, bridge version
 * and zip MD5, each read through a getter. Its nested Builder gathers four of these values (time,
 * name, version, path) through setters that each return the same builder, so calls chain as in
 * saveDownFileRecord.
 */
package org.cocos2dx.javascript.react.download;

import androidx.annotation.Keep;

@Keep
public class RctDownloadBundleRecord {
    private final long downloadTime;

    private final String bundleName, bundleVersion, bundleFileUrl, bundleBridgeVersion, bundleZipMd5;


    public RctDownloadBundleRecord(long downloadTime, String bundleName, String bundleVersion, String bundleFileUrl,
                                   String bundleBridgeVersion, String bundleZipMd5) {
        this.downloadTime = downloadTime;
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.bundleFileUrl = bundleFileUrl;
        this.bundleBridgeVersion = bundleBridgeVersion;
        this.bundleZipMd5 = bundleZipMd5;
    }

    public String getBundleBridgeVersion() {
        return bundleBridgeVersion;
    }

    public String getBundleFileUrl() {
        return bundleFileUrl;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public String getBundleZipMd5() {
        return bundleZipMd5;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public static class Builder {
        private long downloadTime;
        private String bundleName;
        private String bundleVersion;
        private String bundleFileUrl;

        /**
         * The constructor is private, so a builder is obtained only through create().
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setBundleFileUrl(String bundleFileUrl) {
            this.bundleFileUrl = bundleFileUrl;
            return this;
        }

        public Builder setBundleName(String bundleName) {
            this.bundleName = bundleName;
            return this;
        }

        public Builder setBundleVersion(String bundleVersion) {
            this.bundleVersion = bundleVersion;
            return this;
        }

        public Builder setDownloadTime(long downloadTime) {
            this.downloadTime = downloadTime;
            return this;
        }
    }
}
