/*
 * Gates game-start notifications behind the remote flag isRv93008 and fans them out to the
 * listeners held in one ObserverRegistry. The single instance is created lazily through a holder
 * class. When the flag is on, a notify call checks KatAdALMaxAdapter.bannerLoading. If it is true,
 * the registered listeners run and a notify_game_start_93008 event is tracked with sdk_init 1.
 * Otherwise only that event is sent, with sdk_init 0. Registration is gated by the same flag, and
 * exceptions are passed to ExceptionReporter instead of being thrown.
 */
package app.session;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.flags.FeatureFlags;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

public class GameStartNotifier {
    
    private final ObserverRegistry registry;
    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the
     * instance exactly once and only when it is first needed.
     */
    private static class SingletonHolder {
        private static final GameStartNotifier instance = new GameStartNotifier();
        
        static GameStartNotifier getInstance() {
            return instance;
        }
    }
    
    // 获取单例
    public static GameStartNotifier getInstance() {
        return SingletonHolder.getInstance();
    }
    private void reportGameStart(Activity activity) {
        try {
            boolean enableLog = DebugFlags.verboseLogging;

            boolean init = KatAdALMaxAdapter.bannerLoading.get();
            if (init) {
                registry.notifyGameStart(activity);
                try{
                    JsonBuilder2 params = new JsonBuilder2();
                    params.putString("sdk_init","1");
                    GlDataManager.thinking.theventTracking("notify_game_start_93008", params.getJson());

                }catch (Exception e){
                    // A failed tracking call is reported here after the listeners have already
                    // run, so it does not undo or repeat the dispatch.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/BusinessGameHelper", "notifyGameStartBy93008");
                }

            } else {

                if(enableLog){
                }
                    JsonBuilder2 params = new JsonBuilder2();
                    params.putString("sdk_init","0");
                GlDataManager.thinking.theventTracking("notify_game_start_93008", params.getJson());

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/BusinessGameHelper", "notifyGameStartBy93008");
        }
    }
    
    /**
     * 通知游戏启动（开关开启时才生效）
     */
    public void notifyGameStart(Activity activity) {
        if(FeatureFlags.RemoteValueFlags.isRv93008()){
            reportGameStart(activity);
        }
    }
    
    public void registerGameStartObserver(GameStartListener listener) {
        try {
            // A listener added while the flag is off is dropped, not queued, so it never runs even
            // if the flag turns on later.
            if(FeatureFlags.RemoteValueFlags.isRv93008()){
                registry.addObserver(listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/game/BusinessGameHelper", "registerGameStartObserver");
        }
    }


    
    /**
     * 私有构造函数，防止外部实例化
     */
    private GameStartNotifier() {
        this.registry = new ObserverRegistry();
    }
    
}
