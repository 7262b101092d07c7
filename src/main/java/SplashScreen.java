/*
 * Shows the brand image centered on white, then a title screen with the logo and a two-line
 * caption in the current language. onShow starts a SplashTimer that flips showingLogo and later
 * moves to the main menu. Key presses are ignored throughout.
 */
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends GameComponent {

	public boolean showingLogo = true;
	public boolean ready = false;

	/**
	 * Created with the screen and started in onShow; a Thread cannot be started twice, so onShow
	 * must run only once per instance.
	 */
	public Thread timer = new SplashTimer(this);

	public SplashScreen(GameComponent parent) {
		super(parent);
	}

	public void handleKeyPressed(int keyCode, int gameAction) {
	}

	public void handleKeyReleased(int keyCode, int gameAction) {
		
	}

	public void handleKeyRepeated(int keyCode, int gameAction) {
		
	}

	public void onShow() {
		timer.start();
	}

public void paint(Graphics g) {
		if (showingLogo) {
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
			g.drawImage(SnowyAdventures.assets.brandImage, 
					GameCanvas.WIDTH / 2, 
					GameCanvas.HEIGHT / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			
		} else {
			g.drawImage(SnowyAdventures.assets.background, 0 , 0, Graphics.LEFT | Graphics.TOP);
			// The logo's bottom edge sits at y=135, and the two caption lines begin at 135 and 155
			// just below it.
			g.drawImage(SnowyAdventures.assets.logo, GameCanvas.WIDTH / 2, 135, Graphics.HCENTER | Graphics.BOTTOM);
			if(SnowyAdventures.language.compareTo("ru")==0){
				SnowyAdventures.assets.font.drawText(g,"приключения", GameCanvas.WIDTH / 2, 135,Graphics.HCENTER | Graphics.TOP);
				SnowyAdventures.assets.font.drawText(g,"медвежонка", GameCanvas.WIDTH / 2, 155,Graphics.HCENTER | Graphics.TOP);
			}else{
				SnowyAdventures.assets.font.drawText(g,"the bears", GameCanvas.WIDTH / 2, 135,Graphics.HCENTER | Graphics.TOP);
				SnowyAdventures.assets.font.drawText(g,"adventures", GameCanvas.WIDTH / 2, 155,Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	public void onEnter() {
		
	}

	public void onExit() {
		// Leaving the splash screen stops any playing MIDI.
		MidiPlayer.stopPlayer();
	}

}
