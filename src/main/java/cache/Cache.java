package cache;

/**
 * Blocks of downloaded bytes kept by key, shared by the threads of a multi-part download
 * (download.Downloader keys them by url and offset). get gives null for a key it does not hold.
 */
public interface Cache {

    byte[] get(String key);

    void put(String key, byte[] value);
}
