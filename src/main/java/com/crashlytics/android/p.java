/*
 * Shows a non-cancelable alert dialog on the given activity when run, taking the title, message
 * and button labels from the X holder. The neutral button is always added; the negative and
 * positive buttons appear only when e.d and e.f are set on the aQ options. Each button listener is
 * built with this instance, which keeps b and a in package-visible fields the listeners can read.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.internal.aQ;

final class p implements Runnable {
    final Crashlytics b;
    final u_2 a;
    private Activity c;
    private X d;
    private aQ e;

    p(Crashlytics crashlytics, Activity activity, u_2 reportHolder,
                        X dialogMessageHolder, aQ options) {
        this.b = crashlytics;
        this.c = activity;
        this.a = reportHolder;
        this.d = dialogMessageHolder;
        this.e = options;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        DialogInterface.OnClickListener neutralListener = new q(this);
        // Each padding amount is computed with the screen density, so the spacing follows the
        // display.
        float scale = c.getResources().getDisplayMetrics().density;
        int dialogPadding = Crashlytics.access$2700(b, scale, 5);

        TextView dialogTextView = new TextView(c);
        // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
        // message tappable.
        dialogTextView.setAutoLinkMask(Linkify.ALL);
        dialogTextView.setText(d.b());
        dialogTextView.setTextAppearance(c, android.R.style.TextAppearance_Medium);
        dialogTextView.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        dialogTextView.setFocusable(false);

        ScrollView scrollView = new ScrollView(c);
        scrollView.setPadding(Crashlytics.access$2700(b, scale, 14), Crashlytics.access$2700(b, scale, 2),
                Crashlytics.access$2700(b, scale, 10), Crashlytics.access$2700(b, scale, 12));
        scrollView.addView(dialogTextView);

        // Not cancelable, so the back key and outside taps do not close it; the user must press a
        // button.
        builder.setView(scrollView).setTitle(d.a()).setCancelable(false).setNeutralButton(d.c(), neutralListener);
        if (e.d) {
            DialogInterface.OnClickListener reportListener = new r(this);
            builder.setNegativeButton(d.e(), reportListener);
        }
        if (e.f) {
            DialogInterface.OnClickListener alwaysSendListener = new s(this);
            builder.setPositiveButton(d.d(), alwaysSendListener);
        }

        builder.show();
    }
}
