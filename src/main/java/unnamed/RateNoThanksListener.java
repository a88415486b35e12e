package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences.Editor;
import android.view.View;

/**
 * Sets the rate opt-out and closes the dialog; a null editor just closes it.
 */
final class RateNoThanksListener implements View.OnClickListener {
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
	RateNoThanksListener(Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	/** @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public final void onClick(View v) {
		if (editor != null) {
			editor.putBoolean("dontshowagain_rate", true);
			editor.commit();
		}

		dialog.dismiss();
	}
}
