/*
 * Walks the start-up chain of activities. Each started intent is resolved through the package
 * manager, its activity is built and set up, and the next intent that activity started becomes the
 * next step, until none is left. Before that, the test registers a package and a bindable service
 * for LauncherAssistantStandIn, so the launcher's bind can succeed. The last activity's window is
 * then laid out at 1280x720, dumped as a view tree and drawn to a PNG, and BootAdsManager's
 * singleton is cleared at the end.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldefen.bootadslibrary.BootAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubs.assistant.LauncherAssistantStandIn;
import stubs.server.StubServer;

/**
 * Starts the launcher as a user does: the HOME activity (the boot-ad screen), which hands over to
 * the home screen. The stub server answers the outside servers, the assistant stand-in is
 * installed and bindable, and TestApplication points Fresco at the native stand-in. Prints what
 * the screen shows and saves it as target/launcher-start.png:
 * `mvn -B -q test -Dtest=LauncherStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class LauncherStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = LauncherAssistantStandIn.PACKAGE;
        assistant.applicationInfo = new ApplicationInfo();
        assistant.applicationInfo.packageName = assistant.packageName;
        shadowOf(app.getPackageManager()).installPackage(assistant);
        // Any bindService call whose intent has this action and package is answered with the given
        // component name and a LauncherAssistantStandIn binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(LauncherAssistantStandIn.ACTION).setPackage(LauncherAssistantStandIn.PACKAGE),
                new ComponentName(LauncherAssistantStandIn.PACKAGE, LauncherAssistantStandIn.PACKAGE + ".Service"),
                new LauncherAssistantStandIn());

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = null;
        while (intent != null) {
            // Resolves against the activities registered with Robolectric's package manager; a
            // null result here would end the run with a NullPointerException.
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), intent);
            // The activity is taken before setup, so the loop can still read what it started even
            // if setup throws.
            activity = c.get();
            System.out.println("start " + info.name);
            try {
                c.setup();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException stop) {
                System.out.println("  stopped in onCreate at " + stop.getStackTrace()[0] + ": " + stop);
            }
            // getNextStartedActivity removes the queued intent and returns it. Null ends the loop
            // and leaves activity as the last one built.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View decor = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so 1280x720 matches the qualifiers; the explicit measure
        // and layout give the views real sizes for the dump and the drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 720);
        System.out.println("the screen (" + activity.getClass().getSimpleName() + "):");
        print(decor, "  ");
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launcher-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
        ReflectionHelpers.setStaticField(BootAdsManager.class, "instance", null); // holds this run's activity
    }

    /**
     * Prints a line only for visible views that have an id or text, skipping invisible views
     * together with their children. Children are indented one step more only under a view with an
     * id, so unnamed containers add no level. Ids not above 0, such as View.NO_ID, count as none.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text
                    + " " + view.getWidth() + "x" + view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), id.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}
