/*
 * System-overlay dialog that implements DisplayBackend by writing window attributes: a tint colour
 * through a background ColorDrawable, plus window alpha, screen brightness and button brightness.
 * It starts fully transparent with no background, so nothing shows until setRgb and setAlpha are
 * called. showOverlay and hide map to show and dismiss.
 */
package com.draletro.adjustment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

public final class OverlayDialog extends Dialog implements DisplayBackend {

	private int overlayBlue;
	private int overlayGreen;
	private int overlayRed;

	OverlayDialog(Context context, int theme) {
		super(context, theme);
		DialogUtils.doNothing();
		// Overlay window type with a raw flag mask; alpha 0 below keeps the window invisible until
		// setAlpha raises it.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 524312);
		layoutParams.dimAmount = 1.0f;
		layoutParams.alpha = 0.0f;
		getWindow().setAttributes(layoutParams);
		getWindow().setBackgroundDrawable(null);
		// Not cancelable, so the back key cannot close the overlay; only hide removes it.
		setCancelable(false);
	}

	@Override
	public final void setAmount(float buttonBrightness) {
		getWindow().getAttributes().buttonBrightness = buttonBrightness;
		// Changing the attributes only edits the params object; passing it back through
		// setAttributes makes the window apply the change.
		getWindow().setAttributes(getWindow().getAttributes());
	}

	@Override
	public final float getAlpha() {
		return getWindow().getAttributes().screenBrightness;
	}

	@Override
	public final void hide() {
		dismiss();
	}

	@Override
	public final void setRgb(int red, int green, int blue) {
		overlayRed = red;
		overlayGreen = green;
		overlayBlue = blue;
		ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(overlayRed, overlayGreen, overlayBlue));
		// An alpha of 254 out of 255 keeps the tint just short of fully opaque.
		colorDrawable.setAlpha(254);
		getWindow().setBackgroundDrawable(colorDrawable);
	}

	@Override
	public final void setAlpha(float brightness) {
		getWindow().getAttributes().alpha = brightness;
		getWindow().setAttributes(getWindow().getAttributes());
	}

	@Override
	public final void setBrightness(float brightness) {
		getWindow().getAttributes().screenBrightness = brightness;
		getWindow().setAttributes(getWindow().getAttributes());
	}

	@Override
	public final void showOverlay() {
		show();
	}
}
