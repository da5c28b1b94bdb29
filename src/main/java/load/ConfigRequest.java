package load;

/**
 * Where a fetcher's data comes from; LOCAL is data already on the device or in memory, REMOTE data read over the network.
 */
public enum ConfigRequest {
    LOCAL,
    REMOTE
}
