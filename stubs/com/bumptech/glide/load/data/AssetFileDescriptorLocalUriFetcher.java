// Stand-in for Glide's AssetFileDescriptorLocalUriFetcher: the AssetFileDescriptor fetcher for local Uris.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import android.content.res.AssetFileDescriptor;

public class AssetFileDescriptorLocalUriFetcher extends LocalUriFetcher<AssetFileDescriptor> {
    public AssetFileDescriptorLocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean strictMode) {
        super(contentResolver, uri);
    }

    @Override
    protected AssetFileDescriptor open() throws FileNotFoundException {
        return contentResolver.openAssetFileDescriptor(uri, "r");
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }
}
