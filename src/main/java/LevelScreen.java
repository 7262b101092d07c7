/*
 * Runs one level of a side-view snowball game: it reads a level text file into a 10-row by
 * 8-column tile map, builds a pixel collision grid in which only the top edge of each brick is
 * solid, creates the hero and enemies, and draws the scene. startLevel sets the mode and lives and
 * then calls loadLevel, which fills levelMap and calls buildCollisionGrid and buildLevel;
 * buildLevel sizes targets, drops and lumps to one shared count. Key handlers set the hero's
 * velocity, strike nearby enemies or add Shot objects, and switch screens after a game over or
 * load the next level after a win. The flags loading, paused, busy, gameOver, levelWon and dirty
 * are shared between the key handlers, paint and the lifecycle methods, and static helpers at the
 * end expose private state and methods to other classes.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class LevelScreen extends GameComponent {

 	/**
 	 * Set true by startLevel and false by the first key press after a game over.
 	 */
 	public boolean running = false;
 
	/**
	 * When true, paint resets the clip to the whole screen; only a full frame clears it, not the
	 * early returns for loading or pause.
	 */
	public boolean dirty;
	public int bgScroll = 0;
	/**
	 * busy is raised during pause, level loading and screen changes, and is lowered on resume and
	 * after a load finishes.
	 */
	public boolean busy = false,gameOver = false,levelWon = false;
	/**
	 * loadLevel sets this to 500 plus randomInt(10); other classes read and count it down through
	 * the static helpers.
	 */
	private int timer;
	public int levelNumber = 1;
	public int lives = 0;
	public boolean[] stageFlags = new boolean[5];

	private boolean loading = false;		
	private boolean paused = false;
	
	/**
	 * Also scales points: a melee strike gives 500 on hard and 50 on easy, and addScore divides by
	 * 10 on easy.
	 */
	private int difficulty = 1;//0-easy, 1-hard
	/**
	 * Counts enemies struck in melee since the last loadLevel.
	 */
	private int hitCount;
	private BonusItem[] rewards;
		
	public Sprite[] enemyPool = new Enemy[3];
	/**
	 * Each cell holds its character minus 'a': 1 is a brick, 10 is the hero's start, and any value
	 * above 10 becomes an enemy.
	 */
	private int[][] levelMap;
	/**
	 * Indexed [y][x] in pixels, with tiles 15 px high and 20 px wide: 10 rows times 15 gives 150
	 * and 8 columns times 20 gives 160.
	 */
	private boolean[][] collisionGrid = new boolean[151][161];
	
	public BonusItem pickup;
	public Hero player;
	public int heroLives;
	public int snowballPower,runSpeed;
	public boolean facingRight=true;

	public Vector projectiles = new Vector();//Vector of Shot
	/**
	 * targets, lumps and drops are parallel arrays of the same length, so index i of lumps holds
	 * the BouncingSprite made when targets[i] is struck.
	 */
	public Enemy targets[];	
	public Sprite lumps[];
	public BonusItem drops[];

	private int score;

	private UpdateThread timerThread = null;

	/**
	 * drawHint shows a text for 3, 2 or 1 and nothing for 0.
	 */
	public int messageId = 0;  
	public long startTime,lastTime;


	public LevelScreen (GameComponent parent) {
		super(parent);
	}
	
    //does not reset heroLives or bgScroll
    public void loadLevel(int w) {        
        // Only level 1 starts with the throw hint.
        if (w==1) messageId=3;
        else messageId=0;
		// loading is set before repaint and serviceRepaints so the loading screen is painted at
		// once, before the blocking file read and asset load.
		loading = true;
		SnowyAdventures.canvas.repaint();
		SnowyAdventures.canvas.serviceRepaints();		
		rewards = null;
		hitCount = 0;
		timer = 500 + SnowyAdventures.randomInt(10);			

		pickup = null;
		// The file must hold at least 80 characters (10 rows by 8 columns), or charAt throws.
		levelMap = new int[10][8];
		
        String s = "";
    	ResourceLoader loader = new ResourceLoader();
        try {
        	s = loader.readText("/level"+w+".txt");
        }
        catch( IOException e)
        {
			// A missing level ends the game, so the next key press goes to the high score screen.
			gameOver = true;
			loading = false;
			SnowyAdventures.canvas.repaint();        	
        	return;
        }
        //level loaded
        if (SnowyAdventures.highestWorld < (w-1)/10 + 1) {
        	SnowyAdventures.highestWorld = (w-1)/10 + 1;
        	HighScoreScreen.saveOptions();
        }
        int k=0;
        for ( int i=0; i < levelMap.length; i++ ) {            
            for ( int j=0; j < levelMap[0].length; j++) {
            	// Cells are read row by row, so the eighth character starts the first row's last
            	// cell; 'b' gives 1 (brick) and 'k' gives 10 (hero).
            	levelMap[i][j]=s.charAt(k)-97;//a in char = 0 int
            	k++;
			}
		}
        
    	// Both steps read the freshly filled levelMap.
    	buildCollisionGrid();
        buildLevel(levelMap);        
        busy = false;
        loading=false;        
	}
	
	public void startLevel(int mode, int w) {
        levelNumber = w;		      
        running = true;
	  	gameOver = false;
	  	// Mode 0 gives 100 hero lives and mode 1 gives 10; the same value becomes difficulty
	  	// below.
	  	if (mode==0) heroLives = 100;
	  	if (mode==1) heroLives = 10;
        SnowyAdventures.canvas.repaint();
        loadLevel(levelNumber);
        startTime = System.currentTimeMillis();       
        runSpeed = 4;
	  	difficulty = mode;
	  	snowballPower=1;
	  	score=0;

	  	busy = true;

	  	levelWon = false;

	  	// The update thread is created once and reused by every later startLevel call.
	  	if( timerThread == null ) {
	  		timerThread = new UpdateThread(this);
	  		timerThread.start();
	  	}

	  	// busy stays true only when the load failed and set gameOver.
	  	busy = gameOver;
	  	loading = false;		
	}

	public void handleKeyPressed(int keyCode, int gameAction) {
		
		// Keys are ignored while a level or its assets are loading.
		if (loading) return;
		
		// Any key resumes from pause and is consumed.
		if (paused) {
			dirty = true;
			busy = false;
			paused = false;
			return;
		}
		if (gameOver) {
			running = false;
			// When the score beats the lowest entry, the name entry screen is set after the high
			// score screen.
			if (score > SnowyAdventures.highScores.getLowestScore() ) {
				//enter name for the new high score
				SnowyAdventures.canvas.setScreen(SnowyAdventures.highScores);
				NameEntryScreen entry = new NameEntryScreen(SnowyAdventures.menuScreen,score);
				SnowyAdventures.canvas.setScreen(entry);				
			}
			else {
				SnowyAdventures.canvas.setScreen(SnowyAdventures.highScores);				
			}
			return;
		}
		// Any key after a win loads the next level; loadLevel clears busy when it finishes.
		if (levelWon) {
			levelNumber+=1;
			busy = true;
			gameOver=false;
			loadLevel(levelNumber);
			levelWon=false;
			return;
		}
		
		if(gameAction == -81) {//back to menu
			SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
		}

		if(gameAction == -64) {//pause
			busy = true;
			paused = true;
			SnowyAdventures.canvas.repaint();
			return;
		}
		
		if (player.dead) return;
		
		switch(gameAction) {
		case Canvas.UP:
			// A jump needs the hero's feet between 0 and 140 px; the tile under the feet is row
			// (y+2+height)/15, e.g. y=77 and height 28 give row 7, checked at both bound columns,
			// so vy is set only over a brick while jumpTimer is set anyway.
			if (player.y+player.height<140 && player.y+player.height>0) {
				//jump only when standing on a tile
				if (levelMap[(player.y+2+player.height)/15][(player.x+player.boundLeft)/20]==1 ||
						levelMap[(player.y+2+player.height)/15][(player.x+player.boundRight-1)/20]==1) {
					player.vy=-8;
				}
				player.jumpTimer=5;
				break;
			}
			return;
		case Canvas.LEFT:			
			player.vx=-runSpeed;
			facingRight=false;
			player.facingRight=false;
			break;//step to left
		case Canvas.RIGHT:
			player.vx=runSpeed;
			player.facingRight=true;
			facingRight=true;
			break;
		case Canvas.FIRE:
 			// Fire is ignored while either timer runs, which limits strikes and throws.
 			if (player.hurtTimer!=0 ) return;
 			if (player.attackTimer!=0 ) return;
 			//------ strike enemy or throw snowball ---------------
 			if (targets!=null) {
				for (int i=0; i<targets.length; i++)  
				{		
					// Only enemies with damage of at least 150 can be struck; the test point is
					// the hero's front edge at half height.
					if (targets[i].damage<150) continue;
					if (targets[i].containsPoint(player.x+player.width, player.y+player.height*1/2) && facingRight ||
							targets[i].containsPoint(player.x, player.y+player.height*1/2) && !facingRight) {
						// The hero's hurtTimer is set to 6 after a strike, and the FIRE check
						// above then blocks input until it is back to 0.
						player.hurtTimer = 6;
						if (difficulty==1) score += 500;
						if (difficulty==0) score += 50;
						int eX=targets[i].x;
						int eY=targets[i].y;
						targets[i].dead=true;
						hitCount += 1;
						// The lump flies in the hero's facing direction from the struck enemy's
						// position and is kept at the same index.
						if (facingRight) lumps[i]=new BouncingSprite(eX,eY,1,0);
						else lumps[i]=new BouncingSprite(eX,eY,-1,0);
						if (messageId>0) messageId=1;
     					// A strike consumes the key, so no snowball is thrown.
     					return;
					}
    			}
    		}
 			
  			player.firing = true;
			throwSnowball();
			break;
		}
	}

	public void throwSnowball() 
	{
		// A hidden hero cannot throw, and the attack timer is cleared.
		if (player.hidden) {
			player.attackTimer=0;
			return;
		}
		player.attackTimer = 6;
		if (facingRight) {
			// The Shot starts at the hero's front bound, one third down the body, with vertical
			// speed -2 and the current snowball power.
			projectiles.addElement( new Shot(player.x + player.boundRight,player.y+player.height/3, Shot.throwSpeed, -2, snowballPower));			
		}
		else {
			projectiles.addElement( new Shot(player.x+player.boundLeft,player.y+player.height/3, -Shot.throwSpeed, -2, snowballPower));			
		}		
	}
	
	public void handleKeyReleased(int keyCode, int gameAction) {
		if (player == null || player.dead) return;
		switch( gameAction ) {
		case Canvas.LEFT:
		case Canvas.RIGHT:
			// Releasing either direction stops horizontal motion.
			player.vx=0;
			break;
		case Canvas.FIRE:
			player.firing=false;//stop firing
			break;
		}
	}

	public void handleKeyRepeated(int keyCode, int gameAction) {
	}
	
	private void drawLoading(Graphics g)
	{
		// Prefers the menu background and falls back to the game background.
		if (SnowyAdventures.assets.background!=null) {						
			g.drawImage(SnowyAdventures.assets.background, 0,0, Graphics.TOP | Graphics.LEFT);
		}
		else 
    	if (SnowyAdventures.assets.gameBackground!=null) {						
    		g.drawImage(SnowyAdventures.assets.gameBackground, 0,0, Graphics.TOP | Graphics.LEFT);
    	}
		if (SnowyAdventures.language.compareTo("ru")==0) {
			SnowyAdventures.assets.font.drawText(g,"уровень "+levelNumber,GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2-20,Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"загрузка",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2,Graphics.TOP | Graphics.HCENTER);
		}
		else {
			SnowyAdventures.assets.font.drawText(g,"level "+levelNumber,GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2-20,Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"loading",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2,Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	public void paint (Graphics g) {		

		// Drawing order puts tiles, pickup, shots, drops, enemies and rewards under the hero,
		// lumps over it, then the hint, ground and status text.
		if (dirty) {							
			g.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
		}
		if (loading) {
			drawLoading(g);
			return;
		}
		// Without a game background, only the menu background and the game-over text are drawn.
		if (SnowyAdventures.assets.gameBackground == null) {//no level could be loaded
			g.drawImage(SnowyAdventures.assets.background, 0,0, Graphics.TOP | Graphics.LEFT);
			drawGameOver(g);
			return;
		}
		
		g.drawImage(SnowyAdventures.assets.gameBackground, 0,0, Graphics.TOP | Graphics.LEFT);
		
		// While paused only the background and the pause text are drawn.
		if (paused) {
			drawPaused(g);
			return;			
		}

		//---- lives ----		
		drawLives(g);

		// -------------- level tiles ----
		for ( int i=0;i<levelMap.length;i++ )
		{
			for ( int j=0;j<levelMap[i].length;j++ )
			{
				if(levelMap[i][j]==1)
				{
					// The x position simplifies to j*20+2 and tiles are drawn 20 px below their
					// map row, at 20+i*15.
					g.drawImage(SnowyAdventures.assets.brickImage, 
							7 + j*20-5,20+i*15,Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		if (pickup != null) {
			pickup.draw(g);
		}

		//====== draw projectiles ======
	    if( projectiles != null ) { 
			for( int i=0; i < projectiles.size(); i++ ) 
			{
				Shot m = ((Shot)projectiles.elementAt(i));
				m.draw(g);	    	   
			}
	    }

		
		//------------ draw the drop and each enemy at current level ---
		for (int i=0; i <targets.length; i++)  
		{		
			if( drops[i] != null ) {
				drops[i].draw(g);
			}
			
			if( targets[i] != null ) {
				targets[i].draw(g);
			}

		}

		if (rewards != null) {
			for (int i=0;i<rewards.length;i++) {
				rewards[i].draw(g);
			}
		}
				
		//=== player =====
		player.draw(g);
		
		//--- draw lumps from top --
		for (int i=0; i < targets.length; i++)
		{
			if (  lumps[i] != null )
				lumps[i].draw(g);				
		}
		
		drawHint(g);

		// The ground tile is anchored to the bottom; the score sits at the left, and hero lives
		// are right-aligned at x=152 beside the life icon.
		g.drawImage(SnowyAdventures.assets.groundTile, 0, GameCanvas.HEIGHT, Graphics.BOTTOM | Graphics.LEFT);
		
		SnowyAdventures.assets.font.drawText(g,
				""+score,
				0,GameCanvas.HEIGHT-2-SnowyAdventures.assets.font.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		
		SnowyAdventures.assets.font.drawText(g,
				""+heroLives,
				152, GameCanvas.HEIGHT-2-SnowyAdventures.assets.font.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
		g.drawImage(SnowyAdventures.assets.lifeIcon, 167,GameCanvas.HEIGHT-2-SnowyAdventures.assets.font.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
		g.setColor(0,0,0);

		drawGameOver(g);
		
		drawWin(g);

		// The soft key labels are hidden after a game over.
		if (!gameOver) {
			if (SnowyAdventures.language.compareTo("ru")==0) {
				SnowyAdventures.assets.font.drawText(g,"пауза",
						0,GameCanvas.HEIGHT,Graphics.BOTTOM | Graphics.LEFT);
				SnowyAdventures.assets.font.drawText(g,"меню",
						GameCanvas.WIDTH,GameCanvas.HEIGHT,Graphics.BOTTOM | Graphics.RIGHT);
			}
			else {
				SnowyAdventures.assets.font.drawText(g,"pause",
						0,GameCanvas.HEIGHT,Graphics.BOTTOM | Graphics.LEFT);
				SnowyAdventures.assets.font.drawText(g,"menu",
						GameCanvas.WIDTH,GameCanvas.HEIGHT,Graphics.BOTTOM | Graphics.RIGHT);
			}
		}
		dirty = false;
	} //  end of paint


	private void drawHint(Graphics g) 
	{
		if (messageId==0) return;
		if (messageId==3) {
			if (SnowyAdventures.language.compareTo("ru")==0) {
				// Screens narrower than 176 px split the hint over two lines.
				if (GameCanvas.WIDTH>=176) {
					SnowyAdventures.assets.font.drawText(g,"закидай снежками",
							GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
				}
				else {
					SnowyAdventures.assets.font.drawText(g,"закидай",
							GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
					SnowyAdventures.assets.font.drawText(g,"снежками",
							GameCanvas.WIDTH/2,22+SnowyAdventures.assets.font.getHeight()+2,Graphics.TOP | Graphics.HCENTER);
				}
			}
			else {
				if (GameCanvas.WIDTH>=176) {
					SnowyAdventures.assets.font.drawText(g,"throw snowboll",
							GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
				}
				else {
					SnowyAdventures.assets.font.drawText(g,"throw",
							GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
					SnowyAdventures.assets.font.drawText(g,"snowboll",
							GameCanvas.WIDTH/2,22+SnowyAdventures.assets.font.getHeight()+2,Graphics.TOP | Graphics.HCENTER);
				}
			}
		}
		if (messageId==2) {
			if (SnowyAdventures.language.compareTo("ru")==0) {
				SnowyAdventures.assets.font.drawText(g,"пни ком",
						GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
			}
			else {
				SnowyAdventures.assets.font.drawText(g,"kick lump",
						GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
			}
		}
		if (messageId==1) {
			if (SnowyAdventures.language.compareTo("ru")==0) {
				SnowyAdventures.assets.font.drawText(g,"победа",
						GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
			}
			else {
				SnowyAdventures.assets.font.drawText(g,"win",
						GameCanvas.WIDTH/2,22,Graphics.TOP | Graphics.HCENTER);
			}
		}
	}	
	
	private void drawLives(Graphics g) 
	{
		if ( lives==0 ) return;
		for (int i=1;i<=lives;i++) {
			g.setColor(255, 0, 0);
			// With lives=5, lives/2 is 2, so the squares start at WIDTH/2-20, -5, +10, +25 and
			// +40.
			g.fillRect(GameCanvas.WIDTH/2-(lives/2-i)*15-5,22,10,10);
		}
	}

	private void drawPaused(Graphics g) 
	{
		if (SnowyAdventures.language.compareTo("ru")==0) {
			// The title sits one line above the middle and the three prompt lines below it.
			SnowyAdventures.assets.font.drawText(g,"пауза",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2-(SnowyAdventures.assets.font.getHeight()+2),Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"нажмите",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2+(SnowyAdventures.assets.font.getHeight()+2),Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"любую",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2+(SnowyAdventures.assets.font.getHeight()+2)*2,Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"клавишу",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2+(SnowyAdventures.assets.font.getHeight()+2)*3,Graphics.TOP | Graphics.HCENTER);
		}
		else {
			SnowyAdventures.assets.font.drawText(g,"pause",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2-(SnowyAdventures.assets.font.getHeight()+2),Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"press key",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2+(SnowyAdventures.assets.font.getHeight()+2),Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"to",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2+(SnowyAdventures.assets.font.getHeight()+2)*2,Graphics.TOP | Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g,"continue",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2+(SnowyAdventures.assets.font.getHeight()+2)*3,Graphics.TOP | Graphics.HCENTER);
		}
	}

	private void drawGameOver(Graphics g) 
	{
		if (!gameOver) return;
		if (SnowyAdventures.language.compareTo("ru")==0) {
			SnowyAdventures.assets.font.drawText(g,"конец игры",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2,Graphics.TOP | Graphics.HCENTER);
		}
		else {
			SnowyAdventures.assets.font.drawText(g,"game over",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2,Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	private void drawWin(Graphics g) 
	{
		if (!levelWon) return;
		if (SnowyAdventures.language.compareTo("ru")==0) {
			SnowyAdventures.assets.font.drawText(g,"победа",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2,Graphics.TOP | Graphics.HCENTER);
		}
		else {
			SnowyAdventures.assets.font.drawText(g,"win",GameCanvas.WIDTH/2,GameCanvas.HEIGHT/2,Graphics.TOP | Graphics.HCENTER);
		}
	}
	
	private void buildCollisionGrid()
    {
         // Only rows 0-149 and columns 0-159 are cleared; the extra row and column are never set.
         for(int m = 0; m < 150; m++)
         {
             for(int n = 0; n < 160; n++)
             {
                 collisionGrid[m][n] = false;
             }

         }

         //only the top edge of each tile is solid
         for(int i = 0; i < levelMap.length; i++)
         {
             for(int k = 0; k < levelMap[i].length; k++)
             {
                 if(levelMap[i][k] == 1)
                 {
		             for(int m = 0; m < 20; m++)
		             {
		                     // Marks 20 cells of row i*15; a brick at row 2, column 3 fills row
		                     // 30, columns 60 to 79.
		                     collisionGrid[i*15][k*20 + m] = true;
		             }

                 }
            }
         }
    }

	private void updatePlayer() 
	{	
		// Gravity adds 1 per call, capped at 20.
		player.vy ++;//gravity

		if (player.vy>=20) player.vy=20;
				
		int tempdy = findLanding(player);
				if (tempdy==-1) return;
				// Only a falling hero is clipped to the landing distance so it stops on the
				// surface; a rising hero passes through tops.
				if (player.vy>=0)
					player.vy=tempdy;
				
			
	}
	
	//return -1 if there is no landing, else the distance to the ground
	private int findLanding(Sprite s) 
	{
		if (s.y+s.height>=140) {//bottom	
			// A body that falls below the screen reappears above the top.
			if (s.y>GameCanvas.HEIGHT) s.y=-s.height;//wrap to the top
			return -1;
		}
		if (s.y+s.height<0) {//top
			return -1;
		}

		int tempdy;
		int temp=-1;//no landing
		
		// Scans each pixel from 0 to vy below the feet; a negative vy skips the loop and gives -1.
		// Example: feet at 88, vy 5, a tile top at 90 returns 2.
		for (tempdy=0; tempdy<s.vy+1; tempdy++) {
			// Outside the grid's x range the body is treated as landed at distance 0.
			if (s.x+s.boundLeft<0 || s.x+s.boundRight>159) { 
				return 0;
			}
			                         
			//down direction
			if(s.y+s.height+tempdy<145 && 
					( collisionGrid[s.y+s.height+tempdy][s.x+s.boundLeft] 
					  || collisionGrid[s.y+s.height+tempdy][s.x+s.boundRight] )      ) {
				temp = tempdy;
				break;
			}
		}
		return temp;
	}
	
    //for enemy 
	//return false if the body has no landing
	private boolean advanceBody(Sprite s) 
	{
		// Same steps as updatePlayer, but reports whether a landing was found.
		s.vy ++;//gravity

		if (s.vy>=20) s.vy=20;//terminal speed
		
		int tempdy = findLanding(s);
		if (tempdy==-1) return false;			

		if (s.vy>=0)
				s.vy=tempdy;//advance to the last free position

		return true;			
	}
	
	//-------------- Level loader -----------

	public void buildLevel(int[][] theZoneR)
	{
            stageFlags[0]=false;
            stageFlags[1]=false;
            stageFlags[2]=false;

        	stageFlags[3]=false;
            stageFlags[4]=false;
            // Every flag and lives are reset before the map is scanned.
            lives=0;

    		int k = 0;
			for ( int i=0;i<theZoneR.length;i++ )
			{
				for ( int j=0;j<theZoneR[0].length;j++)
				{
					// The hero starts 28 px above the top of the tile row it is placed in.
					if (theZoneR[i][j]==10) player = new Hero(j * 20, i * 15-28, 0, 0);
					// Values 11 to 14 are counted, and 11, 12 and 13 each raise their own flag.
					if (theZoneR[i][j]>10 && theZoneR[i][j]<15) { 
						k++;
						if (theZoneR[i][j]==11) stageFlags[2]=true;
						if (theZoneR[i][j]==12) stageFlags[1]=true;
						if (theZoneR[i][j]==13) stageFlags[3]=true;

                	} 
                    // A cell of 20 or more forces four enemy slots and five lives.
                    if (theZoneR[i][j]>=20)
                    {                        
        	            lives=5;
                        k=4;
                        stageFlags[4]=true;
            			stageFlags[1]=true;
                    }
				}
			}
    		targets = new Enemy[k];
    		drops = new BonusItem[k];
    		lumps = new BouncingSprite[k];

    		//fill array of common enemies
            if (lives>0)
            for (int i=0; i<3; i++) {
	            // Slots 1 to 3 get dead type-9 enemies; a single cell of 20 or more is the only
	            // cell above 10, so the loop below fills slot 0 and these stay.
	            targets[i+1]=new Enemy(0,0,  0,0,9);
	            targets[i+1].dead=true;
            }
    		int j=0;
			for (int i=0; i < theZoneR.length; i++ )
			{
				for (int k1=0;k1<theZoneR[0].length;k1++)
				{
					if (theZoneR[i][k1]>10) {
						// Every cell above 10 becomes an enemy of type value-10, placed 20 px
						// above its tile row.
						targets[j] = new Enemy((k1)*20, (i)*15-20,	0,0,theZoneR[i][k1]-10);
						j++;
					}
				}
			}   

		// The asset set follows the stage flags and a group of 20 levels: level 25 gives group 1.
		SnowyAdventures.assets.setLoadOptions(stageFlags,(levelNumber-1) / 20);
		SnowyAdventures.assets.loadAll();
	}
	
	public void onShow() {		
		// The first paint after showing draws the loading screen over the whole display.
		loading = true;
		dirty = true;
		busy = true;
	}
	
	/**
	 * Reloads the assets for the current flags without rereading the map, painting the loading
	 * screen first.
	 */
	public void restartLevel() {		
		loading = true;
		dirty = true;
		SnowyAdventures.canvas.repaint();
		SnowyAdventures.canvas.serviceRepaints();
		SnowyAdventures.assets.setLoadOptions(stageFlags, (levelNumber - 1) / 20);
		SnowyAdventures.assets.loadAll();		
		loading = false;
		busy = false;		
	}

	
	public void onHide() {
		busy = true;
		// Loads the menu set: only the first flag, group 1.
		SnowyAdventures.assets.setLoadOptions(new boolean[]{true,false,false,false,false}, 1);
		SnowyAdventures.assets.loadAll();
	}

	//===========================
	public void addScore(int i) {
		if ( difficulty==1) score+=i; 
		// Integer division: 250 gives 25 on easy and 5 gives 0.
		if ( difficulty==0) score+=i/10;//10 times less for easy level
	}

	private void spawnRewards() 
	{
		bgScroll=1000;
		// Three columns of levelMap.length rewards at x = 40, 80 and 120, stored at index
		// j*rows+i.
		rewards = new BonusItem[levelMap.length*3];
		for (int j=0; j<3; j++) {
			for (int i=0; i < levelMap.length; i ++) {				
				rewards[j*levelMap.length+i]=
					new BonusItem(j*160/4+40,i*15);
				// With 8 columns the map columns checked are 2, 4 and 6; a brick there sets
				// hasBox.
				if (levelMap[i][levelMap[i].length*(1+j)/4]==1) 
					rewards[j*levelMap.length+i].hasBox=true;
			}
		}
	}
	
	public void onEnter() {
		dirty = true;
		SnowyAdventures.canvas.repaint();
	}
	
	public void onExit() 
	{
		// Stops movement and music, and pauses so the next key resumes play.
		player.firing=false;
		player.vx=0;
		MidiPlayer.stopPlayer();
		paused = true;
		busy = true;
	}


	//static methods to access to LevelScreen
	
	public static void tickPlayer(LevelScreen ls) {
		// These helpers give other classes access to private state and methods.
		ls.updatePlayer();
	}
	
	public static boolean moveBody(LevelScreen ls, Sprite s) {
		return ls.advanceBody(s);
	}
	
	public static int getHitCount(LevelScreen ls) {
		return ls.hitCount;
	}
	
	public static BonusItem[] getRewards(LevelScreen ls) {
		return ls.rewards;
	}
	
	public static void initRewards(LevelScreen ls) {
		ls.spawnRewards();
	}
	
	public static int decrementTimer(LevelScreen ls) {
		// Returns the value before the decrement.
		return ls.timer--;
	}
	
	public static int getTimer(LevelScreen ls) {
		return ls.timer;
	}
	
	public static int setTimer(LevelScreen ls, int t) {
		return ls.timer = t;
	}
	
	public static int getDifficulty(LevelScreen ls) {
		return ls.difficulty;
	}
	
	public static int addToScore(LevelScreen ls, int v) {
		// Adds v unscaled, unlike addScore, which divides by 10 on easy.
		return ls.score += v;
	}
	
	public static boolean[][] getCollisionGrid(LevelScreen ls) {
		// Returns the live grid array itself, so changes by the caller affect landing tests.
		return ls.collisionGrid;
	}
}
