package com.alrorex.parent.global;

import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/**
 * The app under Robolectric (which picks Test + the manifest's application class). Retrofit tells
 * Android from a plain JVM by the VM's name: named as on a device, its enqueued calls answer on the
 * main looper there too, as the app's callbacks (toasts, views) expect.
 */
public class TestGlobalApplication extends GlobalApplication {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * On a phone the app's folders lie inside the external storage, which FileProvider's "external"
     * root holds. Robolectric gives each test new folders in the temp folder, while the app keeps
     * the first test's in statics (GlobalConstant), so the temp folder stands for that storage.
     */
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir")));
        super.onCreate();
    }
}
