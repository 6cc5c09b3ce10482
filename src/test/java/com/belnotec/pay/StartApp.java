/*
 * Runnable from main as a one-class JUnit run. The single test builds the welcome activity,
 * advances the main looper three seconds past the splash, and builds the activity the splash
 * started, which is expected to be login. It prints each screen's class, the visible texts of its
 * view tree, and those of any dialog fragment the login screen shows. The server and proxy come
 * from the base class's @Before.
 */
package com.belnotec.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnotec.pay.activity.LoginActivity;
import com.belnotec.pay.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Starts the app as a user would: the backend stand-in, the launcher activity and its splash,
 * then prints the screen it reaches with its texts. README names the command that runs it.
 */
public class StartApp extends BackendTestBase {

    public static void main(String[] args) {
        // Preinstrumented jars are switched off before JUnit loads Robolectric; the exit code is 0
        // only when the test passes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("Shown: " + welcome.getClass().getSimpleName());
        // Three seconds of main-looper time let the splash's posted work run, after which
        // getNextStartedActivity returns the intent it launched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Built from that same intent, so extras such as flag reach the login screen.
        FragmentActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        System.out.println("Shown: " + login.getClass().getSimpleName() + " (flag=" + next.getIntExtra("flag", 0) + ")");
        System.out.println(texts(login.getWindow().getDecorView()));
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                System.out.println("Dialog: " + texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
    }

    /** The texts a user sees in a view tree, in order. */
    public static String texts(View view) {
        // Depth-first walk: an invisible view hides its whole subtree, a TextView with text adds
        // "[text] ", and children follow their parent in child order. For example, a visible group
        // holding a title and a button reads "[Title] [OK] ".
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
