/*
 * On each fade-timer tick, cross-fades from the splash to the main frame over 320 ms, then stops
 * the timer, disposes the splash and raises the main frame.
 */
package launcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.Timer;

class SplashFadeListener implements ActionListener {
	private final long start;
	private final JFrame main;
	private final Launcher.UpdaterSplash splash;
	private final Timer fade;

	SplashFadeListener(final long start, final JFrame main, final Launcher.UpdaterSplash splash, final Timer fade) {
		super();
		this.start = start;
		this.main = main;
		this.splash = splash;
		this.fade = fade;
	}

	@Override
	public void actionPerformed(final ActionEvent ev) {
		final float total = 320f;
		// Elapsed fraction is capped at 1 and eased by smoothstep: at 80 ms, t is 0.25 and e is
		// about 0.156.
		final float t = Math.min(1f, (System.currentTimeMillis() - this.start) / total);
		// smoothstep
		final float e = t * t * (3f - 2f * t);
		// setOpacity can throw where translucency is unsupported; ignoring that still lets the
		// tick reach the teardown.
		try {
			this.main.setOpacity(Math.max(0f, Math.min(1f, e)));
			this.splash.setOpacity(Math.max(0f, Math.min(1f, 1f - e)));
		} catch (final Throwable ignored) {
		}
		if (t >= 1f) {
			this.fade.stop();
			try {
				this.main.setOpacity(1f);
			} catch (final Throwable ignored) {
			}
			/* Fade finished: tear the splash down and bring the main window forward. */
			this.splash.stop();
			this.splash.dispose();
			this.main.toFront();
		}
	}
}
