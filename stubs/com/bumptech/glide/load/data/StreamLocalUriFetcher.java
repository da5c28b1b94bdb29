// Stand-in for Glide's StreamLocalUriFetcher: the InputStream fetcher for local Uris.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class StreamLocalUriFetcher extends LocalUriFetcher<InputStream> {
    public StreamLocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean strictMode) {
        super(contentResolver, uri);
    }

    @Override
    protected InputStream open() throws FileNotFoundException {
        return contentResolver.openInputStream(uri);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
