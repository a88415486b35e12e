/*
 * Dismisses its dialog on click and stores nothing, so the list can show again unless its checkbox
 * was ticked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    /** Dialog */
    private final Dialog dialog;

    /**
     * Constructor
     *
     * @param dialog Dialog
     */
    CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
