/*
 * A two-button confirmation dialog with a builder-style API: each setter looks up a view in the
 * inflated layout, changes it and returns this, so calls can be chained after create. A click on
 * submit or cancel optionally dismisses the dialog and then calls the matching ConfirmCallback
 * method. Every call to dismiss also calls onDismiss.
 */
package app.dialogs;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lushi.juliang.baozoucaisheng.R;

import app.base.BaseDialog;
import app.util.AdDisplayUtil;

public class ConfirmDialog extends BaseDialog {
    /**
     * Assigned directly through this public field; while it is null, clicks and dismissals notify
     * no one.
     */
    public ConfirmCallback callback;

    /**
     * Every setter depends on this layout, since each one looks up its views by id inside it.
     */
    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.z_dialog_quire_layout);
        AdDisplayUtil.getInstance().setupDialog(this);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    public ConfirmDialog setDialogTitle(String title) {
        TextView textView = findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(title);
        }
        return this;
    }

    public ConfirmDialog setContentTextColor(@ColorInt int color) {
        TextView textView = findViewById(R.id.tv_content);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    /**
     * Content is rendered as HTML, and an empty or null string hides the view instead. This setter
     * does not null-check the view, so it requires tv_content in the layout.
     */
    public ConfirmDialog setContent(String content) {
        TextView textView = findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(content)) {
            textView.setText(Html.fromHtml(content));
        }
        textView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * The size is in raw pixels, not sp, so callers must convert scaled sizes themselves.
     */
    public ConfirmDialog setContentTextSize(int textSize) {
        TextView textView = findViewById(R.id.tv_content);
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        return this;
    }

    public ConfirmDialog setSubmitTextColor(@ColorInt int color) {
        TextView textView = findViewById(R.id.tv_submit);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setSubmitText(String text) {
        TextView textView = findViewById(R.id.tv_submit);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * An empty or null text makes this a single-button dialog by hiding cancel and the divider and
     * swapping the submit background. A non-empty text only sets the text and does not show views
     * that were hidden earlier.
     */
    public ConfirmDialog setCancelText(String cancelText) {
        TextView textView = findViewById(R.id.tv_cancel);
        if (TextUtils.isEmpty(cancelText)) {
            textView.setVisibility(View.GONE);
            findViewById(R.id.btn_line).setVisibility(View.GONE);
            findViewById(R.id.tv_submit).setBackgroundResource(R.drawable.z_bt_save_btn_selector);
        } else {
            textView.setText(cancelText);
        }
        return this;
    }

    public ConfirmDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    public ConfirmDialog setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * When false, button clicks leave the dialog open and only call the callback.
     */
    public boolean dismissOnClick = true;

    /**
     * The content view gets a scrolling movement method so long text scrolls inside its box.
     */
    @Override
    public void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_submit) {
                    // Dismissal comes before the callback, so with dismissOnClick true, a submit
                    // click runs onDismiss first and then onSubmit.
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onSubmit();
                    }
                } else if (id == R.id.tv_cancel) {
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }
        };
        findViewById(R.id.tv_submit).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * onDismiss runs after the superclass has dismissed the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public static abstract class ConfirmCallback {
        public abstract void onCancel();

        public abstract void onSubmit();

        public abstract void onDismiss();
    }
}
