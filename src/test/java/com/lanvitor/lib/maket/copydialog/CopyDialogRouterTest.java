/*
 * Drives the copy dialog through CopyDialogRouter.showDialog in a Robolectric activity and checks
 * what reaches the callback registered with CallbackIds. Each test opens the dialog with two JSON
 * tabs and selects a tab by finding its title text in the decor view. It then taps the copy or
 * not-copy button and reads the ShareResult that the callback stored in the shared field. The main
 * looper is idled after each step so posted work runs before views or results are read. One test
 * instead replaces the tabs directly on the ScrollableTabSwitchView and checks that the old tabs
 * are gone.
 */
package com.lanvitor.lib.maket.copydialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.CallbackIds;
import com.google.gson.Gson;
import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.router.CopyDialogRouter;
import com.lanvitor.lib.maket.copydialog.widget.ScrollableTabSwitchView;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;
import com.lanvitor.mars.R;
import com.lanvitor.mars.Touch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CopyDialogRouterTest {

    /**
     * Two tabs with ids 1 and 2. Tests select them by the titles Short and Long and compare the
     * results against these content strings.
     */
    private static final String TEXTS = "[{\"id\":\"1\",\"title\":\"Short\",\"content\":\"Fine car, 10.5 wan\"},"
            + "{\"id\":\"2\",\"title\":\"Long\",\"content\":\"One owner, low mileage\"}]";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Only the callback in open() sets this, so it stays null until the dialog answers; assertions
     * on it must follow a button tap and an idle.
     */
    private BaseShareDialog.ShareResult shared;

    private CopyDialog open() {
        // The registered id is handed to showDialog, which links the dialog's answer back to this
        // callback; the ShareResult arrives under the key result.
        final int id = CallbackIds.register(new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                shared = (BaseShareDialog.ShareResult) result.get("result");
            }
        });
        CopyDialogRouter.showDialog(activity, id, TEXTS, "https://share.example/car/1", null, null, null, null, null, null);
        // Runs the main-thread work the router posted, so the dialog exists before ShadowDialog is
        // asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return (CopyDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none matches. A parent is tested before its children.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The title TextView may not be clickable itself, so this climbs through parents until it
     * finds one with a click listener. It fails if the title is absent, because withText then
     * returns null, or if no ancestor has a listener.
     */
    private static void clickTab(View root, String title) {
        View view = withText(root, title);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Touch.tap(view);
    }

    @Test
    public void chosenTabTextIsSharedAndCopied() {
        CopyDialog dialog = open();
        View root = dialog.getWindow().getDecorView();
        clickTab(root, "Long");
        shadowOf(Looper.getMainLooper()).idle();
        // Picking the Long tab fills the edit box with that tab's content.
        EditText input = dialog.findViewById(R.id.edit_input);
        assertEquals("One owner, low mileage", input.getText().toString());

        Touch.tap(dialog.findViewById(R.id.btn_copy));
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping copy reports the chosen tab id 2 together with its text, and it also closes the
        // dialog.
        assertTrue(shared.isCopyText());
        assertEquals("2", shared.getTabId());
        assertEquals("One owner, low mileage", shared.getContent());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingTheTabsAgainReplacesTheOldTabs() {
        CopyDialog dialog = open();
        View root = dialog.getWindow().getDecorView();
        ScrollableTabSwitchView tabs = dialog.findViewById(R.id.tab_switch_view);
        CopyContentInfo[] texts = new Gson().fromJson("[{\"id\":\"1\",\"title\":\"Short\",\"content\":\"a\"},"
                + "{\"id\":\"3\",\"title\":\"Plain\",\"content\":\"b\"}]", CopyContentInfo[].class);
        tabs.setTabItems(Arrays.<TabSwitchView.TabItem>asList(new TabSwitchView.TabItem<>("1", "Short", texts[0]),
                new TabSwitchView.TabItem<>("3", "Plain", texts[1])));
        shadowOf(Looper.getMainLooper()).idle();

        // Child 0 of the tab view holds one view per tab. A count of two means the new tabs
        // replaced the original two instead of being appended to them.
        assertEquals(2, ((ViewGroup) tabs.getChildAt(0)).getChildCount());
        assertNull(withText(root, "Long"));
    }

    @Test
    public void editedTextIsSharedWithoutCopyWhenDeclined() {
        CopyDialog dialog = open();
        clickTab(dialog.getWindow().getDecorView(), "Short");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.findViewById(R.id.edit_input);
        // The text is edited after a tab is chosen, so the shared content must be the edited text,
        // not the tab's original content.
        input.setText("Fine car, ask me");

        Touch.tap(dialog.findViewById(R.id.btn_not_copy));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shared.isCopyText());
        assertEquals("Fine car, ask me", shared.getContent());
    }
}
