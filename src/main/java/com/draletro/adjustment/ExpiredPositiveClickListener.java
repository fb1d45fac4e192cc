package com.draletro.adjustment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's market page to get a current version, then closes the dialog.
 */
final class ExpiredPositiveClickListener implements DialogInterface.OnClickListener {

    final Expired owner;


    ExpiredPositiveClickListener(Expired activity) {

        super();

        owner = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // The link is built from the running package name, so it follows the id the app is
        // installed under.
        owner.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + owner.getPackageName())));
        dialog.dismiss();
    }
}
