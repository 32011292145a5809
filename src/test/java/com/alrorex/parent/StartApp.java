/*
 * Builds the start screen: it picks a signed-in or signed-out device, launches the app and follows
 * it to the screen where it stays. It then prints that activity, the region and the visible texts,
 * and renders the decor view into a PNG under the start.out directory (target by default), named
 * after the region.
 */
package com.alrorex.parent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alrorex.parent.support.utility.PropertyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (not part of the test run): {@code mvn -B test -Dtest=StartApp} starts the app
 * from the manifest's launcher with the stand-in server running, follows it to the screen it lands
 * on, prints that screen's activity and texts and writes target/start-&lt;region&gt;.png.
 * -Pcn starts the cn flavour; -Dstart.signedIn=true starts with the seeded parent's session kept.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads a system property and is false when the property is absent or
        // is any value other than "true".
        if (Boolean.getBoolean("start.signedIn")) {
            AppDriver.signedIn();
        } else {
            AppDriver.signedOut();
        }
        Activity landed = AppDriver.follow(AppDriver.launch(null));

        String region = PropertyUtil.isCn() ? "cn" : "us";
        System.out.println("Landed on: " + landed.getClass().getName() + " (region " + region + ")");
        for (String text : AppDriver.texts(landed)) {
            System.out.println("  " + text);
        }
        View root = landed.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The qualifiers give a 360 x 720 dp
        // screen at xhdpi (2 px per dp), about 720 x 1440 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.out", "target"), "start-" + region + ".png");
        // mkdirs creates a start.out directory that does not exist yet; an existing one is left
        // alone.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
