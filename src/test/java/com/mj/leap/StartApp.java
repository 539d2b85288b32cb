/*
 * Runs the app in Robolectric from its launcher entry and replays the steps given in the "steps"
 * system property. Steps are separated by semicolons, and each is a command word with arguments:
 * type, click, back, restart or shot. A stack of activities mirrors the screen: settle polls for
 * started and finishing activities, pushes or pops them, and answers VPN consent and overlay
 * permission requests as granted. find, click and print act on the top screen or its topmost
 * showing dialog. After the steps the final screen is printed and its decor view is drawn into a
 * PNG under target/screenshots, named after the activity class.
 */
package com.mj.leap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mj.leap.ui.MainActivity;
import com.mj.leap.util.DataUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * The start command (README), not a test: runs the app in Robolectric against the stand-in
 * backend from its launcher entry, plays the steps of -Dsteps, prints what the screen shows and
 * saves a screenshot under target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * The top is the screen that steps act on. The stack is emptied only during restart, and a new
     * launch is pushed right after.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        screens.push(launch());
        settle();
        // An unset property gives one empty step, which is skipped, so the run only prints and
        // saves the start screen.
        for (String step : System.getProperty("steps", "").split(";")) {
            // At most three words, so the text for type may contain spaces: "type username a b"
            // gives the id username and the text "a b".
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            switch (words[0]) {
                case "type":
                    ((TextView) find(words[1])).setText(words[2]);
                    break;
                case "click":
                    // Takes everything after "click " (six characters), so a view found by its
                    // text may contain spaces.
                    click(find(step.trim().substring(6)));
                    break;
                case "back":
                    screens.peek().onBackPressed();
                    break;
                case "restart":
                    // As a new process would: the tunnel ends, and the saved settings are read again
                    // at the launcher.
                    if (MainActivity.INSTANCE != null) {
                        MainActivity.INSTANCE.stopVPNService();
                    }
                    while (!screens.isEmpty()) {
                        screens.pop().finish();
                    }
                    // With no user in memory and the preferences read again, the launcher starts
                    // from the saved settings alone.
                    Const.user = null;
                    DataUtil.load();
                    screens.push(launch());
                    break;
                case "shot":
                    print();
                    break;
                default:
                    // An unknown command ends the run with an exception naming the step.
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            settle();
        }
        print();
        // Named after the top activity's simple class name, so a later run ending on the same
        // screen overwrites the file.
        File file = new File("target/screenshots/" + screens.peek().getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        View root = screens.peek().getWindow().getDecorView();
        // The bitmap matches the decor view's measured size. Native graphics mode on the class is
        // what makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Lets the app's threads work for two seconds and follows the activities it opens and closes.
     */
    private void settle() throws InterruptedException {
        // 100 rounds of host() and a 20 ms sleep, about 2 s. Each round handles at most one
        // started activity.
        for (int i = 0; i < 100; i++) {
            host();
            Intent next = shadowOf(screens.peek()).getNextStartedActivity();
            // An intent with a component is an app screen, so it is started and pushed.
            if (next != null && next.getComponent() != null) {
                screens.push(start(next));
            } else if (next != null && next.getAction() == null) {
                // The system's VPN consent (what VpnService.prepare gives here): the user allows it.
                System.out.println("> (VPN consent: allowed)");
                shadowOf(screens.peek()).receiveResult(next, Activity.RESULT_OK, null);
            } else if (next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                System.out.println("> (overlay permission: granted)");
                // The app checks the permission itself, so granting it here matters and the
                // cancelled result code does not.
                ShadowSettings.setCanDrawOverlays(true);
                shadowOf(screens.peek()).receiveResult(next, Activity.RESULT_CANCELED, null);
            }
            // Finished screens are popped but the bottom one always stays, so peek never returns
            // null.
            while (screens.size() > 1 && screens.peek().isFinishing()) {
                screens.pop();
            }
            Thread.sleep(20);
        }
    }

    /**
     * The topmost showing dialog, else the screen.
     */
    private View root() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The last shown dialog that is still showing wins, searching from the newest back.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return screens.peek().getWindow().getDecorView();
    }

    /**
     * A view of the showing dialog or screen, by id name or by its text, waited for up to 20 s
     * while the app works.
     */
    private View find(String name) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Tries the name as an id resource first. getIdentifier returns 0 for an unknown name,
            // which falls through to a search by text.
            int id = screens.peek().getResources().getIdentifier(name, "id", screens.peek().getPackageName());
            View view = id == 0 ? null : root().findViewById(id);
            if (view == null) {
                view = byText(root(), name);
            }
            if (view != null) {
                return view;
            }
            // Ten tries, each followed by a two-second settle, give the 20 s limit.
            settle();
        }
        throw new IllegalArgumentException("no view " + name);
    }

    /**
     * Clicks the view, or the row or clickable view that holds it, as a finger would. A disabled
     * view takes no click.
     */
    private static void click(View view) {
        // Climbs to the nearest clickable ancestor but stops below an AdapterView, so a list row
        // stays the target.
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            System.out.println("> (the view is disabled)");
        } else if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private static View byText(View view, String text) {
        // Matches only shown text views whose whole text equals the name. The search is
        // depth-first in child order and returns the first hit.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print() {
        System.out.println("== " + screens.peek().getClass().getSimpleName()
                + (root() == screens.peek().getWindow().getDecorView() ? "" : " (dialog)"));
        printTexts(root(), "  ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only ids whose top byte is 0x7f get their entry name printed. Other ids, including
            // View.NO_ID, print without a prefix.
            String id = (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            // Empty text views are skipped unless they are edit fields, which print their hint in
            // brackets, or compound buttons, which print their on or off state.
            if (text.length() > 0 || text instanceof EditText || !state.isEmpty()) {
                System.out.println(indent + id + text.getText() + (text.length() == 0 ? "[" + text.getHint() + "]" : "") + state);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
