// Stand-in for Glide's RequestManagerTreeNode: a RequestManager's place among its host's children.
// Requests here are not paused with their host, so it has no members.
package com.bumptech.glide.manager;

public interface RequestManagerTreeNode {
}
