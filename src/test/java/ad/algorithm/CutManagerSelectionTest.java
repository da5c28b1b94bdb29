package ad.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.cocos2dx.javascript.DemokApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The inter-cut algorithm is asked only for scene "1" on MAX: elsewhere the caller hears failure
 * at once and no shown ad is recorded for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CutManagerSelectionTest {

    @Test
    public void interCutOutsideMaxFailsAtOnceAndRecordsNothing() {
        EcpmRequester requester = EcpmRequesterFactory.select("1");
        assertSame(AlgorithmInterCutManager.getInstance(), requester);
        DemokApplication.pendingInfo = "admob";
        List<String> answers = new ArrayList<>();

        requester.requestEcpm("1", "game", null, null, new EcpmCallback() {
            @Override public void onSuccess(String data) { answers.add("success " + data); }
            @Override public void onFailure() { answers.add("failure"); }
        });

        assertEquals(List.of("failure"), answers);
        assertFalse(AlgorithmInterCutManager.getInstance().requested);
        assertSame(AlgorithmAdSessionCutManager.getInstance(), EcpmRequesterFactory.select("block_session_control"));
    }
}
