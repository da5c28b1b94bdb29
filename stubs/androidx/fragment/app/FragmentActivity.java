// Stand-in for androidx.fragment's FragmentActivity (served only as an AAR). The project's
// activities that extend it use no fragments, only what ComponentActivity gives.
package androidx.fragment.app;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {
}
