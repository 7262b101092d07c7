/*
 * Draws a vertical list of MenuModel labels stacked upward from the bottom of the screen, with two
 * circles beside the selected label that swing in and out. Arrow keys move the selection with
 * wraparound, FIRE passes it to items.select, and -64 returns to the parent. onShow starts a
 * SelectionAnimator that steps offset between 0 and 6 every delay ms while the screen is not
 * paused. onHide clears animator so that thread's loop ends. The static accessors are how the
 * animator reads and changes this screen's state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class SelectionScreen extends GameComponent {
	public MenuModel items;
	private int selection;
	private boolean redraw = true;
	/**
	 * Written by the UI thread and read by the animator thread, hence volatile.
	 */
	private volatile boolean paused = true;
	private int delay = 100;
	/**
	 * Horizontal shift of the circles, from 0 to 6 px, changed only by the animator.
	 */
	private volatile int offset = 0;
	/**
	 * The animator keeps looping only while this field still refers to it.
	 */
	private volatile Thread animator;
	private int step = 2;
	
	public static boolean isPaused(SelectionScreen a) {
		return a.paused;
	}
	
	public static int addOffset(SelectionScreen a, int print) {
		return a.offset += print;
	}
	
	public static int getStep(SelectionScreen a) {
		return a.step;
	}
	
	public static int getOffset(SelectionScreen a) {
		return a.offset;
	}
	
	public static int setStep(SelectionScreen a, int k) {
		return a.step = k;
	}
	
	public static int getDelay(SelectionScreen a) {
		return a.delay;
	}

	public SelectionScreen(GameComponent parent, MenuModel items) {
		super(parent);
		this.items = items;
		this.selection = 0;
	}
	
	public void handleKeyPressed(int keyCode, int gameAction) {
		if (gameAction == -64) {
			if(this.getParent()!=null)
				SnowyAdventures.canvas.setScreen(this.getParent());
		}
		
		switch (gameAction) {
			case Canvas.UP:
			case Canvas.RIGHT:
				// Wraps around: with 5 items, moving up from 0 selects 4.
				selection--;
				if (selection < 0)
					selection = items.size() - 1;
			break;
			
			case Canvas.LEFT:
			case Canvas.DOWN:
				selection++;
				if (selection == items.size())
					selection = 0;
			break;
			
			case Canvas.FIRE:
				items.select(selection);
			break;
		}

		SnowyAdventures.canvas.repaint();
		
	}

	public void paint(Graphics g) {
		if (redraw) {
			g.clipRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
		} else {
			g.clipRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
		}
		
		g.drawImage(SnowyAdventures.assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(SnowyAdventures.assets.logo, GameCanvas.WIDTH / 2, 10 , Graphics.TOP | Graphics.HCENTER);
		// Row y is HEIGHT - (fontHeight + 2) * (1 + size - i). The last item sits two rows above
		// the bottom, which leaves the bottom row for "back". With 3 items and font height 14,
		// item 2 is at HEIGHT-32 and item 0 at HEIGHT-64.
		for (int i = items.size() - 1; i >= 0; i--) {
			SnowyAdventures.assets.font.drawText(g,
					items.labels[i], 
					GameCanvas.WIDTH / 2,
					GameCanvas.HEIGHT - (SnowyAdventures.assets.font.getHeight() + 2) * (1+items.size() - i) ,
					Graphics.HCENTER | Graphics.TOP);
			
			if (i == selection) {
				// кружки по бокам выбранного пункта
				g.setColor(0xFFFFFF);
				
				// An 8 px circle whose left edge is 10 px before the label, pushed further left by
				// offset.
				g.fillArc(-offset + GameCanvas.WIDTH / 2 - SnowyAdventures.assets.font.getStringWidth(items.labels[i]) / 2 - 10,
					GameCanvas.HEIGHT - (SnowyAdventures.assets.font.getHeight() + 2) * (1+items.size() - i) + 2,
					8 , 8, 0, 360);
				
				// Mirror circle 2 px past the label end, pushed right by offset, so the pair
				// spreads as offset grows.
				g.fillArc(offset + GameCanvas.WIDTH / 2 + SnowyAdventures.assets.font.getStringWidth(items.labels[i]) / 2 + 1 + 1,
						GameCanvas.HEIGHT - (SnowyAdventures.assets.font.getHeight() + 2) * (1+items.size() - i) + 2,
						8 , 8, 0, 360);
				
				// The black outlines are drawn after the white fills so they stay on top.
				g.setColor(0);
				
				g.drawArc(offset + GameCanvas.WIDTH / 2 + SnowyAdventures.assets.font.getStringWidth(items.labels[i]) / 2 + 1 + 1,
						GameCanvas.HEIGHT - (SnowyAdventures.assets.font.getHeight() + 2) * (1+items.size() - i) + 2,
						8 , 8, 0, 360);
				g.drawArc(-offset + GameCanvas.WIDTH / 2 - SnowyAdventures.assets.font.getStringWidth(items.labels[i]) / 2 - 10,
						GameCanvas.HEIGHT - (SnowyAdventures.assets.font.getHeight() + 2) * (1+items.size() - i) + 2,
						8 , 8, 0, 360);
			}
		}
		
		if(this.getParent()!=null)
			if(SnowyAdventures.language.compareTo("ru")==0)
			SnowyAdventures.assets.font.drawText(g,"назад", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
			else
			SnowyAdventures.assets.font.drawText(g,"back", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);	
		redraw = false;
	}
	
	/**
	 * Each show creates a new animator, and any earlier one exits once animator no longer refers
	 * to it.
	 */
	public void onShow() {
		paused = false;
		redraw = true;
		animator = new SelectionAnimator(this);
		animator.start();
	}
	
	public void onHide() {
		paused = true;
		animator = null;
	}
	
	/**
	 * Unlike onShow, this only unpauses and starts music; it does not start an animator.
	 */
	public void onEnter() {
		paused = false;
        new MidiPlayer("/menusound").play(true);
		redraw = true;
	}
	
	public void onExit() {
		paused = true;
		MidiPlayer.stopPlayer();
	}

	public void handleKeyReleased(int keyCode, int gameAction) {
		
	}

	public void handleKeyRepeated(int keyCode, int gameAction) {
		
	}
	
	// качает кружки выбранного пункта туда-обратно
	private class SelectionAnimator extends Thread {
		private final SelectionScreen owner;
		
		private SelectionAnimator(SelectionScreen owner) {
			this.owner = owner;
		}
		
		public void run() {
			// Sleeps even while paused, so a paused animator keeps polling every delay ms.
			while (owner.animator == this) {
				if (!isPaused(owner)) {
					addOffset(owner, getStep(owner));
					// Offset runs 0, 2, 4, 6, then 4, 2, 0, and repeats. The exact-equality tests
					// rely on the step dividing 6 and offset starting at 0.
					if (getOffset(owner) == 6) {
						setStep(owner, -2);
					}
					if (getOffset(owner) == 0) {
						setStep(owner, 2);
					}
					SnowyAdventures.canvas.repaint();
				}
				try {
					Thread.sleep(getDelay(owner));
				} catch (Exception e) {
					System.out.println("sleep throw");
					e.printStackTrace();
				}
			}
		}
	}
}
