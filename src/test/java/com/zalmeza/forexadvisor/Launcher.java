/*
 * start launches the manifest's launcher activity, then applies each step line to the top screen
 * with step. After each step it lets the looper settle, then prints and saves the screen with
 * show. The stack list mirrors the back stack: settle pushes each activity the app starts, clears
 * the list on FLAG_ACTIVITY_CLEAR_TASK and drops finishing ones. top, find and topDialog act on
 * its last entry. shots numbers the PNG files, and lastToast keeps a toast from being printed
 * twice.
 */
package com.zalmeza.forexadvisor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, Robolectric, with the API replacement (stubs/forexapi) at the app's
 * base address: opens the launcher activity that the manifest names,
 * launches every activity the app starts, prints each screen and saves it as a PNG under
 * target/screens. Steps a user takes come from the file named by -Dsteps (a named pipe makes it
 * interactive), one a line:
 * type ID TEXT, click ID, item ID POSITION, back, wait MS, result KEY=VALUE... (answers a screen
 * outside the app, such as the account picker; a bare result is the user closing it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {
    /**
     * Activities in launch order; the last is the screen the user sees, and an empty list ends the
     * run.
     */
    final List<Activity> stack = new ArrayList<>();
    int shots = 0;
    /**
     * show prints a toast only when the latest one is a different object from this one.
     */
    Object lastToast;

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        stack.add(launch(launch));
        // The first settle is longer than the 300 ms after each step, to give the start screen
        // time for its first requests.
        settle(2500);
        show("start");
        String steps = System.getProperty("steps");
        if (steps == null) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(steps))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines and lines starting with # are skipped. Any other line is split into
                // at most three words, so a typed text may contain spaces.
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                step(line.trim().split(" ", 3));
                settle(300);
                // This is checked after settling, because a back step or a finish empties the list
                // only once settle removes the finishing activities.
                if (stack.isEmpty()) {
                    System.out.println("-- the app closed its last screen");
                    return;
                }
                show(line);
            }
        }
    }

    void step(String[] words) throws Exception {
        Activity top = top();
        View view = null;
        // Steps that name a view resolve it first. An unknown id is reported and the step is
        // ignored, so a wrong id does not stop the run.
        if (words[0].matches("type|click|item")) {
            view = find(words[1]);
            if (view == null) {
                System.out.println("-- no view " + words[1] + " on this screen");
                return;
            }
        }
        switch (words[0]) {
            case "type":
                ((EditText) view).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                view.performClick();
                break;
            case "item":
                int position = Integer.parseInt(words[2]);
                // A RecyclerView creates rows only for visible positions, so it scrolls there and
                // idles for layout before the view holder can be clicked.
                if (view instanceof RecyclerView) {
                    ((RecyclerView) view).scrollToPosition(position);
                    shadowOf(android.os.Looper.getMainLooper()).idle();
                    ((RecyclerView) view).findViewHolderForAdapterPosition(position).itemView.performClick();
                } else {
                    AdapterView<?> adapterView = (AdapterView<?>) view;
                    // Other lists get a freshly built row view, and the position is also passed as
                    // the row id.
                    adapterView.performItemClick(adapterView.getAdapter().getView(position, null, adapterView), position, position);
                }
                break;
            case "back":
                // Back goes first to a dialog of the top screen, as on a device, and to the
                // activity only when no such dialog is shown.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "wait":
                settle(Long.parseLong(words[1]));
                break;
            case "result":
                ShadowActivity.IntentForResult request = shadowOf(top).getNextStartedActivityForResult();
                if (request == null) {
                    System.out.println("-- no screen is waiting for a result");
                    break;
                }
                if (words.length == 1) { // the user closed the outside screen
                    shadowOf(top).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
                    break;
                }
                Intent data = new Intent();
                // substring(7) drops the leading result and its space, and the split happens only
                // at a space followed by KEY=, so values may contain spaces. For example, result
                // a=x y b=z gives extra a as x y and extra b as z.
                for (String pair : String.join(" ", words).substring(7).split(" (?=\\w+=)")) {
                    data.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, data);
                break;
            default:
                System.out.println("-- unknown step: " + words[0]);
        }
    }

    /** Runs the main looper for at least ms, and on while a request is under way or the screen still moves. */
    void settle(long ms) throws Exception {
        // limit caps the extra waiting at 10 seconds past ms, so a dialog that never closes or a
        // view that keeps redrawing cannot hang the run.
        long end = System.currentTimeMillis() + ms, limit = end + 10000;
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // One display-sized bitmap is reused as the target of every frame drawn below.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888));
        boolean animating = false;
        while (System.currentTimeMillis() < end || ((busy() || animating) && System.currentTimeMillis() < limit)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            // Takes every start request made during this slice. An implicit intent with no
            // component is only reported.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    System.out.println("-- the app opened a screen outside it: " + next.getAction());
                } else {
                    // CLEAR_TASK empties the list first, so the new activity becomes the only
                    // screen.
                    if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                        stack.clear();
                    }
                    stack.add(launch(next));
                }
            }
            stack.removeIf(Activity::isFinishing);
            animating = false;
            if (!stack.isEmpty()) { // a frame, as a device draws one: the side menu slides only as it is drawn
                View root = top().getWindow().getDecorView();
                // A dirty tree before this draw means something invalidated it since the last
                // frame, and that counts as still moving; drawing clears the flag.
                animating = root.isDirty();
                root.draw(frame);
            }
            Thread.sleep(20);
        }
    }

    boolean busy() {
        // PaymentVisa's own progress dialog waits for the checkout page, which is not served here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a showing ProgressDialog of the top screen counts, so dialogs left on lower
            // screens cannot keep settle waiting until its limit.
            if (dialog instanceof ProgressDialog && dialog.isShowing() && owner(dialog) == top()
                    && !(top() instanceof PaymentVisa)) {
                return true;
            }
        }
        return false;
    }

    Activity top() {
        return stack.get(stack.size() - 1);
    }

    /** The shown dialog of the top screen; a dialog of a screen that the app has left does not count. */
    Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks back from the most recently shown dialog, so the newest dialog of the top screen
        // wins when several are open.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i)) == top()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The activity a dialog was made for: its context, or the one that its context wraps. */
    static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        // Unwraps ContextWrapper layers, such as a themed context, until an Activity is found. If
        // none is found, the innermost context is returned, and it never equals top.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    View find(String idName) {
        // The id name is resolved in the app package; 0 means there is no such id, and step then
        // reports that no view was found.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        if (id == 0) {
            return null;
        }
        Dialog dialog = topDialog();
        // The dialog is searched before the activity, so an id present in both resolves to the
        // dialog's view.
        View view = dialog != null ? dialog.findViewById(id) : null;
        return view != null ? view : top().findViewById(id);
    }

    void show(String step) throws Exception {
        Activity top = top();
        System.out.println("\n== after '" + step + "': screen " + top.getClass().getSimpleName());
        Dialog dialog = topDialog();
        // Drawn first: a view such as the opened drawer becomes visible only when it is drawn.
        View root = top.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The dialog is drawn over it, centred by
        // half the size difference: a dialog 200 px narrower is shifted right by 100 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        dump(root, "   ");
        if (dialog != null) {
            System.out.println("   [dialog]");
            dump(dialog.getWindow().getDecorView(), "   ");
        }
        // A custom toast view is read through tvCustomToast; a plain toast falls back to its text.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            View toastView = ShadowToast.getLatestToast().getView();
            String toast = toastView != null ? ((TextView) toastView.findViewById(R.id.tvCustomToast)).getText().toString()
                    : ShadowToast.getTextOfLatestToast();
            System.out.println("   [toast] " + toast);
        }
        // Files are named by a two-digit running count and the screen class, such as
        // 03-ActivityLogin.png for the fourth shot, so they sort in order.
        File file = new File("target/screens", String.format("%02d-%s.png", shots++, top.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }

    void dump(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Only ids whose high byte is 0x7f, the app's own resources, get a name. A TextView
            // prints when it has text or such an id, along with any error as marked.
            String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
            if (textView.getText().length() > 0 || !id.isEmpty()) {
                System.out.println(indent + (id.isEmpty() ? "" : id + ": ") + textView.getText()
                        + (textView.getError() != null ? "  [marked: " + textView.getError() + "]" : ""));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent);
            }
        }
    }
}
