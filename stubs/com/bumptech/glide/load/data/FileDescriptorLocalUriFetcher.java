// Stand-in for Glide's FileDescriptorLocalUriFetcher: the ParcelFileDescriptor fetcher for local Uris.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import android.os.ParcelFileDescriptor;

public class FileDescriptorLocalUriFetcher extends LocalUriFetcher<ParcelFileDescriptor> {
    public FileDescriptorLocalUriFetcher(ContentResolver contentResolver, Uri uri, boolean strictMode) {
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
