/*
 * Shows an attribute row's options, one fixed layout per AdSelected, with the text and status icon
 * reflecting isSelected. The selection itself is changed by IndexAdapter's click handler, which
 * then refreshes this adapter.
 */
package com.vivo.mobilesafeurl.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lushi.juliang.baozoucaisheng.R;
import com.vivo.mobilesafeurl.main.bean.AdSelected;

import java.util.List;

public class SelectedAdapter extends BaseQuickAdapter<AdSelected, BaseViewHolder> {
    public SelectedAdapter(@Nullable List<AdSelected> data) {
        super(R.layout.z_recyler_attribute_selected_item, data);
    }
    @Override
    public void convert(BaseViewHolder baseViewHolder, AdSelected adSelected) {
        if (adSelected != null) {
            TextView textView = baseViewHolder.getView(R.id.item_attribute_name);
            textView.setText(adSelected.getTitle());
            // Setting the TextView's selected state lets a state-based text color or background in
            // the layout follow the selection.
            textView.setSelected(adSelected.isSelected());
            ImageView imageView = baseViewHolder.getView(R.id.item_attribute_status);
            // The icon is chosen from the same flag as the text state, so the two always agree.
            int statusResId = adSelected.isSelected() ? R.drawable.z_dlk_selected_xbg_true : R.drawable.z_omq_selected_pnl_false;
            imageView.setImageResource(statusResId);
        }
    }
}
