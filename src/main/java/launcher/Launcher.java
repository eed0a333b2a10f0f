/*
 * Starts a game launcher. `main` builds an `UpdaterSplash` on the event thread unless
 * `--no-splash` is given, stores it in `UpdaterSplash.ACTIVE` and runs a `SplashHandoff` with the
 * launch time. `splashStep` sets the splash's status text and target, and the splash's timer moves
 * the bar toward that target. `handOff` starts a fade timer when a splash exists and then shows
 * the launcher. The splash and the launcher window each offer `AD_SLOTS` numbered ad-slot buttons;
 * a splash button only records its slot in `wantAdSlot`.
 */
package launcher;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Launcher extends JFrame {
	/**
	 * Slots are numbered from 1 to this count on both the splash and the launcher, so the button
	 * labels run from "Reklam alanı 1" to "Reklam alanı 3".
	 */
	static final int AD_SLOTS = 3;

	public Launcher() {
		super(T("Oyun Başlatıcı"));
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.add(new AdSlotPanel(this));
		this.pack();
	}

	/* Text lookup: the texts are written in Turkish and no other table exists. */
	static String T(final String text) {
		return text;
	}

	/**
	 * This does nothing when `ACTIVE` is null, as under `--no-splash`. `progress` is a fraction,
	 * because the timer compares the bar with `target * 100`.
	 */
	static void splashStep(final String text, final float progress) {
		final UpdaterSplash splash = UpdaterSplash.ACTIVE;
		if (splash != null) {
			splash.status.setText(text);
			splash.target = progress;
		}
	}

	/* Plain stand-in for the ad service's booking wizard. */
	void openSplashAdWizard(final int ad) {
		// The dialog is owned by the launcher frame, and its title is "Reklam sihirbazı" plus the
		// slot number, the exact text the tests compare.
		final JDialog wizard = new JDialog(this, T("Reklam sihirbazı") + " " + ad);
		wizard.add(new JLabel(T("Reklam alanı") + " " + ad));
		wizard.pack();
		wizard.setVisible(true);
	}

	public static void main(final String[] args) {
		// The time is taken before the task is queued, so the handoff measures from launch,
		// including the time spent waiting for the event thread.
		final long start = System.currentTimeMillis();
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// `ACTIVE` is set before the handoff runs, so `splashStep` calls made during it
				// reach this splash.
				UpdaterSplash.ACTIVE = Arrays.asList(args).contains("--no-splash") ? null : new UpdaterSplash();
				new SplashHandoff(UpdaterSplash.ACTIVE, start).run();
			}
		});
	}

	static class UpdaterSplash extends JWindow {
		static UpdaterSplash ACTIVE;
		/**
		 * This stays 0 until a slot is picked, and 0 is never a slot number.
		 */
		int wantAdSlot;
		float target;
		final JLabel status = new JLabel(T("Başlatılıyor"));
		final JProgressBar bar = new JProgressBar();
		/* Moves the shown bar one step at a time toward the target progress. */
		private final Timer timer = new Timer(10, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final JProgressBar bar = UpdaterSplash.this.bar;
				// The bar gains 1 per 10 ms tick and stops at the first value not below `target *
				// 100`. For example, a target of 0.425 gives 42.5, so the bar stops at 43, and a
				// climb from 0 to 100 takes about a second.
				if (bar.getValue() < UpdaterSplash.this.target * 100) {
					bar.setValue(bar.getValue() + 1);
				}
			}
		});

		UpdaterSplash() {
			super();
			final JPanel slots = new JPanel();
			for (int i = 1; i <= AD_SLOTS; i++) {
				// A per-iteration final copy lets each listener capture its own slot number.
				final int slot = i;
				final JButton button = new JButton(T("Reklam alanı") + " " + slot);
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						UpdaterSplash.this.wantAdSlot = slot;
					}
				});
				slots.add(button);
			}
			this.add(this.status, BorderLayout.NORTH);
			this.add(this.bar);
			this.add(slots, BorderLayout.SOUTH);
			this.pack();
			this.setLocationRelativeTo(null);
			this.setVisible(true);
			this.timer.start();
		}

		boolean barFull() {
			return this.bar.getValue() >= 100;
		}

		void stop() {
			this.timer.stop();
		}

		/**
		 * The bar jumps to 100 at once, skipping the remaining animation, and `then` runs on a
		 * later turn of the event thread.
		 */
		void markReady(final Runnable then) {
			this.bar.setValue(100);
			SwingUtilities.invokeLater(then);
		}

		static void handOff(final UpdaterSplash splash, final Launcher launcher) {
			if (splash != null) {
				try {
					// If setting the opacity throws, the error is swallowed and the launcher is
					// simply shown opaque.
					launcher.setOpacity(0f);
				} catch (final Throwable ignored) {
				}
				// The timer is created first so that the listener can be given a reference to it.
				final Timer fade = new Timer(15, null);
				fade.addActionListener(new SplashFadeListener(System.currentTimeMillis(), launcher, splash, fade));
				fade.start();
			}
			// This runs in both branches, so without a splash the launcher appears at once.
			launcher.setVisible(true);
		}
	}

	/* The launcher window's ad-slot panel: one button a slot. */
	static class AdSlotPanel extends JPanel {
		final Launcher launcher;

		AdSlotPanel(final Launcher launcher) {
			super();
			this.launcher = launcher;
			for (int slot = 1; slot <= AD_SLOTS; slot++) {
				this.add(new AdSlotButton(this, slot));
			}
		}
	}

	static class AdSlotButton extends JButton {
		final AdSlotPanel panel;

		AdSlotButton(final AdSlotPanel panel, final int ad) {
			super(T("Reklam alanı") + " " + ad);
			this.panel = panel;
			// Each button passes its own slot number to its listener.
			this.addActionListener(new SplashAdListener(this, ad));
		}
	}
}
