package com.calrator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrator.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): starts the server stand-in, launches one of the manifest's launcher activities
 * (-Dlauncher names it: MainActivity, the default, or EpsDesktopActivity for 企业版),
 * saves its first screen to target/start.png and prints the texts it shows. Run with
 * {@code mvn -B test -Dtest=StartApp}; not part of the test run.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A display of the drawn size (1080x1920): screens size themselves from the display metrics.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner.server();
        // The device's fix (README): in the server stand-in's home city unless -Dlocation.fix gives one.
        if (System.getProperty("location.fix") == null) System.setProperty("location.fix", "34.78,113.68,河南省,郑州市,金水区");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(MyApplication.getInstance().getPackageName());
        String name = "." + System.getProperty("launcher", "MainActivity");
        for (ResolveInfo r : MyApplication.getInstance().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (r.activityInfo.name.endsWith(name)) {
                launcher.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                System.out.println("launcher " + r.loadLabel(MyApplication.getInstance().getPackageManager()) + ": " + r.activityInfo.name);
            }
        }
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        // Laid out twice: the first lets the pictures load at their size, the second places what the answers brought.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            long end = System.currentTimeMillis() + 1500;
            AppRunner.await(() -> System.currentTimeMillis() > end);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
