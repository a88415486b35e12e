package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page from the end dialog and sets the end opt-out key.
 */
final class CommentEndListener implements View.OnClickListener {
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
    CommentEndListener(Context context, Editor editor, Dialog dialog) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // With no app for market: links the exception is printed, and the opt-out and the dismiss
        // still run.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sc.zwo")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        if (editor != null) {
            editor.putBoolean("dontshowagain_end", true);
            editor.commit();
        }

        dialog.dismiss();
    }
}
