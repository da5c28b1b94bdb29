/*
 * A Glide request manager that hands out GlideRequestBuilder instances and keeps its default
 * options as GlideRequestOptions. as creates the builder directly, and the other entry points
 * reach it through the superclass, so their casts hold.
 */
package com.hs.adx.helper;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide,
                               Lifecycle lifecycle,
                               RequestManagerTreeNode treeNode,
                               Context context) { super(glide, lifecycle, treeNode, context); }

    // Options that are not yet GlideRequestOptions are wrapped before being applied.
    @Override
    protected void setRequestOptions(RequestOptions  options) {
        // Options already of the subclass are kept as they are. Others are copied into a new
        // GlideRequestOptions through apply, so the stored options always have the narrowed type.
        if (options instanceof com.hs.adx.helper.GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new com.hs.adx.helper.GlideRequestOptions()
                    .apply(options));
        }
    }

    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        // glide and context are fields inherited from RequestManager, and this manager is passed
        // as the owner of the new builder.
        return new GlideRequestBuilder(glide, this, resourceClass, context);
    }

    // Overrides narrow the return type to GlideRequestBuilder.

    @Override
    public GlideRequestBuilder asBitmap() {
        // The superclass builds this through as(), which here returns GlideRequestBuilder, so the
        // cast cannot fail.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder download(Object model) {
        return (GlideRequestBuilder) super.download(model);
    }

    @Override
    public GlideRequestBuilder asFile() {
        return (GlideRequestBuilder) super.asFile();
    }

    @Override
    public GlideRequestBuilder load(String url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public GlideRequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

}
