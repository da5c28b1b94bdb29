// Stand-in for Glide's AssetFileDescriptor fetcher for local Uris under the obfuscated name this build's files use
// (com.bumptech.glide.load.data.a_2).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import android.content.res.AssetFileDescriptor;

public class a_2 extends LocalUriFetcher<AssetFileDescriptor> {
    public a_2(ContentResolver contentResolver, Uri uri, boolean strictMode) {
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
