// Stand-in for the Unity Ads SDK's loaded, showable SCAR ad (scrambled name ea.a_2): the adapter keeps
// loaded ads by placement and shows one with show(Activity).
package ea;

import android.app.Activity;

public interface a_2 {
    void show(Activity activity);
}
