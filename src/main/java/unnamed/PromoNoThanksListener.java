/*
 * Stores dontshowagain_promo and commits, then dismisses; once stored, showPromoDialog stops
 * counting launches and never offers the dialog again.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;

final class PromoNoThanksListener implements View.OnClickListener {
    /** Shared Preferences Editor */
    private final Editor editor;
    /** Dialog */
    private final Dialog dialog;

    /**
     * Constructor
     *
     * @param editor Shared Preferences Editor
     * @param dialog Dialog
     */
    PromoNoThanksListener(Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    /** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public final void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain_promo", true);
            editor.commit();
        }

        dialog.dismiss();
    }
}
