/*
 * Draws a three-item menu carousel over a MenuModel and slides it sideways when LEFT or RIGHT is
 * pressed, with FIRE passing the current index to the model's select. A key press updates the
 * selection and the incoming item on the calling thread. It then starts a thread that moves the
 * left, center, right and incoming positions frame by frame through the static accessors,
 * repainting each frame, and finally settles the three slots on the new selection. paint reads
 * those same fields, and the animating flag stops a second slide from starting before the first
 * ends.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class CarouselScreen extends GameComponent {

	public CarouselScreen(GameComponent parent, MenuModel model) {
		super(parent);
		animating = false;
		sleepMs = 50;
		needsRedraw = true;
		this.model = model;
		leftX = Layout.LEFT_X;
		centerX = Layout.CENTER_X;
		rightX = Layout.RIGHT_X;
		leftY = 130;
		centerY = 140;
		rightY = 130;
		// The hidden slot sits two slot widths out from the center, mirrored past the left slot;
		// with centerY 140 and leftY 130 this gives 140 - 2 * 10 = 120, above both side items.
		hiddenY = centerY - 2 * (centerY - leftY);
		hiddenX = centerX - 2 * (centerX - leftX);
		// The carousel starts on item 0, with the last item on the left and item 1 on the right,
		// so the model needs at least two items.
		leftLabel = model.labels[model.labels.length - 1];
		centerLabel = model.labels[0];
		rightLabel = model.labels[1];
		hiddenLabel = "";
		leftIndex = model.values[model.values.length - 1];
		centerIndex = model.values[0];
		rightIndex = model.values[1];
		incomingIndex = 0;
		selected = 0;
	}

	public void handleKeyPressed(int keyCode, int gameAction) {
		// Presses during a slide are dropped so the selection and the thread's positions stay in
		// step.
		if (animating) {
			return;
		}
		switch (gameAction) {
		case Canvas.LEFT:
			// LEFT advances the selection; with three items, selected 2 becomes 3, wraps to 0, and
			// the item after it, index 1, becomes the one entering.
			selected++;
			if (selected == model.size()) {
				selected = 0;
			}
			if (selected < model.size() - 1) {
				hiddenLabel = model.labels[selected + 1];
				incomingIndex = model.values[selected + 1];
			} else {
				hiddenLabel = model.labels[0];
				incomingIndex = model.values[0];
			}
			// Set here, before the thread starts, so a key arriving before the thread first runs
			// is already ignored.
			animating = true;
			// Slides the items one place to the left while a new one enters from the right
			(new Thread() {

				public void run() {
					setAnimating(screen, true);
					int animateFrameCount = 10;
					setLeftX(screen, Layout.LEFT_X);
					setCenterX(screen, Layout.CENTER_X);
					setRightX(screen, Layout.RIGHT_X);
					setLeftY(screen, 130);
					// This is the same test paint uses to choose images over text: image mode puts
					// the center at 140 and moves 1 pixel a frame, text mode uses 150 and 2.
					if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
						setCenterY(screen, 140);
					} else {
						setCenterY(screen, 150);
					}
					setRightY(screen, 130);
					// Integer division: with a slot gap of 45, each frame moves 4 pixels and the
					// remainder is dropped.
					int stepX = (Layout.CENTER_X - Layout.LEFT_X) / animateFrameCount;
					int stepY;
					if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
						stepY = 10 / animateFrameCount;
					} else {
						stepY = 20 / animateFrameCount;
					}
					setHiddenY(screen, getCenterY(screen) - 2 * (getCenterY(screen) - getLeftY(screen)));
					// Direction -1 puts the incoming item beyond the right slot and direction 1
					// beyond the left, so it enters from the side the items move away from.
					if (direction == 1) {
						setHiddenX(screen, getCenterX(screen) - 2 * (getCenterX(screen) - getLeftX(screen)));
					} else {
						setHiddenX(screen, getCenterX(screen) + 2 * (getCenterX(screen) - getLeftX(screen)));
					}
					// Runs animateFrameCount + 2 frames, 12 for a count of 10. The item heading
					// for the center drops while the others rise: for direction -1 the right
					// item's y grows, for direction 1 the left one's.
					for (int i = 0; i <= animateFrameCount + 1; i++) {
						setLeftX(screen, getLeftX(screen) + direction * stepX);
						setLeftY(screen, getLeftY(screen) + direction * stepY);
						setCenterX(screen, getCenterX(screen) + direction * stepX);
						setCenterY(screen, getCenterY(screen) - stepY);
						setRightX(screen, getRightX(screen) + direction * stepX);
						setRightY(screen, getRightY(screen) - direction * stepY);
						setHiddenX(screen, getHiddenX(screen) + direction * stepX);
						setHiddenY(screen, getHiddenY(screen) + stepY);
						SnowyAdventures.canvas.repaint();
						try {
							sleep(getSleepMs(screen));
						} catch (Exception e) {
							System.out.println("sleep throw");
							e.printStackTrace();
						}
					}

					// Rebuilds the three slots around the final selection, wrapping at both ends;
					// the incoming item is now one of them, so the hidden slot is cleared.
					if (getSelected(screen) >= 1) {
						setLeftLabel(screen, model.labels[getSelected(screen) - 1]);
						setLeftImage(screen, model.values[getSelected(screen) - 1]);
					} else {
						setLeftLabel(screen, model.labels[model.labels.length - 1]);
						setLeftImage(screen, model.values[model.labels.length - 1]);
					}
					if (getSelected(screen) + 1 < model.size()) {
						setRightLabel(screen, model.labels[getSelected(screen) + 1]);
						setRightImage(screen, model.values[getSelected(screen) + 1]);
					} else {
						setRightLabel(screen, model.labels[0]);
						setRightImage(screen, model.values[0]);
					}
					setCenterLabel(screen, model.labels[getSelected(screen)]);
					setCenterImage(screen, model.values[getSelected(screen)]);
					setHiddenLabel(screen, "");
					setIncoming(screen, 0);
					// The slide ends here; positions then return to the rest layout and a last
					// repaint shows the settled carousel.
					setAnimating(screen, false);
					setLeftX(screen, Layout.LEFT_X);
					setCenterX(screen, Layout.CENTER_X);
					setRightX(screen, Layout.RIGHT_X);
					setLeftY(screen, 130);
					if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
						setCenterY(screen, 140);
					} else {
						setCenterY(screen, 150);
					}
					setRightY(screen, 130);
					SnowyAdventures.canvas.repaint();
				}

				public int direction;
				private final CarouselScreen screen;

			
            {
					screen =CarouselScreen.this;
					// The only difference from the RIGHT thread: -1 moves every item toward
					// smaller x.
					direction = -1;
				}
			}).start();
			break;

		case Canvas.RIGHT:
			// RIGHT steps back; with three items, selected 0 becomes -1, wraps to 2, and the item
			// before it, index 1, enters from the left.
			selected--;
			if (selected < 0) {
				selected = model.size() - 1;
			}
			if (selected >= 1) {
				hiddenLabel = model.labels[selected - 1];
				incomingIndex = model.values[selected - 1];
			} else {
				hiddenLabel = model.labels[model.labels.length - 1];
				incomingIndex = model.values[model.labels.length - 1];
			}
			animating = true;
			// Slides the items one place to the right while a new one enters from the left
			(new Thread() {

				// Same steps as the LEFT thread, with direction set to 1 in the initializer below.
				public void run() {
					setAnimating(screen, true);
					int animateFrameCount = 10;
					setLeftX(screen, Layout.LEFT_X);
					setCenterX(screen, Layout.CENTER_X);
					setRightX(screen, Layout.RIGHT_X);
					setLeftY(screen, 130);
					if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
						setCenterY(screen, 140);
					} else {
						setCenterY(screen, 150);
					}
					setRightY(screen, 130);
					int stepX = (Layout.CENTER_X - Layout.LEFT_X) / animateFrameCount;
					int stepY;
					if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
						stepY = 10 / animateFrameCount;
					} else {
						stepY = 20 / animateFrameCount;
					}
					setHiddenY(screen, getCenterY(screen) - 2 * (getCenterY(screen) - getLeftY(screen)));
					if (direction == 1) {
						setHiddenX(screen, getCenterX(screen) - 2 * (getCenterX(screen) - getLeftX(screen)));
					} else {
						setHiddenX(screen, getCenterX(screen) + 2 * (getCenterX(screen) - getLeftX(screen)));
					}
					for (int i = 0; i <= animateFrameCount + 1; i++) {
						setLeftX(screen, getLeftX(screen) + direction * stepX);
						setLeftY(screen, getLeftY(screen) + direction * stepY);
						setCenterX(screen, getCenterX(screen) + direction * stepX);
						setCenterY(screen, getCenterY(screen) - stepY);
						setRightX(screen, getRightX(screen) + direction * stepX);
						setRightY(screen, getRightY(screen) - direction * stepY);
						setHiddenX(screen, getHiddenX(screen) + direction * stepX);
						setHiddenY(screen, getHiddenY(screen) + stepY);
						SnowyAdventures.canvas.repaint();
						try {
							sleep(getSleepMs(screen));
						} catch (Exception e) {
							System.out.println("sleep throw");
							e.printStackTrace();
						}
					}

					if (getSelected(screen) >= 1) {
						setLeftLabel(screen, model.labels[getSelected(screen) - 1]);
						setLeftImage(screen, model.values[getSelected(screen) - 1]);
					} else {
						setLeftLabel(screen, model.labels[model.labels.length - 1]);
						setLeftImage(screen, model.values[model.labels.length - 1]);
					}
					if (getSelected(screen) + 1 < model.size()) {
						setRightLabel(screen, model.labels[getSelected(screen) + 1]);
						setRightImage(screen, model.values[getSelected(screen) + 1]);
					} else {
						setRightLabel(screen, model.labels[0]);
						setRightImage(screen, model.values[0]);
					}
					setCenterLabel(screen, model.labels[getSelected(screen)]);
					setCenterImage(screen, model.values[getSelected(screen)]);
					setHiddenLabel(screen, "");
					setIncoming(screen, 0);
					setAnimating(screen, false);
					setLeftX(screen, Layout.LEFT_X);
					setCenterX(screen, Layout.CENTER_X);
					setRightX(screen, Layout.RIGHT_X);
					setLeftY(screen, 130);
					if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
						setCenterY(screen, 140);
					} else {
						setCenterY(screen, 150);
					}
					setRightY(screen, 130);
					SnowyAdventures.canvas.repaint();
				}

				public int direction;
				private final CarouselScreen screen;

			
            {
					screen =CarouselScreen.this;
					// Direction 1 moves every item toward larger x.
					direction = 1;
				}
			}).start();
			break;

		case Canvas.FIRE:
			// Hands the current index to the model; what follows depends on its select.
			model.select(selected);
			break;
		}
	}

	public void handleKeyRepeated(int keyCode, int gameAction) {
	}

	public void handleKeyReleased(int keyCode, int gameAction) {
	}

	public void paint(Graphics g) {
		// A full redraw clips to the whole screen; later paints, such as animation frames, clip
		// from y 100 to the bottom, since (HEIGHT - 140) + 40 = HEIGHT - 100.
		if (needsRedraw) {
			g.clipRect(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
		} else {
			g.clipRect(0, 100, GameCanvas.WIDTH, (GameCanvas.HEIGHT - 140) + 40);
		}
		g.drawImage(SnowyAdventures.assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(SnowyAdventures.assets.logo, GameCanvas.WIDTH / 2, 135, Graphics.HCENTER | Graphics.BOTTOM);
		// Wide screens show item images, otherwise the labels are drawn as text
		if (GameCanvas.WIDTH >= 176 && model.values[0] < 5) {
			// The center label appears above the center image only at rest.
			if (!animating) {
				SnowyAdventures.assets.font.drawText(g, centerLabel, centerX, centerY - 2, Graphics.HCENTER | Graphics.BOTTOM);
			}
			if (animating) {
				// Drawn before the three visible items so they cover it where they overlap.
				g.drawImage(SnowyAdventures.assets.menuButtons[incomingIndex], hiddenX, hiddenY, Graphics.HCENTER | Graphics.TOP);
			}
			// leftIndex, centerIndex and rightIndex come from model.values and index the
			// menuButtons array.
			g.drawImage(SnowyAdventures.assets.menuButtons[leftIndex], leftX, leftY, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(SnowyAdventures.assets.menuButtons[centerIndex], centerX, centerY, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(SnowyAdventures.assets.menuButtons[rightIndex], rightX, rightY, Graphics.HCENTER | Graphics.TOP);
		} else {
			SnowyAdventures.assets.font.drawText(g, leftLabel, leftX, leftY, Graphics.HCENTER | Graphics.TOP);
			SnowyAdventures.assets.font.drawText(g, centerLabel, centerX, centerY, Graphics.HCENTER | Graphics.TOP);
			SnowyAdventures.assets.font.drawText(g, rightLabel, rightX, rightY, Graphics.HCENTER | Graphics.TOP);
			if (animating) {
				SnowyAdventures.assets.font.drawText(g, hiddenLabel, hiddenX, hiddenY, Graphics.HCENTER | Graphics.TOP);
			}
		}
		// Cleared after each paint, so the next full-screen paint needs onEnter or onShow to set
		// it again.
		needsRedraw = false;
	}

	/**
	 * Starts the looping menu music and forces a full redraw on entry.
	 */
	public void onEnter() {
		(new MidiPlayer("/menusound")).play(true);
		needsRedraw = true;
		SnowyAdventures.canvas.repaint();
	}

	public void onExit() {
		// The player is shared, so this stops whichever MidiPlayer started it.
		MidiPlayer.stopPlayer();
	}

	public void onShow() {
		needsRedraw = true;
	}

    // Accessors used by the animation threads
    public static boolean setAnimating(CarouselScreen screen, boolean value)
    {
        // Each accessor reads or writes one field of the given screen, and each setter returns the
        // value it stored; the animation threads and paint share these fields with no locking.
        return screen.animating = value;
    }

    public static int setLeftX(CarouselScreen screen, int value)
    {
        return screen.leftX = value;
    }

    public static int setCenterX(CarouselScreen screen, int value)
    {
        return screen.centerX = value;
    }

    public static int setRightX(CarouselScreen screen, int value)
    {
        return screen.rightX = value;
    }

    public static int setLeftY(CarouselScreen screen, int value)
    {
        return screen.leftY = value;
    }

    public static int setCenterY(CarouselScreen screen, int value)
    {
        return screen.centerY = value;
    }

    public static int setRightY(CarouselScreen screen, int value)
    {
        return screen.rightY = value;
    }

    public static int setHiddenY(CarouselScreen screen, int value)
    {
        return screen.hiddenY = value;
    }

    public static int getCenterY(CarouselScreen screen)
    {
        return screen.centerY;
    }

    public static int getLeftY(CarouselScreen screen)
    {
        return screen.leftY;
    }

    public static int setHiddenX(CarouselScreen screen, int value)
    {
        return screen.hiddenX = value;
    }

    public static int getCenterX(CarouselScreen screen)
    {
        return screen.centerX;
    }

    public static int getLeftX(CarouselScreen screen)
    {
        return screen.leftX;
    }

    public static int getRightX(CarouselScreen screen)
    {
        return screen.rightX;
    }

    public static int getRightY(CarouselScreen screen)
    {
        return screen.rightY;
    }

    public static int getHiddenX(CarouselScreen screen)
    {
        return screen.hiddenX;
    }

    public static int getHiddenY(CarouselScreen screen)
    {
        return screen.hiddenY;
    }

    public static int getSleepMs(CarouselScreen screen)
    {
        return screen.sleepMs;
    }

    public static int getSelected(CarouselScreen screen)
    {
        return screen.selected;
    }

    public static String setLeftLabel(CarouselScreen screen, String value)
    {
        return screen.leftLabel = value;
    }

    public static int setLeftImage(CarouselScreen screen, int value)
    {
        return screen.leftIndex = value;
    }

    public static String setRightLabel(CarouselScreen screen, String value)
    {
        return screen.rightLabel = value;
    }

    public static int setRightImage(CarouselScreen screen, int value)
    {
        return screen.rightIndex = value;
    }

    public static String setCenterLabel(CarouselScreen screen, String value)
    {
        return screen.centerLabel = value;
    }

    public static int setCenterImage(CarouselScreen screen, int value)
    {
        return screen.centerIndex = value;
    }

    public static String setHiddenLabel(CarouselScreen screen, String value)
    {
        return screen.hiddenLabel = value;
    }

    public static int setIncoming(CarouselScreen screen, int value)
    {
        return screen.incomingIndex = value;
    }

    public MenuModel model;
    private boolean animating;
    private int leftX;
    private int leftY;
    private int centerX;
    private int centerY;
    private int rightX;
    private int rightY;
    /**
     * Position of the incoming item, drawn only while animating.
     */
    private int hiddenX;
    private int hiddenY;
    private int leftIndex;
    private int centerIndex;
    private int rightIndex;
    /**
     * menuButtons index of the incoming item; reset to 0 after each slide.
     */
    private int incomingIndex;
    private String leftLabel;
    private String centerLabel;
    private String rightLabel;
    private String hiddenLabel;
    /**
     * Delay between frames; 50 ms over 12 frames makes a slide last about 600 ms plus drawing
     * time.
     */
    private int sleepMs;
    /**
     * Index into model.labels and model.values of the centered item.
     */
    private int selected;
    private boolean needsRedraw;
}
