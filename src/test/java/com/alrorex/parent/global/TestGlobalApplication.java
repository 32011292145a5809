/*
 * Sets java.vm.name to Dalvik as soon as this application class is initialized, so code that
 * checks the VM name takes its Android path.
 */
package com.alrorex.parent.global;

/**
 * The app under Robolectric (which picks Test + the manifest's application class). Retrofit tells
 * Android from a plain JVM by the VM's name: named as on a device, its enqueued calls answer on the
 * main looper there too, as the app's callbacks (toasts, views) expect.
 */
public class TestGlobalApplication extends GlobalApplication {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
