// Stand-in for appcompat AlertDialog and its Builder: a platform AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Extends the platform AlertDialog, whereas appcompat's AlertDialog extends AppCompatDialog.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        final Context context;
        CharSequence message, positiveText;
        DialogInterface.OnClickListener positiveListener;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public AlertDialog create() {
            AlertDialog d = new AlertDialog(context);
            d.setMessage(message);
            if (positiveText != null) d.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            d.setCancelable(cancelable);
            return d;
        }
    }
}
