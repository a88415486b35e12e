/*
 * Dismisses the rate dialog and stores nothing, so it may return on a later run.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class RateRemindListener implements View.OnClickListener {
	/** Dialog */
	private final Dialog dialog;

	/**
	 * Constructor
	 * 
	 * @param dialog Dialog
	 */
	RateRemindListener(Dialog dialog) {
		this.dialog = dialog;
	}

	/** @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
