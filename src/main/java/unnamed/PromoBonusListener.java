/*
 * Handles the promo dialog's bonus button: opens the promo address in a viewing activity, then
 * stores dontshowagain_promo, commits and dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;

final class PromoBonusListener implements View.OnClickListener {
    /** Context */
    private final Context context;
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
    PromoBonusListener(Context context, Editor editor, Dialog dialog) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // This launch has no catch, so if no activity can handle the intent the exception leaves
        // onClick before the opt-out is stored or the dialog dismissed.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://promo.example/APP_ID_PLACEHOLDER")));

        if (editor != null) {
            editor.putBoolean("dontshowagain_promo", true);
            editor.commit();
        }

        dialog.dismiss();
    }
}
