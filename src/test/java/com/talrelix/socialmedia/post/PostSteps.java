package com.talrelix.socialmedia.post;

import static com.talrelix.socialmedia.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrelix.socialmedia.R;

import org.robolectric.shadows.ShadowDialog;

/** Steps the post tests share. */
final class PostSteps {

    private PostSteps() {
    }

    /** Opens the options menu of the row at pos and returns the menu dialog. */
    static Dialog menu(RecyclerView list, int pos) {
        View row = row(list, pos);
        for (int id : new int[] {R.id.post_setting_icon, R.id.post_setting_icon_share, R.id.post_setting_icon_shop}) {
            View icon = row.findViewById(id);
            if (icon != null && icon.isShown()) {
                icon.performClick();
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a shown option of the open menu, which closes it. */
    static void menuClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }
}
