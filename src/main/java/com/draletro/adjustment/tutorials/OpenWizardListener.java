/*
 * Opens the wizard from the final tutorial page without finishing the tutorial activity, so back
 * from the wizard returns to this page.
 */
package com.draletro.adjustment.tutorials;

import android.content.Intent;
import android.view.View;

import com.draletro.adjustment.wizards.Wizard;

final class OpenWizardListener implements View.OnClickListener {

    final FinalPageFragment fragment;

    OpenWizardListener(FinalPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                Wizard.class);
        fragment.startActivity(intent);
    }
}
