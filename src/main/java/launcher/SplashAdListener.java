/*
 * Forwards a click to the launcher reached through the button's panel, opening the splash ad
 * wizard for the slot number fixed at construction.
 */
package launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplashAdListener implements ActionListener {
	private final int ad;
	private final Launcher.AdSlotButton button;

	SplashAdListener(final Launcher.AdSlotButton button, final int ad) {
		super();
		this.button = button;
		this.ad = ad;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		this.button.panel.launcher.openSplashAdWizard(this.ad);
	}
}
