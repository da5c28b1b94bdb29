package account;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.auth.platform.AuthProvider;
import org.cocos2dx.javascript.auth.platform.GoogleAuthProvider;

/**
 * Keeps one sign-in provider per platform name ("google" is the only one) and hands the account
 * calls to it. A provider is made and initialized on first use.
 */
class AuthManager {
    private final Activity activity;
    private final ActiveUserWay config;
    private final AuthProvider.AuthCallback callback;
    private final Map<String, AuthProvider> providers = new HashMap<>();

    AuthManager(Activity activity, ActiveUserWay config, AuthProvider.AuthCallback callback) {
        this.activity = activity;
        this.config = config;
        this.callback = callback;
    }

    void initProvider(String platform) {
        provider(platform);
    }

    void signInWith(String platform) {
        AuthProvider provider = provider(platform);
        if (provider != null) {
            provider.signIn();
        }
    }

    void signOutWith(String platform) {
        AuthProvider provider = provider(platform);
        if (provider != null) {
            provider.signOut();
        }
    }

    void onActivityResult(String platform, int requestCode, int resultCode, Intent data) {
        AuthProvider provider = providers.get(platform);
        if (provider != null) {
            provider.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private AuthProvider provider(String platform) {
        AuthProvider provider = providers.get(platform);
        if (provider == null && AccountControl.AuthPlatform.google.name().equals(platform)) {
            provider = new GoogleAuthProvider(activity, config, callback);
            provider.initialize();
            providers.put(platform, provider);
        }
        return provider;
    }
}
