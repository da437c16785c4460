/*
 * Callbacks a presenter uses to drive the index screen: a loading state, three header texts, and
 * the task list with ads mixed in.
 */
package app.dialogs;

import app.base.BaseDataView;

import com.vivo.mobilesafeurl.main.bean.IndexData;

import java.util.List;

public interface IndexView extends BaseDataView {
    void showIndex(List<IndexData> data);

    void showIndex(String state, String tipsTxt, String unlockTipsTxt);

    void showLoadingView();
}
