/*
 * A single-action dialog with chained setters. Content and submit texts pass through
 * AdDisplayUtil.formatText before display, and on Lollipop and later the content panel gets a
 * RoundOutlineProvider built from 3 dp converted to pixels. Submit dismisses the dialog and then
 * calls StepCallback.onSubmit, while close only dismisses it.
 */
package app.dialogs;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lushi.juliang.baozoucaisheng.R;

import app.base.BaseDialog;
import app.common.view.RoundOutlineProvider;
import app.util.AdDisplayUtil;

public class StepDialog extends BaseDialog {
    public StepCallback callback;

    public StepDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.z_dialog_step);

        // setOutlineProvider exists only from API 21, so older devices keep the default outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.dialog_content).setOutlineProvider(new RoundOutlineProvider(AdDisplayUtil.getInstance().dpToPx(3.0F)));
        }
    }

    public static StepDialog create(Context context) {
        return new StepDialog(context);
    }

    public StepDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    public StepDialog setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public StepDialog setContent(String content) {
        TextView tvContent = findViewById(R.id.dialog_step_content);
        tvContent.setText(AdDisplayUtil.getInstance().formatText(content));
        return this;
    }

    /**
     * Makes the close control visible on every call, even when the text is empty. A non-empty text
     * also fixes the submit width at 137 dp converted to pixels.
     */
    public StepDialog setSubmitText(String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView tvSubmit = findViewById(R.id.dialog_step_submit);
            tvSubmit.getLayoutParams().width = AdDisplayUtil.getInstance().dpToPx(137.0F);
            tvSubmit.setText(AdDisplayUtil.getInstance().formatText(text));
        }

        View closeLayout = findViewById(R.id.dialog_step_close);
        closeLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public StepDialog setCallback(StepCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Both controls dismiss first; only submit reaches the callback, so closing is not reported to
     * it.
     */
    @Override
    public void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.dialog_step_submit) {
                    dismiss();
                    if (callback != null) {
                        callback.onSubmit();
                    }
                } else if (id == R.id.dialog_step_close) {
                    dismiss();
                }
            }
        };
        findViewById(R.id.dialog_step_submit).setOnClickListener(clickListener);
        findViewById(R.id.dialog_step_close).setOnClickListener(clickListener);
    }


    public static abstract class StepCallback {
        public abstract void onSubmit();
    }
}
