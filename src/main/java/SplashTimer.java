/**
 * Runs the splash sequence on its own thread: after 2 s it hides the logo and forces a repaint,
 * then after 2 more s it switches to the main menu. An interrupted sleep is only printed.
 */
public class SplashTimer extends Thread {

		private final SplashScreen owner;

		SplashTimer(SplashScreen owner) {
			this.owner = owner;
		}

		public void run() {
			try {
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			owner.showingLogo = false;
			SnowyAdventures.canvas.repaint();
			SnowyAdventures.canvas.serviceRepaints();
				
			try {
				sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
		}
	}
