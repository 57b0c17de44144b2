package com.client.sh7411usa.navigation;

import android.app.Application;

/**
 * Класс приложения; хранит ссылку на свой экземпляр
 */
public class NavigationApp extends Application {

    public static NavigationApp instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }
}
