/*
 * These tests run the app from its launcher intent through the permission screen to IndexActivity,
 * against the test server of AppTest. Then they read the rows the adapter gets from the server's
 * list. launchToIndex and awaitRows are static helpers that take the running test, so other test
 * classes can reuse them. row() reads laid-out view holders, so the screen qualifier is tall
 * enough for all nine rows to be bound. The tests cover the row kinds and their lock marks, the
 * error view and its retry, and where insertAds puts stream ads.
 */
package com.vivo.mobilesafeurl.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.AppTest;
import com.vivo.mobilesafeurl.ad.entity.AdConfig;
import com.vivo.mobilesafeurl.main.adapter.IndexAdapter;
import com.vivo.mobilesafeurl.main.bean.Index;
import com.vivo.mobilesafeurl.main.bean.IndexData;
import com.vivo.mobilesafeurl.start.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ad.config.AdCodeManager;
import app.util.AdDisplayUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen, from the launcher to the server's list, its error view and the rules of its rows. */
@Config(qualifiers = "w360dp-h1200dp-xhdpi")
public class IndexScreenTest extends AppTest {

    /** Starts the app from its launcher activity down to the main screen. */
    static IndexActivity launchToIndex(AppTest test) throws Exception {
        // A launcher intent, as the system sends it, so StartActivity takes its normal cold-start
        // path.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        test.startNext(HPermissionImeiActivity.class);
        return test.startNext(IndexActivity.class);
    }

    static List<IndexData> awaitRows(final IndexActivity index) throws Exception {
        // The list is loaded asynchronously, so the adapter stays null until the server's answer
        // arrives.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return index.recyclerView.getAdapter() != null;
            }
        });
        return ((IndexAdapter) index.recyclerView.getAdapter()).getData();
    }

    static View row(IndexActivity index, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. The tall
        // qualifier keeps every row tested here on screen.
        return index.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static Object lockMark(IndexActivity index, int position, int id) {
        // A lock mark is a drawable set on the row's status image; an unlocked row has none.
        return ((ImageView) row(index, position).findViewById(id)).getDrawable();
    }

    @Test
    public void mainScreenShowsServerListWithKindsAndLockMarks() throws Exception {
        IndexActivity index = launchToIndex(this);
        List<IndexData> rows = awaitRows(index);
        assertEquals("观看视频成为会员，即可使用全部功能", index.tipsView.getText().toString());
        assertEquals("点击解锁", index.unlockTipsView.getText().toString());
        assertEquals(View.GONE, index.loadingView.getVisibility());
        assertEquals(View.GONE, index.errorView.getVisibility());

        List<Integer> types = new ArrayList<>();
        for (IndexData data : rows) {
            types.add(data.getItemType());
        }
        // Item types in order: two option lists, four grid cells, one type-0 row, the progress row
        // and the feed-ad row.
        assertEquals(Arrays.asList(1, 1, 2, 2, 2, 2, 0, 3, 4), types);

        // option list, locked, its entries from the attribute list, the first selected
        RecyclerView options = row(index, 0).findViewById(R.id.item_attribute_recycler);
        assertEquals("标准", ((TextView) options.getChildAt(0).findViewById(R.id.item_attribute_name)).getText().toString());
        assertTrue(options.getChildAt(0).findViewById(R.id.item_attribute_name).isSelected());
        assertNotNull(lockMark(index, 0, R.id.item_attribute_status));
        // grid cells: four to a row, locked except the free one
        assertEquals(row(index, 2).getTop(), row(index, 5).getTop());
        assertEquals("清理", ((TextView) row(index, 2).findViewById(R.id.item_gride_title)).getText().toString());
        assertNotNull(lockMark(index, 2, R.id.item_gride_status));
        // Row 5 is the free cell, so its status image has no drawable.
        assertNull(lockMark(index, 5, R.id.item_gride_status));
        // progress row, locked, its label following the bar
        assertNotNull(lockMark(index, 7, R.id.item_progress_status));
        ((SeekBar) row(index, 7).findViewById(R.id.view_progress_seek_bar)).setProgress(125);
        assertEquals("当前倍数：1.3", ((TextView) row(index, 7).findViewById(R.id.view_progress_seek_txt)).getText().toString());
        // feed-ad row: its frame as wide as the screen less 18dp each side
        int frameWidth = row(index, 8).findViewById(R.id.item_index_item).getLayoutParams().width;
        // 36dp is the 18dp margin on each side.
        assertEquals(AdDisplayUtil.getInstance().getScreenWidth() - AdDisplayUtil.getInstance().dpToPx(36), frameWidth);
    }

    @Test
    public void errorViewTapLoadsTheListAgain() throws Exception {
        // The server fails the list request, so the screen must show its error view.
        server.setFailIndex(true);
        final IndexActivity index = launchToIndex(this);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return index.errorView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, index.loadingView.getVisibility());
        // No adapter is set while the list failed, so awaitRows cannot end before the retry.
        assertNull(index.recyclerView.getAdapter());

        server.setFailIndex(false);
        index.errorView.performClick();
        // The tap requests the list again, and this time the nine rows arrive and the error view
        // hides.
        assertEquals(9, awaitRows(index).size());
        assertEquals(View.GONE, index.errorView.getVisibility());
    }

    @Test
    public void streamAdsGoInAtShowIndexPositions() throws Exception {
        final IndexActivity index = launchToIndex(this);
        awaitRows(index);
        // the stream entry's source set to "", the source insertAds loads express ads for
        AdConfig stream = AdCodeManager.getInstance().adCodeConfig.getAd_stream().get(0);
        stream.setAd_source("");
        final Index data = new Index();
        data.setAd_item_config(new AdConfig());
        data.getAd_item_config().show_index = "17";
        // Three task rows, one for each category, which will be shifted by the ads inserted before
        // them.
        data.setTask_list(new ArrayList<IndexData>());
        for (String category : new String[]{"1", "2", "3"}) {
            IndexData item = new IndexData();
            item.setItemCategory(category);
            data.getTask_list().add(item);
        }
        index.presenter.insertAds(data);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three tasks plus two ads: the list is complete once it holds five rows.
                return ((IndexAdapter) index.recyclerView.getAdapter()).getData().size() == 5;
            }
        });
        List<IndexData> rows = ((IndexAdapter) index.recyclerView.getAdapter()).getData();
        // the first at 1, the second past the end goes last
        assertNotNull(rows.get(1).getExpressAd());
        assertNotNull(rows.get(4).getExpressAd());
        // Task "2" moved from index 1 to index 2 because of the ad put in at 1.
        assertEquals("2", rows.get(2).getItemCategory());
    }
}
