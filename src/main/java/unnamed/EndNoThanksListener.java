/*
 * Stores dontshowagain_end and commits, then dismisses the end dialog; without an editor it only
 * dismisses. Leaving the dialog any other way stores nothing, so it can return on a later run.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;

final class EndNoThanksListener implements View.OnClickListener {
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
    EndNoThanksListener(Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    /** @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public final void onClick(View v) {
        if (editor != null) {
            editor.putBoolean("dontshowagain_end", true);
            editor.commit();
        }

        dialog.dismiss();
    }
}
