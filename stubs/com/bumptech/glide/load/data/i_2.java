// Stand-in for Glide's InputStream fetcher for local Uris under the obfuscated name this build's files use
// (com.bumptech.glide.load.data.i_2).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class i_2 extends LocalUriFetcher<InputStream> {
    public i_2(ContentResolver contentResolver, Uri uri, boolean strictMode) {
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
