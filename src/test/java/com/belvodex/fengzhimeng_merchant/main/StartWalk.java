package com.belvodex.fengzhimeng_merchant.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.PrefersUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): the app's first run as a user makes it, from the launcher
 * activity of the manifest, with its Application, against the stand-in server: splash, the guide
 * swiped to its end and entered, then the login screen. Each screen's class and visible texts are
 * printed and its picture saved as target/start-N-Name.png. Not part of the test run (no Test
 * suffix); run it alone with -Dtest=StartWalk: its graphics mode gives it a sandbox of its own, and
 * the server's ports can be bound by one sandbox of a JVM only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartWalk extends MainBase {
    private int shots;

    @Test
    public void walk() throws IOException {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = open(launch);

        // the picture fades in (3 s), the settings and the start picture load, "跳过广告 N" counts down
        View skip = splash.findViewById(R.id.stv_finish);
        while (skip.getVisibility() != View.VISIBLE) pass(100);
        ImageView picture = splash.findViewById(R.id.iv_splash);
        waitFor(() -> !PrefersUtils.getString("phone").isEmpty() && picture.getDrawable() instanceof BitmapDrawable);
        show(splash);
        while (!splash.isFinishing()) pass(500);

        Activity guide = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        show(guide);
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.bgabanner_guide)).getChildAt(0);
        for (int i = 0; i < 10 && pages.getCurrentItem() < pages.getAdapter().getCount() - 1; i++) swipe(guide, pages);
        show(guide);
        guide.findViewById(R.id.tv_enter_guide).performClick();

        show(open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger drags the page 60% to the left and lets go; half a second of frames lets the page settle. */
    private static void swipe(Activity a, ViewPager pages) {
        pages.beginFakeDrag();
        pages.fakeDragBy(-pages.getWidth() * 0.6f);
        pages.endFakeDrag();
        for (int i = 0; i < 10; i++) {
            pass(50);
            draw(a).recycle();
        }
    }

    private static Bitmap draw(Activity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Prints the screen's class and visible texts and saves its picture. */
    private void show(Activity a) throws IOException {
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + a.getClass().getName());
        System.out.println("  texts: " + texts);
        File png = new File("target", "start-" + (++shots) + "-" + a.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            draw(a).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void texts(View v, List<String> into) {
        if (!v.isShown()) return;
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null) {
            into.add("[" + ((EditText) v).getHint() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
