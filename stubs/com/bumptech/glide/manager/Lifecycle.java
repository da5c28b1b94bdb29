// Stand-in for Glide's Lifecycle: the host lifecycle a RequestManager follows. Requests here are
// not paused with their host, so it has no members.
package com.bumptech.glide.manager;

public interface Lifecycle {
}
