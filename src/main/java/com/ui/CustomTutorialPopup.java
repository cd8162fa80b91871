/*
 * Builds an alert with the how-to-play title and the tutorial text. Its OK button has no listener,
 * so pressing it only closes the dialog.
 */
package com.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvozo.wordsage.R;

/**
 * The how-to-play dialog.
 */
public class CustomTutorialPopup extends AlertDialog {

    public CustomTutorialPopup(Context context) {
        super(context);
        setTitle(R.string.how_to_play);
        setMessage(context.getString(R.string.tutorial_text));
        setButton(BUTTON_POSITIVE, "OK", (DialogInterface.OnClickListener) null);
    }
}
