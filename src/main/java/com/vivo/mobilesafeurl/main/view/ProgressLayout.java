/*
 * Shows a title, a lock icon and a slider for one item, and reports slider results to an
 * IndexAdapter.OnIndexActionListener. bind fills the inflated views and installs the slider
 * callbacks, so it must run before any callback can reach the listener. While the slider moves,
 * the text view shows the progress divided by 100 with one decimal place. When the touch ends, a
 * non-VIP user gets onUnlockTipsClick, and a VIP user on an item whose status is "1" gets
 * onItemUnlock with the bound key.
 */
package com.vivo.mobilesafeurl.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.user.UserManager;

import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.main.adapter.IndexAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProgressLayout extends LinearLayout {

    /**
     * Callbacks read this field, status and key when they fire, so a later bind changes what an
     * existing slider callback reports.
     */
    public IndexAdapter.OnIndexActionListener listener;
    public TextView seekText;
    public String key;
    public String status;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.z_view_progress_layout,this);
    }

    /**
     * A status of "0" sets image resource 0, which clears the icon; any other value, null
     * included, shows the locker drawable.
     */
    public void bind(String title, String status, final String key, IndexAdapter.OnIndexActionListener listener) {
        this.listener = listener;
        this.status = status;
        this.key = key;
        ((TextView) findViewById(R.id.view_progress_title)).setText(title);
        ((ImageView)findViewById(R.id.item_progress_status)).setImageResource("0".equals(status)?0:R.drawable.z_vsowk_application_nlykl_locker);
        SeekBar seekBar = findViewById(R.id.view_progress_seek_bar);
        seekText = findViewById(R.id.view_progress_seek_txt);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes as well as drags, since fromUser is ignored.
                if (seekText!=null)seekText.setText(String.format("当前倍数：%s",formatMultiple(progress)));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The VIP check comes first, so a non-VIP user never reaches onItemUnlock,
                // whatever the status.
                if (!UserManager.getInstance().isVip()) {
                    if (ProgressLayout.this.listener != null) ProgressLayout.this.listener.onUnlockTipsClick();
                    return;
                }
                if ("1".equals(ProgressLayout.this.status)){
                    if (ProgressLayout.this.listener != null) ProgressLayout.this.listener.onItemUnlock(ProgressLayout.this.key);
                }
            }
        });
    }

    /**
     * The progress is turned into a float and divided by 100, then rounded half-up to one decimal:
     * 125 gives 1.25, shown as "1.3", and 0 gives "0.0".
     */
    public final String formatMultiple(int progress) {
        return new BigDecimal((float)progress/100).setScale(1,RoundingMode.HALF_UP).toString();
    }

}
