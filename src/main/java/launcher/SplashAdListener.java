package launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplashAdListener implements ActionListener {
	private final int ad;
	private final Launcher$45$1$1 outer;

	SplashAdListener(final Launcher$45$1$1 outer, final int ad) {
		super();
		this.outer = outer;
		this.ad = ad;
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Opens the splash ad wizard for the slot captured at construction.
		this.outer.outer.launcher.openSplashAdWizard(this.ad);
	}
}
