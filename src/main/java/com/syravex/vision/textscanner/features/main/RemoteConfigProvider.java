package com.syravex.vision.textscanner.features.main;

import com.syravex.vision.textscanner.app.App;

import unnamed.FunctionBase;
import unnamed.OptOutRepository;
import unnamed.RemoteConfig;

/**
 * Builds a new RemoteConfig on each call, backed by the more-apps DAO of the app database.
 */
public final class RemoteConfigProvider extends FunctionBase {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    public RemoteConfigProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new RemoteConfig(new OptOutRepository(App.getDatabase().moreAppsDao(), App.instance));
    }
}
