/*
 * Fixed defaults for retry delay, batch size and queue limit, exposed only through getters, with
 * no setters to change them.
 */
package app.settings;

public class AppConfig {
    private long retryDelay = 300;
    private long batchSize = 50;
    private long maxQueueSize = 3000;

    public long getMaxQueueSize() {
        return maxQueueSize;
    }

    public long getBatchSize() {
        return batchSize;
    }

    public long getRetryDelay() {
        return retryDelay;
    }




    private AppConfig() {

    }
    public static class AppConfigHolder {

        /**
         * This is an instance field, so each holder builds its own AppConfig.
         */
        private final AppConfig config = new AppConfig();

        public AppConfig getConfig() {
            return config;
        }

    }
}
