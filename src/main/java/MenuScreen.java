/*
 * Shows a full-screen page that is either paged wrapped text (mode 0) or a two-choice prompt whose
 * bottom-left and bottom-right labels depend on mode: 1 exit, 2 sound, 3 language, 4 difficulty, 5
 * a text list with buy and back. Constructors given an image index start a thread that slides a
 * menu-button image upward; while startscreen is true, keys are ignored and paint stops after the
 * image. handleKeyPressed maps game actions -64 and -81 to the left and right choices, which write
 * shared SnowyAdventures settings, save them with HighScoreScreen.saveOptions and switch screens.
 * The text constructors append a credits block padded to a page boundary.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends GameComponent {

	/**
	 * Сегментный реестр
	 */
	public SegmentRegistry animations = new SegmentRegistry();
	/**
	 * Also the paging step in handleKeyPressed and the padding unit in buildItems.
	 */
	private int rowsPerPage = 6; // количество выводимых строк на списке
	public FontRenderer textStyle = new FontRenderer(Layout.getFont(), 0xFFFAFA); // утилита для отрисовки текста
	/**
	 * Анимационные объекты меню
	 */
	public Animation[] items;
	/**
	 * тип экрана
	 */
	public int mode=0;
    // если startscreen = true идет отрисовка саморисующей картинки(отчичительный знак меню)
	public boolean startscreen=false;
	
	/**
	 * paint anchors the image with HCENTER, so imageX is its center; the slide thread changes only
	 * imageY.
	 */
	public int imageX=0;
	public int imageY=0;
	/**
	 * Index into assets.menuButtons; -1 means no image, and paint then draws name as a text title
	 * at y=50.
	 */
	public int imageIndex;
	public String name;
	/**
	 * First visible item; it starts at 0 and only moves by rowsPerPage, so it stays a multiple of
	 * 6.
	 */
	public int scrollIndex;
	
	/**
	 * Help page with an image header. loadAnimations runs before wrapping because the TextWrapper
	 * receives the registry it fills.
	 */
	public MenuScreen(GameComponent parent, int imageIndex,String filename) {
		super(parent);
		scrollIndex = 0;
		loadAnimations();
		startscreen=true;
		ResourceLoader loader = new ResourceLoader();
		// Stays as initialized if readText throws; the exception is only printed.
		String rawText="";
		try {
			rawText = loader.readText(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Wrap width is 10 px less than the screen, matching the x=5 draw offset and leaving 5 px
		// on each side.
		TextWrapper wrapper = new TextWrapper(animations, textStyle, GameCanvas.WIDTH - 10);
		items = wrapper.wrap(rawText);
		// buildItems reads items.length, so it must run after wrap has assigned items.
		buildItems();
		this.imageIndex=imageIndex;
		// картинка поднимается снизу вверх, пока идет анимация клавиши не обрабатываются
		Thread frameLoop=new Thread(){
			public int step;
			{
				imageX=Layout.CENTER_X;
				imageY=140;
		        if(mode==0)
			      step=13;
		        else
		         step=(140- SnowyAdventures.canvas.getHeight()/3) / 10;	
			}
        	   
        	   public void run() {		        		   
		        	   startscreen=true;
		        		// Eleven steps (i = 0..10), 50 ms apart, each followed by a repaint.
		        		for(int i=0;i<=10;i++){		        			
		        			imageY-=step;
		        			try {
		        				Thread.sleep(50);
		        			} catch (Exception ex) {
		        				System.out.println("sleep throw");
		        				ex.printStackTrace();
		        			}
		        		SnowyAdventures.canvas.repaint();						
		        		}		        		
		        		// Clearing the flag re-enables keys and lets paint draw the text and
		        		// labels.
		        		startscreen=false;
		        		SnowyAdventures.canvas.repaint();	        		
        		}
    		};
    		frameLoop.start();
	}
	
	/**
	 * Text page with a plain title and no slide animation; imageIndex -1 makes paint draw name.
	 */
	public MenuScreen(GameComponent parent, String name,String filename) {
		super(parent);
		scrollIndex = 0;
		loadAnimations();
		ResourceLoader loader = new ResourceLoader();
		// The array element stays null if readText throws.
		String[] rawText=new String[1];
		try {
			rawText[0] = loader.readText(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		TextWrapper wrapper = new TextWrapper(animations, textStyle,
				GameCanvas.WIDTH - 10);
		items = wrapper.wrap(rawText[0]);
		startscreen=false;
		imageIndex=-1;
		this.name=name;
		buildItems();
	}

	/**
	 * Prompt with neither image nor items; paint shows name as title plus the soft-key labels for
	 * mode.
	 */
	public MenuScreen(GameComponent parent, String name, int mode) {
		super(parent);
		this.name = name;
		this.items = null;
		startscreen=false;
		this.imageIndex=-1;
		this.mode=mode;
	}

	/**
	 * Prompt with a sliding image; mode is set before the thread, so step uses the screen height.
	 * For height 208, (140-69)/10 = 7, and the image ends at y = 140 - 77 = 63.
	 */
	public MenuScreen(GameComponent parent, int index, int mode) {
		super(parent);
		this.mode=mode;
	    startscreen=true;
	    this.items = null;
	    this.imageIndex=index;
	    // картинка поднимается снизу вверх, пока идет анимация клавиши не обрабатываются
	    Thread frameLoop=new Thread(){
			public int step;
			{
				imageX=Layout.CENTER_X;
				imageY=140;
		        if(MenuScreen.this.mode==0)
			      step=13;
		        else
		         step=(140- SnowyAdventures.canvas.getHeight()/3) / 10;	
			}
        	   
        	   public void run() {		        		   
		        	   startscreen=true;
		        		for(int i=0;i<=10;i++){		        			
		        			imageY-=step;
		        			try {
		        				Thread.sleep(50);
		        			} catch (Exception ex) {
		        				System.out.println("sleep throw");
		        				ex.printStackTrace();
		        			}
		        		SnowyAdventures.canvas.repaint();						
		        		}		        		
		        		startscreen=false;
		        		SnowyAdventures.canvas.repaint();	        		
        		}
    		};
    		frameLoop.start();
	}

	public void handleKeyPressed(int keyCode, int gameAction) {
		// Keys are dropped while the image is still sliding.
		if (startscreen)
			return;
		switch (gameAction) {
		// -81 takes the choice painted at bottom right: no, off, eng, hard, back.
		case -81:
			switch(mode){
			case 0:
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
			break;
			case 1://exit confirm
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
			    break;
			case 2://sound settings
				// Each setting is assigned before saveOptions so the saved options hold the new
				// value.
				SnowyAdventures.soundOn=false;
				HighScoreScreen.saveOptions();
				MidiPlayer.stopPlayer();
			    // Sound settings return to the parent screen, while the other modes go to the main
			    // menu.
			    SnowyAdventures.canvas.setScreen(this.getParent());
				break;
			case 3://language settings
				SnowyAdventures.language="en";
				HighScoreScreen.saveOptions();
				SnowyAdventures.showMainMenu();
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
			    break;	
			case 4://difficult settings
				SnowyAdventures.difficulty=1;
				HighScoreScreen.saveOptions();
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
			break;
			case 5://updatable menu
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
			    break;
		     }			 		   			   			
			break;
		// -64 takes the choice painted at bottom left: yes, on, рус, easy, buy.
		case -64:
			switch(mode){
			case 0:
				// In text mode this key does nothing and returns without a repaint.
				return;
			case 1://exit confirm
				SnowyAdventures.quit();
			    break;
			case 2://sound settings
				SnowyAdventures.soundOn=true;
				HighScoreScreen.saveOptions();
                new MidiPlayer("/menusound").play(true);
			    SnowyAdventures.canvas.setScreen(this.getParent());
				break;
			case 3://language settings
				SnowyAdventures.language="ru";
				HighScoreScreen.saveOptions();
				SnowyAdventures.showMainMenu();
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
			    break;	
			case 4://difficult settings
				SnowyAdventures.difficulty=0;
				HighScoreScreen.saveOptions();
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
				break;
			case 5:
				Updatable a = new Updatable();
				a.update();
				SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
				break;
		     }				
			break;
		}
		if(mode==0){
		switch (gameAction) {
		case Canvas.UP:
		case Canvas.RIGHT:
			// UP and RIGHT page back, and the guard keeps scrollIndex from going below 0.
			if (scrollIndex > 0) {
				scrollIndex -= rowsPerPage;
			}
			break;
		case Canvas.LEFT:
		case Canvas.DOWN:
			// Advances only if another page starts before the end. With 14 items, scrollIndex goes
			// 0 → 6 → 12 and then stays, since 18 is not below 14.
			if (scrollIndex + rowsPerPage < items.length) {
				scrollIndex += rowsPerPage;
			}
			break;
		}
		}
		SnowyAdventures.canvas.repaint();
	}

	public void handleKeyReleased(int keyCode, int gameAction) {
		
	}

	public void handleKeyRepeated(int keyCode, int gameAction) {
		
	}


	public void paint(Graphics g) {		
		
		g.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT+16);
		g.drawImage(SnowyAdventures.assets.background, 0 , 0, Graphics.LEFT | Graphics.TOP);
		// While the image slides, only the background and the image are drawn.
		if(imageIndex>=0){			
			g.drawImage(SnowyAdventures.assets.menuButtons[imageIndex],imageX ,imageY,Graphics.HCENTER | Graphics.TOP);
			if(startscreen){
				return;}
		}else{
			SnowyAdventures.assets.font.drawText(g,name, GameCanvas.WIDTH/2, 50,Graphics.HCENTER | Graphics.BOTTOM);
		}
		if(mode==0){
		if(items==null)
			return;
		int i = 0;
		int count;
		// The last page shows the remainder: 14 items at scrollIndex 12 give count 2.
		if (items.length > scrollIndex + rowsPerPage) {
			count = rowsPerPage;
		} else {
			count = items.length - scrollIndex;
		}
		for (i = 0; i < count; i++) {
			// Rows are 20 px apart from y=55; in mode 5 the spacing is the font height plus 2.
			items[i + scrollIndex].draw(g, 5, 55 + i * 20,
					Graphics.LEFT | Graphics.TOP);
		}
		if(SnowyAdventures.language.compareTo("ru")==0)
			SnowyAdventures.assets.font.drawText(g,"меню", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
		else
			SnowyAdventures.assets.font.drawText(g,"menu", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
		}else{
			if(mode==1){
				if(SnowyAdventures.language.compareTo("ru")==0){
					SnowyAdventures.assets.font.drawText(g,"да", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"нет", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}else{
					SnowyAdventures.assets.font.drawText(g,"yes", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"no", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}
			}
			if(mode==2){
				if(SnowyAdventures.language.compareTo("ru")==0){
					SnowyAdventures.assets.font.drawText(g,"вкл", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"выкл", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}else{
					SnowyAdventures.assets.font.drawText(g,"on", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"off", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}
			}
			if(mode==3){
				SnowyAdventures.assets.font.drawText(g,"рус", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
				SnowyAdventures.assets.font.drawText(g,"eng", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
			}
			if(mode==4){
				if(SnowyAdventures.language.compareTo("ru")==0){
					SnowyAdventures.assets.font.drawText(g,"легкая", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"сложная", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}else{
					SnowyAdventures.assets.font.drawText(g,"easy", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"hard", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}
			}
			if(mode==5){
				g.setColor(255,0,0);
				int count;
				if (items.length > scrollIndex + rowsPerPage) {
					count = rowsPerPage;
				} else {
					count = items.length - scrollIndex;
				}
				int i;
				for (i = 0; i < count; i++) {
					items[i + scrollIndex].draw(g, 5, 55 + i * (Layout.getFont().getHeight()+2),
							Graphics.LEFT | Graphics.TOP);
				}
				if(SnowyAdventures.language.compareTo("ru")==0){
					SnowyAdventures.assets.font.drawText(g,"купить", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"назад", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}else{
					SnowyAdventures.assets.font.drawText(g,"bay", 0, GameCanvas.HEIGHT,Graphics.LEFT | Graphics.BOTTOM);
					SnowyAdventures.assets.font.drawText(g,"back", GameCanvas.WIDTH, GameCanvas.HEIGHT,Graphics.RIGHT | Graphics.BOTTOM);
				}
			}
		}
	}

	/**
	 * Pads the wrapped text with blank lines to a whole page so the credits start on a fresh page,
	 * then appends 10 Russian or 9 English credit lines. With 8 text lines, 8 - 6 = 2 lines are
	 * left over, so add = 4. A remainder of 0 gives add = 6, which is reset to 0. Needs items
	 * non-null.
	 */
	public void buildItems() {
		String n = null;
		String[] rus={
				"Снови:"," Приключения","медвежонка","в. "+SnowyAdventures.version," ","(c) 2007","FrostGames","www.frostgames.example","Издатель:","NorthPub"
				};
		String[] eng={
				"Snowy:"," Bear's adventure","v. "+SnowyAdventures.version," ","(c) 2007","FrostGames","www.frostgames.example","Publisher:","NorthPub"
		};
		Animation[] old=items;
		// дополняем список пустыми строками до целой страницы
		int add=rowsPerPage - (items.length - items.length/rowsPerPage*rowsPerPage);
		add = (add == rowsPerPage) ? 0 : add;
		if(SnowyAdventures.language.compareTo("ru")==0)
			n ="ru";
		else
			n ="en";
		if(n.compareTo("ru")==0)
			items = new Animation[items.length + add + rus.length];
		else
			items = new Animation[items.length + add + eng.length];		
		// Fills slots with blank lines; the next two loops overwrite the text and credit slots, so
		// only the padding keeps them.
		for (int i = 1; i < items.length; i++) {
			items[i] = new MarkupText(" ", animations, textStyle);
		}
		for (int i = 0; i < old.length; i++) {
			items[i] = old[i];
		}
		
		if(n.compareTo("ru")==0)
		for (int j = 0; j < rus.length; j++) {
			// Credits start right after the padding, at index old.length + add.
			items[j + old.length + add] = new MarkupText(rus[j],
					animations, textStyle);
		}
		else
			for (int j = 0; j < eng.length; j++) {
				items[j + old.length + add] = new MarkupText(eng[j],
						animations, textStyle);
			}
	}
	
	/**
	 * Starts the menu sound when this page is entered; onExit stops the player.
	 */
	public void onEnter(){
		new MidiPlayer("/menusound").play(true);
	}
	
	public void onExit(){
		MidiPlayer.stopPlayer();
	}
	
    /**
     * Registers bonusIcons 0–8 under keys "bonus1" to "bonus9" in the registry handed to
     * TextWrapper.
     */
    private void loadAnimations() {
    	for(int i = 0; i < 9; i++)
			animations.addSegment(SnowyAdventures.assets.bonusIcons[i], "bonus" + (i + 1));
    }

}
