/*
 * Runs the index screen's VIP dialog end to end. The first test taps an option as a non-VIP and
 * sees the dialog open at 0/3. It then presses the submit button three times: after two the
 * counter reads 2/3 and the user is still not VIP; after the third the dialog closes and the
 * reloaded list is unlocked, except items that need an unlock of their own. Finishing a drag on
 * row 7's seek bar then unlocks that item alone. The other tests cover the dialog image (a local
 * file or the placeholder resource) and a submit label with "%" whose failed counter query lets
 * the next tap ask again. The static helpers dialogImage and state are shared.
 */
package com.vivo.mobilesafeurl.main;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.main.adapter.IndexAdapter;
import com.vivo.mobilesafeurl.main.bean.IndexData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.config.AdConfigManager;
import app.user.UserManager;
import pl.droidsonroids.gif.GifDrawable;

import static com.vivo.mobilesafeurl.main.IndexScreenTest.awaitRows;
import static com.vivo.mobilesafeurl.main.IndexScreenTest.launchToIndex;
import static com.vivo.mobilesafeurl.main.IndexScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A non-VIP user becomes VIP through the VIP dialog's videos, then unlocks one item of its own; the dialog's image. */
@Config(qualifiers = "w360dp-h1200dp")
public class UnlockTest extends AppTest {

    @Test
    public void userBecomesVipThroughDialogThenUnlocksOneItem() throws Exception {
        final IndexActivity index = launchToIndex(this);
        // Rows must be loaded before row(index, 0) can find its option list.
        awaitRows(index);

        // a non-VIP tap on an option: the selection moves, and the VIP dialog opens
        RecyclerView options = row(index, 0).findViewById(R.id.item_attribute_recycler);
        // The user is not VIP yet, so this tap both moves the selection and opens the VIP dialog.
        options.getChildAt(1).performClick();
        idle();
        assertTrue(options.getChildAt(1).findViewById(R.id.item_attribute_name).isSelected());
        assertFalse(options.getChildAt(0).findViewById(R.id.item_attribute_name).isSelected());
        // Robolectric's getLatestDialog returns the most recently created dialog, so this is the
        // VIP dialog only if nothing else opened one since the tap.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final TextView submit = dialog.findViewById(R.id.tv_submit);
        // The label is the submit text followed by " (n/3次)", and a fresh user starts at 0.
        assertEquals("观看视频 (0/3次)", submit.getText().toString());

        // each reward video is counted on the server and shown as the counter
        for (final String counter : new String[]{"(1/3次)", "(2/3次)"}) {
            dialog.findViewById(R.id.btn_submit).performClick();
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return submit.getText().toString().equals("观看视频 " + counter);
                }
            });
        }
        assertFalse(UserManager.getInstance().isVip());
        // the third makes the user VIP: the dialog closes and the list comes again, unlocked
        dialog.findViewById(R.id.btn_submit).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog closing alone could come before the list reloads, so row 0's state in
                // the adapter must read "0" too.
                return !dialog.isShowing() && "0".equals(state(index, 0));
            }
        });
        assertTrue(UserManager.getInstance().isVip());
        assertEquals("0", state(index, 2));
        // After the reload, row 0's status image holds no drawable.
        assertNull(((ImageView) row(index, 0).findViewById(R.id.item_attribute_status)).getDrawable());
        // items that need their own unlock stay locked
        assertEquals("1", state(index, 1));
        // The backend's indexFor keeps an item locked for a VIP when its deblock_status is "1";
        // rows 1 and 7 are expected to be such items.
        assertEquals("1", state(index, 7));

        // a VIP drags the locked progress bar: a reward video, then the server unlocks that item alone
        SeekBar bar = row(index, 7).findViewById(R.id.view_progress_seek_bar);
        // Calls the registered listener's onStopTrackingTouch directly through Robolectric's
        // shadow, so only the end of the drag is exercised.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(state(index, 7));
            }
        });
        // Row 1 stays locked because the unlock went by row 7's key alone.
        assertEquals("1", state(index, 1));
    }

    @Test
    public void dialogImageShowsThroughGifDrawableOrFallsBackToPlaceholder() throws Exception {
        IndexActivity index = launchToIndex(this);
        // A real 20x30 PNG in the cache dir gives a local path for the dialog to load.
        File file = new File(app.getCacheDir(), "vip.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(dialogImage(index, file.getAbsolutePath()) instanceof GifDrawable);
        // Port 8765 is the backend's DEFAULT_PORT, and no context there serves /missing.png, so
        // the JDK server answers 404 and the load fails.
        Drawable missing = dialogImage(index, "http://localhost:8765/missing.png");
        // getCreatedFromResId gives the resource the drawable was inflated from, so the failed
        // load must have shown that placeholder.
        assertEquals(R.drawable.waigua_hxrj_vip_bdp_1, shadowOf(missing).getCreatedFromResId());
    }

    @Test
    public void submitTextKeepsItsPercentAndAFailedQueryLetsTheNextTapAskAgain() throws Exception {
        IndexActivity index = launchToIndex(this);
        // The label contains a literal "%", and the expected text shows it passes through
        // unchanged next to the counter.
        AdConfigManager.getInstance().getConfig().getActivity_config().setSubmit_text("看完100%解锁");
        index.onUnlockTipsClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final TextView submit = dialog.findViewById(R.id.tv_submit);
        assertEquals("看完100%解锁 (0/3次)", submit.getText().toString());
        String userId = UserManager.getInstance().userInfo.getUserid();
        // The backend never issues "x" as a userid (its ids are numbers from 10001), so the
        // counter query gets the unknown-user answer.
        UserManager.getInstance().userInfo.setUserid("x");
        dialog.findViewById(R.id.btn_submit).performClick();
        // A failed query leaves the label empty.
        await(() -> submit.getText().toString().isEmpty());
        // Restored before the second tap so that query succeeds; the label comes back with the
        // count still 0.
        UserManager.getInstance().userInfo.setUserid(userId);
        dialog.findViewById(R.id.btn_submit).performClick();
        await(() -> submit.getText().toString().equals("看完100%解锁 (0/3次)"));
    }

    /** Opens the VIP dialog with the activity config's image at url and returns what it shows once loaded. */
    static Drawable dialogImage(IndexActivity index, String url) throws Exception {
        // Writes into the shared config singleton, so the URL stays in place for any later dialog
        // in the same test.
        AdConfigManager.getInstance().getConfig().getActivity_config().setBig_img(url);
        index.onUnlockTipsClick();
        final ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.ic_dialog_bg);
        // Whatever the view shows right after opening is kept, so the wait below ends on the first
        // different drawable, which is returned as the loaded image.
        final Drawable first = image.getDrawable();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != first;
            }
        });
        return image.getDrawable();
    }

    /**
     * Reads the item's state from the adapter's data rather than from views, so it also works for
     * rows that are not on screen. In the backend's index, "0" is unlocked and "1" is locked.
     */
    static String state(IndexActivity index, int position) {
        IndexData data = ((IndexAdapter) index.recyclerView.getAdapter()).getData().get(position);
        return data.getState();
    }
}
