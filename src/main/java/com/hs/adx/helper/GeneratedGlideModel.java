package com.hs.adx.helper;

import android.content.Context;

import imageloading.GlideModuleBase;

public class GeneratedGlideModel extends GlideModuleBase {
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}

	@Override
	public void applyOptions(Context context, com.bumptech.glide.d_2 builder) {
		super.applyOptions(context, builder);
	}
}
