/*
 * Builds a confirm dialog with the restricted_confirm message, a Cancel button that only dismisses
 * and an OK button that runs onConfirm.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.vortexp2p.android.tv.R;

// Asks before restricted content is shown; onConfirm runs when the user confirms.
public class RestrictDialog extends android.app.AlertDialog {
    public RestrictDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final Context context;
        public DialogInterface.OnClickListener onConfirm;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * onConfirm is read here, so set it before create(); if it is null, OK just dismisses.
         */
        public RestrictDialog create() {
            RestrictDialog dialog = new RestrictDialog(context);
            dialog.setMessage(context.getString(R.string.restricted_confirm));
            dialog.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
            dialog.setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), onConfirm);
            return dialog;
        }
    }
}
