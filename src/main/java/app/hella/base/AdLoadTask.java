/*
 * Abstract ad base that keeps the constructor's Context in context2 and leaves building the AdData
 * to subclasses through createAd.
 */
package app.hella.base;

import android.content.Context;

import com.hs.adx.hella.internal.AdData;

import mediation.BaseAd;

public abstract class AdLoadTask extends BaseAd {
    protected Context context2;
    public abstract AdData createAd();

    public AdLoadTask(Context context) {
        super(context);
        context2 = context;
    }
}
