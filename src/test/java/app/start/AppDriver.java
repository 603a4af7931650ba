/*
 * Drives the app under Robolectric as a device would, against a local stub server, for end-to-end
 * tests. A test calls startServer or startApp first; that sets the key store, server URL and
 * PushSetup before any activity is built. After that, launch, navigate, tap and logIn each act and
 * then call settle. settle advances the paused main looper one frame at a time and follows each
 * started activity into the shared field current, which fragment, texts, show and savePng then
 * read. Call stop at the end to shut the server down.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.config.AppConfiguration;
import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.push.PushSetup;
import app.checkout.contract.LoginCoordinator;
import app.navigation.args.base.BaseArgs;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContextWrapper;
import stubs.keystore.AndroidKeyStoreProvider;
import stubs.server.StubServer;

/**
 * Runs the program the way Android does, under Robolectric, against the stand-in server on this machine: it
 * starts the server, points the app's server setting at it, and follows each activity the app starts.
 */
public final class AppDriver {

    /**
     * Each frame() moves the main looper's clock forward by this much, so delayed messages and
     * animations advance 17 ms per turn of settle, whatever the real time spent.
     */
    private static final Duration FRAME = Duration.ofMillis(17);

    public final StubServer server;
    /**
     * One bitmap that every frame() draws into; nothing reads it back. It only gives the drawing a
     * phone-sized canvas (1080x1920, the same size savePng uses).
     */
    private final Bitmap frameBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
    /**
     * The activity the driver is on: set by launch and moved forward by settle, null before the
     * first launch.
     */
    public Activity current;

    private AppDriver(StubServer server) {
        this.server = server;
    }

    /**
     * Starts the stand-in server on a free port of 127.0.0.1 and points the app's server setting at it; the device
     * gets an empty key store (the stand-in for Android's).
     */
    public static AppDriver startServer() throws Exception {
        AndroidKeyStoreProvider.install();
        // Port 0 lets the system pick a free port, so the base URL, which carries that port, can
        // only be read after the server has started.
        StubServer server = StubServer.startNew(Paths.get("stubs/server/data.json"), 0);
        AppConfiguration.setServerUrl(server.baseUrl());
        System.setProperty("aldetor.baseUrl", server.baseUrl());
        // Has to run before any activity is built, so that PushSetup already holds this
        // Application's objects when the launch first uses it.
        usePushSetupOfThisApp();
        return new AppDriver(server);
    }

    /**
     * PushSetup is a process-wide object that takes its parts from the component when first touched; Robolectric
     * keeps it from an earlier test's Application, so it is given this Application's parts, as a new process would.
     */
    private static void usePushSetupOfThisApp() {
        // The cast to the generated component gives direct access to its provider fields, which
        // the interface does not expose.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        PushSetup.INSTANCE.setApp(AppUtilsKt.provideApp(component.engageModule));
        PushSetup.INSTANCE.setSettingsButler(component.provideSettingsButlerProvider.get());
        PushSetup.INSTANCE.setConfiguration(component.provideCoreConfigurationProvider.get());
        PushSetup.INSTANCE.setCustomerButler(component.provideCustomerButlerProvider.get());
        PushSetup.INSTANCE.setMessagesTasker(component.provideMessagesTaskerProvider.get());
    }

    /**
     * Starts the stand-in server and launches the app from LaunchActivity, as the launcher does, until it settles.
     * The server setting has already pointed the running app's clients at the stand-in; the launch's
     * mock-services switch points them at the same setting, as the start does.
     */
    public static AppDriver startApp() throws Exception {
        // The server URL has to be set before LaunchActivity is created, because the launch reads
        // it; launchApp therefore comes second.
        AppDriver app = startServer();
        app.launchApp();
        return app;
    }

    /** The launcher's intent for LaunchActivity, with the mock-services switch. */
    public static Intent launcherIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("USE_MOCK_SERVICES", true);
    }

    /** Launches the app against the started server (a test may change server settings before). */
    public Activity launchApp() {
        return launch(launcherIntent(), LaunchActivity.class);
    }

    /** Fires a navigation event from the current screen's top fragment, as its listeners do, and follows it. */
    public Activity navigate(NavEvent event, BaseArgs args) {
        // fragment returns null when current is not a FragmentActivity or shows no BaseFragment,
        // and then nothing can fire the event.
        BaseFragment from = fragment(BaseFragment.class);
        if (from == null) {
            throw new IllegalStateException("no fragment on " + current);
        }
        from.navigateToTargetFromInitiator(event, args);
        return settle();
    }

    /**
     * Logs in through the app's own login coordinator (as the email login screen does) against the stand-in
     * server, and settles; true when the app then holds an authenticated customer.
     */
    public boolean logIn(String email, String password) {
        // The callbacks are left empty on purpose: the result is read from the customer object
        // after settle, so a login that is still unfinished when settle hits its 30 s limit yields
        // false.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        component.provideLoginCoordinatorProvider.get().login(email, password, new LoginCoordinator.LoginCallback() {
            @Override
            public void onSuccess(boolean isFromAccountCreation) {
            }

            @Override
            public void onFailure(Notification notification) {
            }
        });
        settle();
        return component.provideCustomerButlerProvider.get().isUserAuthenticated();
    }

    /** The last added visible fragment of the current screen of the given type, or null. */
    public <T> T fragment(Class<T> type) {
        // found is overwritten on every match, so the last matching entry in getFragments order
        // wins. Only added fragments are checked; their visibility is not.
        T found = null;
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                if (f.isAdded() && type.isInstance(f)) {
                    found = type.cast(f);
                }
            }
        }
        return found;
    }

    /** Launches the given activity with the intent, then follows the activities it starts until the app settles. */
    public Activity launch(Intent intent, Class<? extends Activity> activityClass) {
        // An installed app is signed; Robolectric's package has no signatures, which LaunchActivity reads.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // A signature is only filled in when there is none, so launching again reuses the one
        // already set.
        if (info.signatures == null) {
            info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        }
        // No browser is installed here, so binding its custom-tabs service fails as on such a device.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        // setup() drives the activity through create, start, resume and making it visible before
        // the first settle frame.
        current = Robolectric.buildActivity(activityClass, intent).setup().get();
        return settle();
    }

    /**
     * Runs the main looper while background calls answer, moving on to each activity the app starts; each turn
     * lets a frame's time pass, so screens are laid out and drawn as on a device. It returns once the app has been
     * quiet for 1.5 s: no request of the app in flight to the stand-in and no work due on the main looper (at most
     * 30 s in all).
     */
    public Activity settle() {
        // quietSince is reset whenever the app is busy or a new activity starts. For example, if
        // the app is busy until 4.0 s, the loop ends at about 5.5 s; a loop that never goes quiet
        // stops at 30 s.
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 30_000;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 1_500) {
            frame();
            if (busy()) {
                quietSince = System.currentTimeMillis();
            }
            // An intent for no activity of the app (a web page, the store) or for a sign-in SDK's own screen, which
            // is not driven here, is left for the test to read.
            ShadowContextWrapper starter = shadowOf(RuntimeEnvironment.getApplication());
            // Activities started from the application context are checked first; only when there
            // are none is the current activity's own queue checked.
            if (starter.peekNextStartedActivity() == null && current != null) {
                starter = shadowOf(current);
            }
            Intent next = starter.peekNextStartedActivity();
            // An implicit intent has no component, so screen is null and the intent stays in the
            // queue.
            String screen = next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
            if (screen != null && !screen.startsWith("com.facebook.") && !screen.startsWith("com.google.android.gms.")) {
                // getNextStartedActivity removes the intent from the queue, so the same start is
                // not followed twice; peek only looks.
                current = startFrom(starter.getNextStartedActivity());
                quietSince = System.currentTimeMillis();
                // Skipping the sleep lets the new activity get its first frame straight away.
                continue;
            }
            try {
                // The looper's clock is fake but OkHttp runs on real threads, so real time must
                // pass for their answers to arrive.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // One last frame, so the screen that is returned has been laid out and drawn.
        frame();
        return current;
    }

    /**
     * True while the app waits for the stand-in or has work due on its main looper: a request the server has not
     * answered yet, a call of any of the app's OkHttp clients running to the stand-in (OkHttp names the thread of
     * an enqueued call after its address until its callback has run), or a message due on the main looper.
     */
    private boolean busy() {
        if (server.inProgress() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        // The server URL is part of the prefix, so only calls to this stub server count, not calls
        // to any other host.
        String calling = "OkHttp " + server.baseUrl();
        ThreadGroup all = Thread.currentThread().getThreadGroup();
        // Climbing to the root group takes in threads from every group, not only this test
        // thread's group.
        while (all.getParent() != null) {
            all = all.getParent();
        }
        // The 16 extra slots leave room for threads started between activeCount and enumerate;
        // enumerate drops any thread beyond the array's length.
        Thread[] threads = new Thread[all.activeCount() + 16];
        int n = all.enumerate(threads);
        for (int i = 0; i < n; i++) {
            if (threads[i].getName().startsWith(calling)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the view as a finger would: its scrolling parents are scrolled to it, and it is refused unless it is shown
     * inside its window with a size and enabled; then it is clicked (a list row through its list; in a view that
     * takes no clicks, the clickable view under its middle) and the app settles. A tap that would reach no enabled
     * clickable view (a disabled button made unclickable) is refused.
     */
    public Activity tap(View view) {
        // show throws first, so a view that is off screen fails as off screen rather than as
        // disabled.
        show(view);
        if (!view.isEnabled()) {
            throw new AssertionError("not enabled: " + view);
        }
        // A row that has its own listener, or a view whose parent is not an AdapterView, goes to
        // the plain click path below.
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            // A list's row without its own listener is clicked through its list, as the list does for a finger.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // The middle point is in the view's own coordinates; for example, a 300x100 view is
            // probed at (150, 50).
            View reached = view.isClickable() ? view : reached(view, view.getWidth() / 2, view.getHeight() / 2);
            if (reached == null || !reached.isEnabled()) {
                throw new AssertionError("a touch reaches no clickable view: " + view + " (reached " + reached + ")");
            }
            // performClick runs the click listener at once on this thread; its effects are then
            // followed by settle.
            reached.performClick();
        }
        return settle();
    }

    /**
     * Types the text into the field as an on-screen keyboard does: the field, scrolled to and shown on screen as a
     * finger taps it, takes the focus, the keyboard takes its input connection and commits the text there, in place
     * of what the field held. A field that gives no input connection (its input type none) is refused, as no
     * keyboard could type into it.
     */
    public void type(View field, CharSequence text) {
        show(field);
        // A FloatingEditText is typed into through its inner editText; any other view has to be a
        // TextView, or the cast throws.
        TextView editor = field instanceof FloatingEditText ? ((FloatingEditText) field).editText : (TextView) field;
        editor.requestFocus();
        InputConnection keyboard = editor.onCreateInputConnection(new EditorInfo());
        if (keyboard == null) {
            throw new AssertionError("no keyboard can type into " + field + " (input type " + editor.getInputType() + ")");
        }
        // Selecting everything first makes commitText replace the old text; a cursor position of 1
        // leaves the cursor after the new text. Nothing is settled here, so a later tap or settle
        // runs what typing triggers.
        keyboard.setSelection(0, editor.length());
        keyboard.commitText(text, 1);
    }

    /**
     * Scrolls the view's scrolling parents to it, as the user does to read it, and asserts it is shown inside its
     * window with a size.
     */
    public void show(View view) {
        // The first frame lays out pending changes so the width and height used below are current;
        // the second frame, after the request, applies any scroll.
        frame();
        // The rectangle covers the whole view in its own coordinates; passing true asks for the
        // scroll without animation.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frame();
        View window = view.getRootView();
        Rect shown = new Rect();
        // intersect also shrinks shown to its overlap with the window, and that overlap is what
        // the message reports.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(shown) || !shown.intersect(0, 0, window.getWidth(), window.getHeight())) {
            throw new AssertionError("not on screen: " + view + " (" + view.getWidth() + "x" + view.getHeight()
                    + ", shown " + view.isShown() + ", visible part " + shown.toShortString() + " of a "
                    + window.getWidth() + "x" + window.getHeight() + " window)");
        }
    }

    /** The deepest clickable view under the point (in the view's own coordinates), as a touch there reaches it, or null. */
    private static View reached(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are placed in content coordinates, so the group's scroll is added. For
            // example, y=30 in a group scrolled by 200 gives py=230, which falls in a child
            // spanning 200 to 300 and is passed on as 30.
            int px = x + group.getScrollX();
            int py = y + group.getScrollY();
            // Children are tried from last to first, because later children are drawn on top and a
            // touch reaches them first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && px >= child.getLeft() && px < child.getRight()
                        && py >= child.getTop() && py < child.getBottom()) {
                    View found = reached(child, px - child.getLeft(), py - child.getTop());
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // When no child under the point is clickable, the group itself is tried; if it is not
        // clickable either, null is returned so the caller keeps looking.
        return view.isClickable() ? view : null;
    }

    /** Lets a frame's time pass, then draws the screen, as a frame does: what moves as it draws (a drawer's slide) moves on. */
    public void frame() {
        // idleFor moves the clock forward by one frame and runs every message that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        View root = current == null ? null : current.getWindow().peekDecorView();
        // The width check skips drawing before the first layout, when the decor view still has no
        // size.
        if (root != null && root.getWidth() > 0) {
            root.draw(new Canvas(frameBitmap));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity startFrom(Intent intent) {
        try {
            // The activity class is loaded by the component's class name. The cast is unchecked,
            // and a class that cannot be found is rethrown as IllegalStateException.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragments the current screen shows, by class and tag. */
    public List<String> fragments() {
        List<String> out = new ArrayList<>();
        if (current instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                if (f.isAdded()) {
                    // Each entry is the simple class name, followed by the tag in brackets when
                    // the fragment has one.
                    out.add(f.getClass().getSimpleName() + (f.getTag() != null ? " [" + f.getTag() + "]" : ""));
                }
            }
        }
        return out;
    }

    /** The texts the current screen shows. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Both INVISIBLE and GONE views are skipped, together with everything under them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are collected depth-first, parent before children, in child order; empty texts are
        // left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen at phone size into a PNG file. */
    public File savePng(String path) throws Exception {
        View root = current.getWindow().getDecorView();
        // The view is measured at exactly phone size, whatever size the window had, so the image
        // is always 1080x1920.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public void stop() {
        // Only the server is stopped; the server URL and system property that startServer set stay
        // in place.
        server.stop();
    }
}
