// Stand-in for Glide's DiskCacheStrategy. This stand-in keeps no decoded-resource cache (only
// downloaded files are kept), so the strategy is only recorded with the options.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
}
