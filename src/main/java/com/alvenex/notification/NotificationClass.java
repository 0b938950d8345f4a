/*
 * Runs once per process when Android creates the application object, handing the application
 * itself to a new AppOpenManager kept in a field.
 */
package com.alvenex.notification;

import android.app.Application;

import com.alvenex.novavoicetranslator.AppOpenManager;

/**
 * The app's Application: it starts the app-open ads when the app starts.
 */
public class NotificationClass extends Application {
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
