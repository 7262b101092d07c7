/*
 * Keeps a ten-entry high-score table sorted from highest to lowest and pages through it on screen.
 * The table is stored in the "score" record store as one record per rank, each holding a UTF name
 * and an int score. The constructor loads the table, seeding and saving placeholder rows when the
 * store is empty. addScore inserts a score and then rewrites all ten records. Two static helpers
 * save and restore game options in a separate "options" store; loading also picks the first screen
 * to show.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class HighScoreScreen extends GameComponent 
{
	/**
	 * Set by onShow and onEnter so the next paint resets the clip to the whole screen; paint
	 * clears it again.
	 */
	public boolean dirty;
	/**
	 * Parallel arrays indexed by rank with 0 the best; record id i+1 holds entry i.
	 */
	private String[] names=new String[10];
    private int[] scores=new int[10];
    private RecordStore store;
    public HighScoreScreen(GameComponent parent) 
    {
		super(parent);
		loadScores();
	}
   
    /**
     * Called only with create true, when the store has no records, so saveScores adds ten new
     * records instead of overwriting ids 1 to 10.
     */
    private void resetScores(boolean create)
    {
        for (int i = 0; i < 10; i++) 
        {
			names[i]="---";
			scores[i]=0;
		}
		saveScores(create);
    }
    
   
	
    private void loadScores() 
    {
		try
		{
		    store = RecordStore.openRecordStore("score", true);
		    // An empty store is closed here because resetScores, through saveScores, opens it
		    // again to add the ten default rows.
		    if(store.getNumRecords()==0)
		    {
		    	store.closeRecordStore();
		    	resetScores(true);
		        return;
		    }
            // Record ids in a fresh store start at 1, so ids 1 to 10 map to ranks 0 to 9; an
            // unreadable record is logged and skipped.
            for(int i=1;i<11;i++)
		    {
		    	DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(i)));
		    	try {
					names[i-1]=dis.readUTF();
					scores[i-1]=dis.readInt();
				} 
		    	catch (IOException e) 
		    	{
					e.printStackTrace();
				}
		    }
		    store.closeRecordStore();
        } 
		catch (RecordStoreFullException e) {
			e.printStackTrace();
		} 
		catch (RecordStoreNotFoundException e) 
		{
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
    }
    
	private void saveScores(boolean create) 
	{
		try {
			store = RecordStore.openRecordStore("score", true);
			for (int i = 1; i < 11; i++) 
			{
				 ByteArrayOutputStream baos = new ByteArrayOutputStream();
				 DataOutputStream dos = new DataOutputStream(baos);
				 dos.writeUTF(names[i-1]);
				 dos.writeInt(scores[i-1]);
				 dos.close();
				 if(create)store.addRecord(baos.toByteArray(), 0,baos.toByteArray().length);
				 else store.setRecord(i, baos.toByteArray(), 0,baos.toByteArray().length);
			}
			store.closeRecordStore();
		} 
		catch (RecordStoreFullException e) 
		{
			e.printStackTrace();
		} 
		catch (RecordStoreNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (RecordStoreException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
    
    public int getLowestScore() 
    {
		// The table is sorted in descending order, so the last slot holds the smallest kept score.
		return scores[9];
	}
    
    /**
     * Example with 50, 40, 30 in slots 7 to 9 and a new score of 45. Slot 9 becomes 45. At i=8, 45
     * beats 40, so 40 moves down to slot 9 and 45 takes slot 8. At i=7, 45 does not beat 50, so
     * the loop stops. A score not above the last slot changes nothing, and ties keep the older
     * entry higher.
     */
    public void addScore(String name, int score) 
    {
		if (score > scores[9]) 
		{
			scores[9] = score;
			names[9] = name;
		}
		for (int i = 8; i >= 0; i--) 
		{
			if (score > scores[i]) 
			{
				scores[i+1] = scores[i];
				names[i+1] = names[i];
				scores[i] = score;
				names[i] = name;
			}
			else
			    break;
		}
		saveScores(false);
		return;
	}
    
    public void handleKeyPressed(int keyCode, int gameAction) 
	{
		// right soft key, labelled "menu"
		if (gameAction == -81)
		{
        	SnowyAdventures.canvas.setScreen(SnowyAdventures.menuScreen);
        }
		// UP and RIGHT page back one screen. LEFT and DOWN page forward only while the next page's
		// first row has a positive score, since zero rows are left blank.
		switch (gameAction)
		{
		  case Canvas.UP://up
		  case Canvas.RIGHT:
			if (scrollOffset > 0) 
			{
				scrollOffset -= visibleRows;
			}
			break;
		  case Canvas.LEFT://down
		  case Canvas.DOWN:
			 if (visibleRows < 10 && scrollOffset + visibleRows < names.length && scores[scrollOffset + visibleRows] > 0) 
			 {
					scrollOffset += visibleRows;
			 }
		     break;
		}
		SnowyAdventures.canvas.repaint();
 	}
	
    public void handleKeyReleased(int keyCode, int gameAction) 
    {
    }
	
    public int visibleRows;
	public void paint(Graphics g) 
	{
		if (dirty) 
		{
			g.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
		}
		// With a 13-pixel font, 155 / (13 + 2) gives 10 visible rows.
		visibleRows= 155 / (SnowyAdventures.assets.font.getHeight() + 2);
		
		 g.drawImage(SnowyAdventures.assets.background, 0, 0, Graphics.TOP
					| Graphics.LEFT);
		 if(SnowyAdventures.language.compareTo("ru")==0)
		 SnowyAdventures.assets.font.drawText(g, "рекорды", SnowyAdventures.canvas.getWidth() / 2, 5,Graphics.TOP|Graphics.HCENTER);
		 else 
		 SnowyAdventures.assets.font.drawText(g, "score", SnowyAdventures.canvas.getWidth() / 2, 5,Graphics.TOP|Graphics.HCENTER);
		 g.setColor(255, 0, 0);
		 // Draws a full page unless fewer entries remain after scrollOffset; offset 6 with 6
		 // visible rows draws 4.
		 int rows = names.length > scrollOffset + visibleRows ? visibleRows : names.length - scrollOffset;
		         for (int i = 0; i < rows; i++) 
			     {
			      if(scores[i + scrollOffset]>0)
			      {
				       SnowyAdventures.assets.font.drawText(g, names[i + scrollOffset], 5, 20 + i *(2 + SnowyAdventures.assets.font.getHeight()), Graphics.TOP|Graphics.LEFT);
				       SnowyAdventures.assets.font.drawText(g, "" + scores[i + scrollOffset], GameCanvas.WIDTH - 5, 20 + i*(2 + SnowyAdventures.assets.font.getHeight()), Graphics.TOP|Graphics.RIGHT);
			      }
			     }
		  if(SnowyAdventures.language.compareTo("ru")==0)
		  SnowyAdventures.assets.font.drawText(g, "меню", GameCanvas.WIDTH,
						GameCanvas.HEIGHT, Graphics.RIGHT|Graphics.BOTTOM);  
		  else  
		  SnowyAdventures.assets.font.drawText(g, "menu", GameCanvas.WIDTH,
						GameCanvas.HEIGHT, Graphics.RIGHT|Graphics.BOTTOM);  
		  dirty = false;
	}
    
    public void handleKeyRepeated(int keyCode, int gameAction) 
    {
    }
    
    
  /**
   * Writes one record holding the sound flag, the first two chars of the language code, the
   * difficulty and the highest world. Record 1 is added on the first save and overwritten
   * afterwards. The language string needs at least two characters.
   */
  public static void saveOptions()
	 {
	    RecordStore store=null;
	    try
	      {
			store = RecordStore.openRecordStore("options",true);
			int num = store.getNumRecords();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try 
		    {
			  dos.writeBoolean(SnowyAdventures.soundOn);
			  dos.writeChar(SnowyAdventures.language.charAt(0));                
			  dos.writeChar(SnowyAdventures.language.charAt(1));
			  dos.writeInt(SnowyAdventures.difficulty);
			  dos.writeInt(SnowyAdventures.highestWorld);
			  dos.close();
			  if (num == 0)
				  store.addRecord(baos.toByteArray(), 0, baos.toByteArray().length);
			  else 
				  store.setRecord(1, baos.toByteArray(), 0,baos.toByteArray().length);
			  store.closeRecordStore();
			} 
		    catch (IOException e) 
		    {
				e.printStackTrace();
			}
			
		  } 
		catch (RecordStoreFullException e) 
	    {
			e.printStackTrace();
		} 
		catch (RecordStoreNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (RecordStoreException e) 
		{
			e.printStackTrace();
		}
	 }
  
  /**
   * Reads fields in the same order saveOptions writes them.
   */
  public static void loadOptions() 
  {
	  RecordStore store=null;
		try 
		{
			store = RecordStore.openRecordStore("options", true);
			// With no saved options, the main menu is built and a MenuScreen constructed with the
			// splash screen is shown instead of the splash.
			if(store.getNumRecords()==0)
			{
			   store.closeRecordStore();
			   SnowyAdventures.showMainMenu();
			   SplashScreen splash=new SplashScreen(SnowyAdventures.menuScreen);
			   MenuScreen music;
			   if(SnowyAdventures.language.compareTo("ru")==0)
			   music=new MenuScreen(splash,"музыка",2);
			   else
			   music=new MenuScreen(splash,"mysic",2);
			   SnowyAdventures.canvas.setScreen(music);
			   SnowyAdventures.canvas.repaint();
			   return;
		    }
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
			store.closeRecordStore();
			try 
			{
			  SnowyAdventures.soundOn=dis.readBoolean();
			  char first=dis.readChar();
			  char second=dis.readChar();
		      SnowyAdventures.language=""+first+second;
		      SnowyAdventures.difficulty=dis.readInt();
		      SnowyAdventures.highestWorld=dis.readInt();
		      MidiPlayer player=new MidiPlayer("/menusound");
		        player.play(true);
		        SnowyAdventures.showMainMenu();
				   SplashScreen splash=new SplashScreen(SnowyAdventures.menuScreen);
				   SnowyAdventures.canvas.setScreen(splash);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
  }
  
    public void onShow() 
    {
		dirty = true;
	}
   
    /**
     * Unlike onShow, entering also starts the menu music, which onExit stops through
     * MidiPlayer.stopPlayer.
     */
    public void onEnter()
    {
    	MidiPlayer player=new MidiPlayer("/menusound");
        player.play(true);
		dirty = true;
	}
	
    public void onExit() 
    {
		MidiPlayer.stopPlayer();
	}
    
    public int scrollOffset = 0;
}
