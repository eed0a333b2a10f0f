package launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class SplashHandoff implements Runnable {
	private final Launcher.UpdaterSplash splash;
	private final long start;

	SplashHandoff(final Launcher.UpdaterSplash splash, final long start) {
		super();
		this.splash = splash;
		this.start = start;
	}

	@Override
	public void run() {
		final Launcher launcher = new Launcher();
		Launcher.splashStep(Launcher.T("Hazır"), 1f);
		Launcher.UpdaterSplash.ACTIVE = null;
		if (this.splash == null) {
			/* No splash: hand off to the launcher directly. */
			Launcher.UpdaterSplash.handOff(null, launcher);
		} else {
			/* Wait until the progress bar is full (or 1.5s have passed since
			   now) and at least 1.2s have passed since the splash started,
			   then let the splash hand off to the launcher. */
			final long readyAt = System.currentTimeMillis();
			// Polls every 30 ms on the Swing event thread until both conditions described above
			// hold.
			final Timer wait = new Timer(30, null);
			wait.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent ev) {
					final long now = System.currentTimeMillis();
					if (!SplashHandoff.this.splash.barFull() && now - readyAt <= 1500L) {
						return;
					}
					// Even with a full bar, hand-off never comes earlier than 1.2 s after start; a
					// bar full at 400 ms still waits until 1200 ms.
					if (now - SplashHandoff.this.start < 1200L) {
						return;
					}
					// Stopped before markReady so the repeating timer cannot request the hand-off
					// a second time.
					wait.stop();
					SplashHandoff.this.splash.markReady(new Runnable() {
						@Override
						public void run() {
							final int ad = SplashHandoff.this.splash.wantAdSlot;
							Launcher.UpdaterSplash.handOff(SplashHandoff.this.splash, launcher);
							/* An ad slot was requested on the splash: open its wizard
							   shortly after the hand-off. */
							if (ad > 0) {
								final Timer open = new Timer(900, new ActionListener() {
									@Override
									public void actionPerformed(final ActionEvent e) {
										launcher.openSplashAdWizard(ad);
									}
								});
								open.setRepeats(false);
								open.start();
							}
						}
					});
				}
			});
			wait.start();
		}
	}
}
