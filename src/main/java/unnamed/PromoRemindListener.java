/*
 * Dismisses the promo dialog without storing anything, so a later run may offer it again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class PromoRemindListener implements View.OnClickListener {
    /** Dialog */
    private final Dialog dialog;

    /**
     * Constructor
     *
     * @param dialog Dialog
     */
    PromoRemindListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
