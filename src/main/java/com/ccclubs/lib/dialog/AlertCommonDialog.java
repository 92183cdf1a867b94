/*
 * Builds and shows a two-button confirmation dialog. The Builder collects the message, the button
 * texts and the click callbacks; show creates a non-cancelable dialog, shows it at once and
 * returns it. Back and outside taps do nothing, so the buttons are the only way out.
 */
package com.ccclubs.lib.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 通用确认对话框：一段消息，确定和取消两个按钮，不可取消。
 */
public class AlertCommonDialog {

    /**
     * One-method button callback with no arguments.
     */
    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {

        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setOnPositiveClickListener(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setOnNegativeClickListener(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Both listeners are called without a null check, so each must be set before its button
         * can be tapped; the dialog closes itself after either button.
         */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(positiveText, (d, which) -> positiveListener.onClick())
                    .setNegativeButton(negativeText, (d, which) -> negativeListener.onClick())
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
