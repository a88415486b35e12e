/*
 * Mirrors the More Games checkbox into the stored dontshowagain_moregames key: checking stores
 * true and unchecking stores false. Each change is committed at once through the editor that
 * showMoreGamesDialog created.
 */
package unnamed;

import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.CompoundButton;

final class MoreGamesCheckListener implements CompoundButton.OnCheckedChangeListener {
    /** Shared Preferences Editor */
    private final Editor editor;

    /**
     * Constructor
     *
     * @param editor Shared Preferences Editor
     */
    MoreGamesCheckListener(Editor editor) {
        this.editor = editor;
    }

    /**
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
     * boolean)
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Committing on every toggle, not on close, means the state the user last leaves is what
        // the next showMoreGamesDialog call reads.
        if (isChecked) {
            if (editor != null) {
              Log.i("SC2","Checkbox Checked");
                editor.putBoolean("dontshowagain_moregames", true);
                editor.commit();
            }
        } else {
            if (editor != null) {
              Log.i("SC2","Checkbox UnChecked");
                editor.putBoolean("dontshowagain_moregames", false);
                editor.commit();
            }
        }
    }
}
