/*
 * Forwards each fragment back-stack change to the static y6_2.a, passing the owner given at
 * construction.
 */
package app.ui;

import com.ogury.ad.internal.y6_2;

public final class BackStackListener implements androidx.fragment.app.FragmentManager.OnBackStackChangedListener {
    public final y6_2 owner;

    public BackStackListener(y6_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackStackChanged() {
        y6_2.a(this.owner);
    }
}
