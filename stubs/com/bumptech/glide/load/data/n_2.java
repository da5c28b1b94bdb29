// Stand-in for Glide's ParcelFileDescriptor fetcher for local Uris under the obfuscated name this build's files use
// (com.bumptech.glide.load.data.n_2).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import android.os.ParcelFileDescriptor;

public class n_2 extends LocalUriFetcher<ParcelFileDescriptor> {
    public n_2(ContentResolver contentResolver, Uri uri, boolean strictMode) {
        super(contentResolver, uri);
    }

    @Override
    protected ParcelFileDescriptor open() throws FileNotFoundException {
        return contentResolver.openFileDescriptor(uri, "r");
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }
}
