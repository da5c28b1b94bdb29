/*
 * Glide's app-level module; it turns off manifest module parsing and keeps Glide's default builder
 * options.
 */
package com.hs.adx.helper;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;

public class GeneratedGlideModel extends AppGlideModule {
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}

	@Override
	public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
		super.applyOptions(context, builder);
	}
}
