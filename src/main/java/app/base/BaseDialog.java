/*
 * Dialog base that runs view setup hooks right after the layout is inflated and a cleanup hook
 * after dismissal.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;

import com.lushi.juliang.baozoucaisheng.R;

/**
 * Base of the app's dialogs. Subclasses set their layout in the constructor; once it is set,
 * initViews() and then bindListeners() run. onDismissed() runs after every dismiss.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.CenterDialogAnimationStyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the layout-id overload is overridden; setting content from a View object does not run
     * initViews or bindListeners.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The views exist from here on, so the hooks can find them.
        initViews();
        bindListeners();
    }

    @Override
    public void dismiss() {
        // Dialog.cancel ends in dismiss, so cancelling by back press also reaches onDismissed.
        super.dismiss();
        onDismissed();
    }

    public void initViews() {

    }

    public void bindListeners() {

    }

    public void onDismissed() {

    }
}
