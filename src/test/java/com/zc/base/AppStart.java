package com.zc.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zc.base.bean.relam.SDKSession;
import com.zc.base.data.prefs.ConfigUtils;
import com.zc.base.thirdplatform.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import standin.BackendServer;
import standin.MachineServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in its host (README: mvn -B -q test -Dtest=AppStart): the backend and machine
 * stand-ins on 127.0.0.1, the manifest's launcher started under Robolectric, each screen the app
 * goes to started in turn once the main looper has settled, printed and saved as
 * target/screens/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer();
        // Fixed ports 18080 and 3345, so nothing else on the host may hold them during the run.
        backend.start(18080);
        MachineServer machine = new MachineServer(3345).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Follows screen after screen until one starts no other within settle()'s 5 s.
            while (intent != null) {
                Activity activity = launch(intent);
                System.out.println(activity.getClass().getName());
                // Files are named by simple class name, so two activities with the same simple
                // name overwrite each other.
                save(activity.getWindow().getDecorView(), new File("target/screens", activity.getClass().getSimpleName() + ".png"));
                intent = settle();
            }
        } finally {
            // The servers close even when a screen fails, so the ports are free for the next run.
            machine.close();
            backend.stop();
        }
    }

    /**
     * Stores the login a returning member left (SDK session, NetEase token, an expiry not yet
     * passed), starts the launcher and returns the screen its auto-login goes to.
     */
    public static Intent launchAsReturningMember(BackendServer.Member member) throws Exception {
        final SDKSession sdkSession = new SDKSession();
        sdkSession.setUId(member.ucUid);
        sdkSession.setSession(member.session);
        sdkSession.setAutkey(member.authkey);
        // Written before launch so the launcher's auto-login finds it.
        App.getInstance().getAppComponent().getRepository().getRealm().executeTransaction(realm -> realm.copyToRealmOrUpdate(sdkSession));
        ConfigUtils.put(App.getInstance(), "neteaseToken", member.nimToken);
        // One hour ahead, so the stored login has not yet expired.
        ConfigUtils.put(App.getInstance(), "express", System.currentTimeMillis() + 3600000);
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return settle();
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent has to name a component that is an Activity subclass. Otherwise asSubclass
        // throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs what the activity posted while starting, before the caller looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper, its clock and the app's other threads for up to 5 s of real time;
     * returns the intent of the first activity started meanwhile, or null.
     */
    public static Intent settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper clock 100 ms so delayed posts fire. The 20 ms sleep
            // below gives the app's other threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the first started activity is taken; any others stay queued.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void save(View view, File file) throws Exception {
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screens the first time.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
