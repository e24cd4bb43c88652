/*
 * Shows a dialog that can't be cancelled, so back and outside taps do nothing and the user has to
 * press one of the two buttons. Each button first dismisses the dialog and then reports to the
 * callback, if one is set; agreeing also reads the clipboard's first item as text at that moment.
 * The callback can be set after construction, but it must be in place before a button is pressed,
 * or the choice goes unreported.
 */
package com.umeng.pro;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import www.fennelin.reftime.databinding.PrivacyPolicyDialogBinding;

/**
 * Asks the user to agree to the privacy policy; the callback hears the answer.
 */
public class PrivacyDialog extends Dialog {

    public interface PrivacyDialogCallback {
        void onDisagree();

        /** clipBoardStr: the text on the clipboard when the user agreed, or "". */
        void onAgree(String clipBoardStr);
    }

    private PrivacyDialogCallback callback;

    public PrivacyDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setCancelable(false);
        PrivacyPolicyDialogBinding binding = PrivacyPolicyDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.privacyPolicy.setText(message);
        binding.cancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onDisagree();
            }
        });
        binding.certain.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                // The clipboard is read at click time, through the context given to the
                // constructor.
                callback.onAgree(clipboardText(context));
            }
        });
    }

    public void setCallback(PrivacyDialogCallback callback) {
        this.callback = callback;
    }

    private static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // Returns "" when there is no clipboard service, no clip, an empty clip, or a first item
        // that has no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
