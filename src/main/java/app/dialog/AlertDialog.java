/*
 * Wraps the platform AlertDialog with a builder that sets a title and two buttons.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

// A two-button question: the left button declines, the right one confirms.
public class AlertDialog extends android.app.AlertDialog {
    public AlertDialog(Context context) {
        super(context);
    }

    public static class AlertBuilder {
        public final Context context;
        public String headTitle;
        public String leftButtonText;
        public DialogInterface.OnClickListener leftButtonListener;
        public String rightButtonText;
        public DialogInterface.OnClickListener rightButtonListener;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        /**
         * Reads the builder's fields at call time, so set them first. The left text and listener
         * go to the negative button and the right ones to the positive; a null listener only
         * dismisses.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(headTitle);
            dialog.setButton(BUTTON_NEGATIVE, leftButtonText, leftButtonListener);
            dialog.setButton(BUTTON_POSITIVE, rightButtonText, rightButtonListener);
            return dialog;
        }
    }
}
