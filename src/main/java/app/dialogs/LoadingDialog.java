/*
 * Modal progress dialog that shows one message; by default neither a back press nor an outside
 * touch closes it, and a back press is reported to OnBackListener instead.
 */
package app.dialogs;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import app.base.BaseDialog;
import app.util.AdDisplayUtil;

import com.lushi.juliang.baozoucaisheng.R;

public class LoadingDialog extends BaseDialog {
    /**
     * Called on back presses only while the dialog is not cancelable.
     */
    public OnBackListener listener;
    /**
     * Change this through setBackCancelable so outside-touch cancel stays in step; writing the
     * public field directly leaves touch-outside unchanged.
     */
    public boolean cancelable = false;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.z_dialog_loading_layout);
        setCanceledOnTouchOutside(false);
        setBackCancelable(false);
    }

    public void setMessage(String msg) {
        TextView textView = findViewById(R.id.dialog_message);
        textView.setText(AdDisplayUtil.getInstance().formatText(msg));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键：不可取消时拦截，并通知监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When cancelable, super handles back as usual; otherwise returning false without
            // calling super keeps the dialog open.
            if (cancelable) {
                return super.onKeyDown(keyCode, event);
            } else {
                if (listener != null) {
                    listener.onBack();
                }
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back-key cancel and outside-touch cancel always change together here.
     */
    public void setBackCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onDismissed() {

    }

    public interface OnBackListener{
        void onBack();
    }
}
