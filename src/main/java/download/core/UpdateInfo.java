package download.core;

/**
 * Result of BundleUpdater.checkUpdate: the check result, and for CAN_UPDATE the bundle to fetch.
 */
public class UpdateInfo {

    /**
     * Why a server answer leads, or does not lead, to a download. L is the bundled (local)
     * version, S a server or downloaded one.
     */
    public enum UpdateCheckResult {
        CAN_UPDATE,
        BRIDGE_NOT_SAME_VERSION_BETWEEN_L_S,
        SERVER_VERSION_LESS_USING_VERSION,
        SAME_VERSION_BETWEEN_L_S,
        SAME_VERSION_BETWEEN_S_S,
        BUNDLE_DOWNLOAD_URL_INVALID,
        ZIP_MD5_MISS,
    }

    private final UpdateCheckResult checkResult;
    private final String bundleName, bridgeVersion, md5, url, version;

    private UpdateInfo(Builder builder) {
        this.checkResult = builder.checkResult;
        this.bundleName = builder.bundleName;
        this.bridgeVersion = builder.bridgeVersion;
        this.md5 = builder.md5;
        this.url = builder.url;
        this.version = builder.version;
    }

    public UpdateCheckResult getCheckResult() {
        return checkResult;
    }

    public String getBundleName() {
        return bundleName;
    }

    public String getBridgeVersion() {
        return bridgeVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The zip's address, the same value as getUrl.
     */
    public String getDownloadUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Collects values through chained setters. Instances come only from create().
     */
    public static class Builder {
        private UpdateCheckResult checkResult;
        private String bundleName, bridgeVersion, md5, url, version;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setCheckResult(UpdateCheckResult checkResult) {
            this.checkResult = checkResult;
            return this;
        }

        public Builder setBundleName(String bundleName) {
            this.bundleName = bundleName;
            return this;
        }

        public Builder setBridgeVersion(String bridgeVersion) {
            this.bridgeVersion = bridgeVersion;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public UpdateInfo build() {
            return new UpdateInfo(this);
        }
    }
}
