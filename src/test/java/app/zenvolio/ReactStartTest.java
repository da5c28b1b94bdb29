package app.zenvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import app.react.RctBridgeEventEmitter;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Application builds the React Native host; the game's activity tells the JS side it comes and goes. */
@RunWith(RobolectricTestRunner.class)
public class ReactStartTest {

    /** The events sent to the JS side, by name, oldest first. */
    private static List<String> events(ReactContext context) {
        List<String> names = new ArrayList<>();
        for (Object[] call : context.getJSModuleCalls()) {
            names.add((String) ((Object[]) call[2])[0]);
        }
        return names;
    }

    @Test
    public void applicationStartsTheHostWithTheAppModulesAndTheActivityDrivesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The stand-in builds the context on the main looper, as the real one does once the bundle loads.
        shadowOf(Looper.getMainLooper()).idle();

        ReactInstanceManager manager = ReactInstanceController.getInstance().getReactNativeHost(app).getReactInstanceManager();
        List<String> modules = new ArrayList<>();
        for (NativeModule module : manager.getNativeModules()) {
            modules.add(module.getName());
        }
        assertEquals(Arrays.asList("NativeAdBridge", "NativeLog", "NativeDataReport", "NativeVsp", "NativeEnv",
                "NativeInitAdSdk", "NativeDataCenter"), modules);
        assertFalse(ReactInstanceController.getInstance().isFailed());

        ReactContext context = manager.getCurrentReactContext();
        assertEquals(Arrays.asList("InitRctEnv"), events(context));
        WritableMap env = (WritableMap) ((Object[]) context.getJSModuleCalls().get(0)[2])[1];
        assertEquals(false, env.toHashMap().get("isDebug"));

        ShadowChoreographer.setPaused(true);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(events(context).contains("OnAppForeground"));
        game.pause();
        List<String> sent = events(context);
        assertEquals("OnAppBackground", sent.get(sent.size() - 1));
    }

    @Test
    public void aGameThatLeftAndCameBackBeforeTheHostWasUpIsInFrontForJs() {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: no context of an earlier test's host.
        RctBridgeEventEmitter.getInstance().setReactContext(null);
        ShadowChoreographer.setPaused(true);
        // The game comes, goes and comes back while the host still builds its context.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        ReactContext context = ReactInstanceController.getInstance().getReactNativeHost(app).getReactInstanceManager().getCurrentReactContext();
        List<String> sent = events(context);
        assertEquals("OnAppForeground", sent.get(sent.size() - 1));
    }
}
