/*
 * Holds every image, font and animation the game draws as public fields, and swaps them as a group
 * when the screen changes. A caller first passes group flags and a stage variant to
 * setLoadOptions. loadAll then clears every field, stops the MIDI player, and loads either the
 * menu set or the in-game set according to flag 0. It adds the enemy and boss sets for flags 1 to
 * 4 and starts the matching melody. An IOException inside a try block is printed and ends that
 * block, so the fields it had not yet reached stay null.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Class for loading and maintaining game assets.
 */
public class Assets {
	/**
	 * loadAll reads indices 0 to 4, so any array passed in needs at least five entries: 0 selects
	 * the menu, while 1 to 4 add the horny, greeny, doggy and boss groups.
	 */
	public boolean[] stageFlags = new boolean[5];
	/**
	 * Becomes the numeric suffix of the stage files in loadGame (variant 1 loads "/kirpichi1.png")
	 * and chooses the boss in loadBoss.
	 */
	public int stageVariant = 1;
	public Image background = null;
	public Image brandImage = null;
	public Image logo = null;
	public Image gameBackground = null;
	public Image groundTile = null;
	public Image lifeIcon = null;
	
	/**
	 * Filled only when GameCanvas.WIDTH is at least 176; on narrower screens every entry stays
	 * null.
	 */
	public Image[] menuButtons = new Image[5];
	
	public BitmapFont font;
	
	/**
	 * Entries 0 to 7 hold bonus01 to bonus08, and entry 8 holds the box sprite.
	 */
	public SpriteImage[] bonusIcons = new SpriteImage[9];
	
	public FrameAnimation snowyStand;
	public FrameAnimation snowyStandBack;
	public FrameAnimation snowyRun;
	public FrameAnimation snowyRunBack;
	public FrameAnimation snowyJump;
	public FrameAnimation snowyJumpBack;
	public FrameAnimation snowyKick;
	public FrameAnimation snowyKickBack;
	public FrameAnimation snowyStrike; 
	public FrameAnimation snowyStrikeBack;
	public FrameAnimation snowyBallRoll;
	public FrameAnimation snowyBallRollBack;
	public FrameAnimation snowyWin;
	
	public Image[] snowballFrames = new Image[6];
	public FrameAnimation snowballRoll;
	
	public FrameAnimation hornyRun;
	public FrameAnimation hornyRunBack;
	public FrameAnimation hornyJump;
	
	public FrameAnimation greenyRun;
	public FrameAnimation greenyRunBack;
	public FrameAnimation greenyJump;
	public FrameAnimation bubblesShot;
	public FrameAnimation bubblesShotBack;
	public FrameAnimation bubblesShotDown;
	public Image greenyShotRight;
	public Image greenyShotLeft;
	public Image greenyShotDown;
	
	public FrameAnimation doggyRunBack;
	public FrameAnimation doggyRun;
	public FrameAnimation doggyJump;
	
	public Image bossImage;
	
	public Image boxImage;
	public Image[] bonusImages = new Image[8];
	
	public Image snowballImage = null;
	public Image snowballBackImage = null;
	public Image brickImage = null;
	
	/**
	 * Select which game elements to load.
	 * @param s Flags indicating which asset groups should be loaded.
	 * @param v Stage variant.
	 */
	public void setLoadOptions(boolean[] s, int v) {
		// The array reference is kept rather than copied, so later changes to the caller's array
		// affect the next loadAll.
		this.stageFlags = s;
		this.stageVariant = v;
	}
	
	/**
	 * Load the game assets based on the selected stage and start the music.
	 */
	public void loadAll() {
		// Clearing first releases the previous screen's assets and stops the running melody before
		// new ones are loaded and played.
		unloadAll();
		
		// Menu and game sets are exclusive; the enemy and boss groups below are added on top of
		// either.
		if ( stageFlags[0] == false )
			loadGame();
		else
			loadMenu();
		
		if (stageFlags[1]) loadHornyAssets();
		if (stageFlags[2]) loadGreenyAssets();
		if (stageFlags[3]) loadDoggyAssets();
		// Runs after loadGreenyAssets, so with both flags set the boss replaces the bubble
		// animations with fresh copies of the same frames.
		if (stageFlags[4]) loadBoss();
		
		// start the melody
		if ( stageFlags[0] == true ) {
			(new MidiPlayer ("/menusound")).play (true);
		} else {
			// stage or boss music
			if (stageFlags[4] == false) {
				(new MidiPlayer ("/Snowy_start")).play (false);
			} else {
				(new MidiPlayer ("/Snowy_boss2")).play (false);
			}
		}
	}
	
	
	/**
	 * Not called by loadAll, and unloadAll clears brandImage, so the logo is lost if loaded before
	 * a later loadAll.
	 */
	public void loadLogo() {
		// load logo
		try {
			brandImage = Image.createImage( "/itechnics.png" );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadMenu() {
		// load bonus icons
		try {
			// The name is built as "/bonus0" plus i+1, so i=0 gives "/bonus01.png" and i=7 gives
			// "/bonus08.png"; the fixed "0" only fits single-digit numbers.
			for (int i = 0; i < 8; i ++)
				bonusIcons[i] = new SpriteImage("/bonus0"+(i+1)+".png");
			bonusIcons[8] = new SpriteImage("/box.png");
			
			background = Image.createImage( "/backg.png" );
			
			logo = Image.createImage("/logo.png");
			
			// Narrow screens skip the button images entirely.
			if (GameCanvas.WIDTH >= 176) {
				menuButtons[0] = Image.createImage("/boot_play.png");
				menuButtons[1] = Image.createImage("/boot_hs.png");
				menuButtons[2] = Image.createImage("/boot_opt.png");
				menuButtons[3] = Image.createImage("/boot_help.png");
				menuButtons[4] = Image.createImage("/boot_exit.png");
			}
			
			font = new BitmapFont( new String[] {"/sfont.bmf"} );
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every field must be listed here; a new asset field left out would survive across screens and
	 * keep its image in memory.
	 */
	private void unloadAll() {
		background = null;
		brandImage = null;
		logo = null;
		gameBackground = null;
		groundTile = null;
		lifeIcon = null;
		// The bound 9 matches the length of bonusIcons.
		for (int i = 0; i < 9; i ++)
			bonusIcons[i] = null;
		for (int i = 0; i < menuButtons.length; i ++)
			menuButtons[i] = null;
		font = null;
		snowyStand = null;
		snowyStandBack = null;
		snowyRun = null;
		snowyRunBack = null;
		snowyJump =null;
		snowyJumpBack = null;
		snowyKick = null;
		snowyKickBack = null;
		snowyStrike = null;
		snowyStrikeBack = null;
		snowyBallRoll = null;
		snowyBallRollBack = null;
		snowyWin = null;
		for (int i = 0; i < snowballFrames.length; i ++)
			snowballFrames[i] = null;
		snowballRoll = null;
		hornyRun = null;
		hornyRunBack = null;
		hornyJump = null;
		greenyRun = null;
		greenyRunBack = null;
		greenyJump = null;
		bubblesShot = null;
		bubblesShotBack = null;
		bubblesShotDown = null;
		greenyShotRight = null;
		greenyShotLeft = null;
		greenyShotDown = null;
		doggyRunBack = null;
		doggyRun = null;
		doggyJump = null;
		bossImage = null;
		boxImage = null;
		for (int i = 0; i < bonusImages.length; i++)
			bonusImages[i] = null;
		
		snowballImage = null;
		snowballBackImage = null;
		brickImage = null;
		
		// Stopping the player here keeps the old melody from overlapping the one loadAll starts.
		MidiPlayer.stopPlayer();
	}
	
	private void loadGame() {
		try {
			// stage images
			brickImage = Image.createImage( "/kirpichi"+stageVariant+".png" );
			gameBackground = Image.createImage( "/backg_game"+stageVariant+".png" );
			groundTile = Image.createImage( "/down"+stageVariant+".png" );
			lifeIcon = Image.createImage( "/lifeicon.png" );
			// sprites animations
			snowyStand = new FrameAnimation( new String[] {"/snowy_stand01.png"}, 1);
			snowyStandBack = new FrameAnimation( new String[] {"/snowy_stand_back01.png"}, 1);
			snowyRun = new FrameAnimation( new String[] {"/snowy_run01.png", "/snowy_run02.png", "/snowy_run03.png", "/snowy_run04.png"}, 2);
			snowyRunBack = new FrameAnimation( new String[] {"/snowy_run_back01.png", "/snowy_run_back02.png", "/snowy_run_back03.png", "/snowy_run_back04.png"}, 2);
			snowyJumpBack = new FrameAnimation( new String[] {"/snowy_jump_back01.png", "/snowy_jump_back02.png"}, 2);
			snowyJump = new FrameAnimation( new String[] {"/snowy_jump01.png", "/snowy_jump02.png"}, 2);
			snowyKick = new FrameAnimation( new String[] {"/snowy_kick01.png", "/snowy_kick02.png", "/snowy_kick03.png"}, 2);
			snowyKickBack = new FrameAnimation( new String[] {"/snowy_kick_back01.png", "/snowy_kick_back02.png", "/snowy_kick_back03.png"}, 2);
			snowyStrike = new FrameAnimation( new String[] {"/snowy_strike01.png", "/snowy_strike02.png", "/snowy_strike03.png"}, 2);
			snowyStrikeBack = new FrameAnimation( new String[] {"/snowy_strike_back01.png", "/snowy_strike_back02.png", "/snowy_strike_back03.png"}, 2);
			snowyWin = new FrameAnimation( new String[] {"/snowy_win01.png", "/snowy_win02.png", "/snowy_win03.png", "/snowy_win04.png", "/snowy_win05.png", "/snowy_win06.png", "/snowy_win07.png"}, 1);
			snowyBallRoll = new FrameAnimation( new String[] {"/snowy_ball_roll01.png", "/snowy_ball_roll02.png"}, 2);
			snowyBallRollBack = new FrameAnimation( new String[] {"/snowy_ball_roll_back01.png", "/snowy_ball_roll_back02.png"}, 2);
			// bonuses
			boxImage = Image.createImage( "/box.png" );
			// Same naming as the menu icons, but stored as plain Images rather than SpriteImage.
			for (int i = 0; i < 8; i++)
				bonusImages[i] = Image.createImage( "/bonus0"+(i+1)+".png" );
			// shots and attacks
			for (int i = 0; i < 6; i++)
				snowballFrames[i] = Image.createImage( "/snowball0"+(i+1)+".png" );
			// The first frame reuses snowball06.png, the same file as snowballFrames[5].
			snowballRoll = new FrameAnimation( new String[] {"/snowball06.png", "/snowball06_roll01.png", "/snowball06_roll02.png"}, 3);
			// font
			font = new BitmapFont( new String[] {"/sfont.bmf"} );
			
			// These two single images are loaded last, so an earlier load failure in this block
			// leaves them null as well.
			snowballImage = Image.createImage( "/snowball.png" );
			snowballBackImage = Image.createImage( "/snowballb.png" );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void loadHornyAssets() {
		// No try block here, unlike the groups that call Image.createImage.
		hornyRun = new FrameAnimation( new String[] {"/horny_run01.png", "/horny_run02.png", "/horny_run03.png"}, 2);
		hornyRunBack = new FrameAnimation( new String[] {"/horny_run_back01.png", "/horny_run_back02.png", "/horny_run_back03.png"}, 2);
		// The jump uses a single frame, horny_jump02.
		hornyJump = new FrameAnimation( new String[] {"/horny_jump02.png"}, 2);
	}
	
	private void loadDoggyAssets() {
		// Doggy follows the horny pattern: two run frames per direction and a single jump frame.
		doggyRunBack = new FrameAnimation( new String[] {"/doggy_run_back01.png", "/doggy_run_back02.png"}, 2);		
		doggyRun = new FrameAnimation( new String[] {"/doggy_run01.png", "/doggy_run02.png"}, 2);
		doggyJump = new FrameAnimation( new String[] {"/doggy_jump02.png"}, 2);
	}
	
	/**
	 * Besides movement, this group loads the bubble shot animations in three directions and one
	 * still image per shot direction.
	 */
	private void loadGreenyAssets() {
		try {
			greenyRun = new FrameAnimation( new String[] {"/greeny_run01.png", "/greeny_run02.png", "/greeny_run03.png"}, 2);
			greenyRunBack = new FrameAnimation( new String[] {"/greeny_run_back01.png", "/greeny_run_back02.png", "/greeny_run_back03.png"}, 2);
			greenyJump = new FrameAnimation( new String[] {"/greeny_jump02.png"}, 2);
			bubblesShot = new FrameAnimation( new String[] {"/bubbles_shot01.png", "/bubbles_shot02.png"}, 2);
			bubblesShotBack = new FrameAnimation( new String[] {"/bubbles_shot_back01.png", "/bubbles_shot_back02.png"}, 2);
			bubblesShotDown = new FrameAnimation( new String[] {"/bubbles_shot_down01.png", "/bubbles_shot_down02.png"}, 2);
			greenyShotRight = Image.createImage( "/greeny_shot_right.png" );
			greenyShotLeft = Image.createImage( "/greeny_shot_left.png" );
			greenyShotDown = Image.createImage( "/greeny_shot_down.png" );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Public, and it does not clear earlier assets, so a direct call only adds or replaces the
	 * boss fields. Variant 0 loads boss1 alone. Variant 1 loads boss2 plus the downward bubbles.
	 * Any other value loads boss3 plus the left and right bubbles, so variant 2 gives
	 * "/boss3.png".
	 */
	public void loadBoss () {
		try {
			if (this.stageVariant == 0) {
				bossImage = Image.createImage( "/boss1.png" );
			} else
				if (this.stageVariant == 1) {
					bossImage = Image.createImage( "/boss2.png" );
					bubblesShotDown = new FrameAnimation( new String[] {"/bubbles_shot_down01.png", "/bubbles_shot_down02.png"}, 2);
				} else {
					bossImage = Image.createImage( "/boss3.png" );
					bubblesShot = new FrameAnimation( new String[] {"/bubbles_shot01.png", "/bubbles_shot02.png"}, 2);
					bubblesShotBack = new FrameAnimation( new String[] {"/bubbles_shot_back01.png", "/bubbles_shot_back02.png"}, 2);
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
