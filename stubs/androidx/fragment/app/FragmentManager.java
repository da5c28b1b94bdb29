// Stand-in for androidx.fragment's FragmentManager (served only as an AAR): only the back-stack
// listener type that the project implements.
package androidx.fragment.app;

public abstract class FragmentManager {
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }
}
