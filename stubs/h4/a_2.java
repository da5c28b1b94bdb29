// Stand-in for Glide's DataSource under the obfuscated name this build's files use (h4.a_2): where
// a loaded resource came from.
package h4;

public enum a_2 {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
