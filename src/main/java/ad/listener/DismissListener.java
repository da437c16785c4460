/*
 * Single-method callback for an ad being dismissed.
 */
package ad.listener;

public interface DismissListener {
    void onAdDismiss();
}
