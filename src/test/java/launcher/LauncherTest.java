/*
 * Drives `Launcher.main` through real Swing windows. It checks the splash handoff, the
 * `--no-splash` start, and the ad-wizard dialog opened from a slot button on either window.
 * `showing` polls for a visible window, and `click` presses buttons by label on the event thread.
 * Every window is disposed after each test so the next test starts clean.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class LauncherTest {
	/**
	 * This scans all windows up to `tries` times with 10 ms pauses, so 500 tries waits about 5 s.
	 * It returns the first showing instance, or null.
	 */
	private static <W> W showing(final Class<W> type, final int tries) throws InterruptedException {
		for (int i = 0; i < tries; i++) {
			for (final Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(10);
		}
		return null;
	}

	/**
	 * Every matching button in the tree is clicked, not just the first one. Buttons are matched
	 * before containers, so they are not searched further.
	 */
	private static void click(final Container root, final String text) throws Exception {
		for (final Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						((AbstractButton) c).doClick();
					}
				});
			} else if (c instanceof Container) {
				click((Container) c, text);
			}
		}
	}

	private static void assertWizard(final int ad) throws InterruptedException {
		// If no dialog appears, `showing` returns null and this fails with an exception rather
		// than an assertion.
		assertEquals("Reklam sihirbazı " + ad, showing(JDialog.class, 500).getTitle());
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				for (final Window window : Window.getWindows()) {
					window.dispose();
				}
			}
		});
	}

	@Test
	public void splashHandsOffToLauncher() throws Exception {
		final long start = System.currentTimeMillis();
		Launcher.main(new String[0]);
		final Launcher.UpdaterSplash splash = showing(Launcher.UpdaterSplash.class, 500);
		final Launcher launcher = showing(Launcher.class, 500);
		// When the launcher is found, at least 1200 ms must have passed since launch.
		assertTrue(System.currentTimeMillis() - start >= 1200);
		assertEquals("Hazır", splash.status.getText());
		// After the fade has had time to finish, the splash must be disposed and `ACTIVE` cleared,
		// with no wizard opened because no slot was picked.
		Thread.sleep(1500);
		assertTrue(launcher.isShowing());
		assertFalse(splash.isDisplayable());
		assertNull(Launcher.UpdaterSplash.ACTIVE);
		assertNull(showing(JDialog.class, 1));
	}

	@Test
	public void noSplashShowsLauncherAtOnce() throws Exception {
		Launcher.main(new String[] {"--no-splash"});
		assertTrue(showing(Launcher.class, 50) != null);
		assertNull(showing(Launcher.UpdaterSplash.class, 1));
	}

	@Test
	public void slotPickedOnSplashOpensItsWizard() throws Exception {
		Launcher.main(new String[0]);
		click(showing(Launcher.UpdaterSplash.class, 500), "Reklam alanı 2");
		assertWizard(2);
	}

	@Test
	public void launcherSlotButtonOpensItsWizard() throws Exception {
		Launcher.main(new String[] {"--no-splash"});
		click(showing(Launcher.class, 500), "Reklam alanı 3");
		assertWizard(3);
	}
}
