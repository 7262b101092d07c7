import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-tap name entry. Pressing the same key again before the one-second commit replaces the last
 * character with the next one on that key.
 */
public class NameEntryScreen extends GameComponent
{
	private String name = null;
	public int lastKey=-1;
	private int centerX = 0,centerY=0;
	private int charIndex=0;
	private int cursorOffset;
	private int score;
	/**
	 * Each key cycles through its letters and ends on its own digit.
	 */
	private static final char[] KEY_0_CHARS={' ','0'},
	    KEY_1_CHARS={'.',',','?','!','1'},
	    KEY_2_CHARS={'a','b','c','2'},
	    KEY_3_CHARS={'d','e','f','3'},
	    KEY_4_CHARS={'g','h','i','4'},
	    KEY_5_CHARS={'j','k','l','5'},
	    KEY_6_CHARS={'m','n','o','6'},
	    KEY_7_CHARS={'p','q','r','s','7'},
	    KEY_8_CHARS={'t','u','v','8'},
	    KEY_9_CHARS={'w','x','y','z','9'},
	    KEY_STAR_CHARS={'*'},
	    KEY_HASH_CHARS={'#'};
	/**
	 * Fires one second after the last accepted key and clears lastKey, so the next press of the
	 * same key appends a new character.
	 */
	private Timer commitTimer=null;
	
	public NameEntryScreen(GameComponent parentScreen, int score) 
	{
		super(parentScreen);
		this.score = score;
		centerX=100;
		centerY=100;
		// The name starts as the text "name". The player must delete it to enter their own.
		name = "name";
	}
	
	public synchronized void handleKeyPressed(int keyCode, int gameAction) 
	{
		// right soft key, labelled "ok"
		if (gameAction == -81) 
		{
			if(commitTimer != null) 
			{
				// Cancelled so a pending commit does not fire after the screen is left.
				commitTimer.cancel();
			}
			SnowyAdventures.highScores.addScore(name, score);
			SnowyAdventures.canvas.setScreen(SnowyAdventures.highScores);
			return;
		}
		// left soft key, labelled "delete"
		if(gameAction == -64)
		{
            if (name.length() > 0)
            {
		        name = name.substring(0, name.length()-1);
		    }
		    cursorOffset = (SnowyAdventures.assets.font.getStringWidth(name) / 2);
		    // Clearing lastKey makes the next press start a new character. This happens even when
		    // nothing was deleted.
		    lastKey = 0;
			SnowyAdventures.canvas.repaint();
			return;
		}
		// a full name takes no other key, only the next letter of the key that typed its last one
		if(name.length() >= 10 && keyCode != lastKey)
		{
			return;
		}
		// Every key that gets this far restarts the commit timer, even a key the switch ignores.
		// Such a key leaves lastKey as it was, so 2, #, 2 still cycles the letter.
		scheduleCommit(1000L);
		switch(keyCode) 
		{
		// Every case follows the same pattern. lastKey matching means the previous press appended
		// an uncommitted character, so name is not empty. For example, key 2 pressed five times
		// gives a, b, c, 2, a.
		case Canvas.KEY_STAR:
			if(lastKey == Canvas.KEY_STAR)
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_STAR_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			// After removing the last character the length is at most 9, so cycling at full length
			// still appends.
			if(name.length()<10)
				 name = name + KEY_STAR_CHARS[charIndex];
			lastKey = Canvas.KEY_STAR;
			break;
		case Canvas.KEY_NUM0: 
			if(lastKey == Canvas.KEY_NUM0) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_0_CHARS.length-1)
				{
				   charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_0_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM0;
			break;
		case Canvas.KEY_NUM1: 
			if(lastKey == Canvas.KEY_NUM1) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_1_CHARS.length-1)
				{
				   charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_1_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM1;
			break;
		case Canvas.KEY_NUM2: 
			if(lastKey == Canvas.KEY_NUM2) 
			{
				name = name.substring(0,name.length()-1);

				charIndex = charIndex + 1;
				if(charIndex > KEY_2_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_2_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM2;
			break;
		case Canvas.KEY_NUM3: 
			if(lastKey == Canvas.KEY_NUM3) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_3_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_3_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM3;
			break;
		case Canvas.KEY_NUM4:
			if(lastKey == Canvas.KEY_NUM4) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_4_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_4_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM4;
			break;
		case Canvas.KEY_NUM5: 
			if(lastKey == Canvas.KEY_NUM5) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_5_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_5_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM5;
			break;
		case Canvas.KEY_NUM6:
			if(lastKey == Canvas.KEY_NUM6) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_6_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_6_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM6;
			break;
		case Canvas.KEY_NUM7: 
			if(lastKey == Canvas.KEY_NUM7) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_7_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_7_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM7;
			break;
		case Canvas.KEY_NUM8: 
			if(lastKey == Canvas.KEY_NUM8) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_8_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_8_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM8;
			break;
		case Canvas.KEY_NUM9: 
			if(lastKey == Canvas.KEY_NUM9) 
			{
				name = name.substring(0,name.length()-1);
				charIndex = charIndex + 1;
				if(charIndex > KEY_9_CHARS.length-1) 
				{
				    charIndex = 0;
				}
			}
			else
				charIndex = 0;
			if(name.length()<10)
				 name = name + KEY_9_CHARS[charIndex]; 
			lastKey = Canvas.KEY_NUM9;
			break;
		}
		// While a character is uncommitted, the underline sits under it. For example, a name 40 px
		// wide with "w" 8 px wide gives an offset of 12. After a commit the offset is half the
		// width, which marks the next slot.
		cursorOffset = ((SnowyAdventures.assets.font.getStringWidth(name) / 2) - SnowyAdventures.assets.font.getStringWidth("w"));
		SnowyAdventures.canvas.repaint();
	}
	
	public void paint(Graphics g) 
	{
		// The clip runs 16 px past HEIGHT, and centerY below is taken from it, which shifts the
		// layout down by 8.
		g.setClip(0,0,GameCanvas.WIDTH,GameCanvas.HEIGHT + (16));
		g.drawImage(SnowyAdventures.assets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		centerX = g.getClipWidth() / 2;
		centerY = g.getClipHeight() / 2;
		if(SnowyAdventures.language.compareTo("ru")==0)
		{
		 SnowyAdventures.assets.font.drawText(g, "ваше имя", centerX, centerY - (SnowyAdventures.assets.font.getHeight() + 2), Graphics.TOP |Graphics.HCENTER);
		 // Rows stack upward from the name at centerY. The score label is three rows up, the score
		 // value two rows up, and the prompt one row up.
		 SnowyAdventures.assets.font.drawText(g, "ваши очки", centerX, centerY - ((SnowyAdventures.assets.font.getHeight() + 2)*3), Graphics.TOP |Graphics.HCENTER);
			SnowyAdventures.assets.font.drawText(g, "" + score, centerX, centerY -((SnowyAdventures.assets.font.getHeight() + 2)*2), Graphics.TOP |Graphics.HCENTER);
		 SnowyAdventures.assets.font.drawText(g, name, centerX, centerY, Graphics.TOP |Graphics.HCENTER);
		 SnowyAdventures.assets.font.drawText(g, "стереть", 0, SnowyAdventures.canvas.getHeight(), Graphics.BOTTOM |Graphics.LEFT);
		 SnowyAdventures.assets.font.drawText(g, "ок", SnowyAdventures.canvas.getWidth(), SnowyAdventures.canvas.getHeight(), Graphics.BOTTOM |Graphics.RIGHT);
		
		}
		else
		{
		 SnowyAdventures.assets.font.drawText(g, "enter you name", centerX, centerY - (SnowyAdventures.assets.font.getHeight() + 2), Graphics.TOP |Graphics.HCENTER);
		 SnowyAdventures.assets.font.drawText(g, "you score ", centerX, centerY - ((SnowyAdventures.assets.font.getHeight() + 2)*3), Graphics.TOP |Graphics.HCENTER);
		    SnowyAdventures.assets.font.drawText(g, "" + score, centerX, centerY - ((SnowyAdventures.assets.font.getHeight() + 2)*2), Graphics.TOP |Graphics.HCENTER);
		 SnowyAdventures.assets.font.drawText(g, name, centerX, centerY, Graphics.TOP |Graphics.HCENTER);
		 SnowyAdventures.assets.font.drawText(g, "delete", 0, SnowyAdventures.canvas.getHeight(), Graphics.BOTTOM |Graphics.LEFT);
		 SnowyAdventures.assets.font.drawText(g, "ok", SnowyAdventures.canvas.getWidth(), SnowyAdventures.canvas.getHeight(), Graphics.BOTTOM |Graphics.RIGHT);
		}
		g.drawLine(centerX + cursorOffset, centerY + SnowyAdventures.assets.font.getHeight(), centerX + cursorOffset + SnowyAdventures.assets.font.getStringWidth("W"), centerY + SnowyAdventures.assets.font.getHeight());
	}
	
	private void scheduleCommit(long ms) 
	{
		if(commitTimer != null) 
		{
			commitTimer.cancel();
		}
		commitTimer = new Timer();
		commitTimer.schedule(new TimerTask() 
		{
			public void run() 
			{
				// Runs on the Timer thread. It locks the same object as handleKeyPressed, so a
				// commit cannot interleave with a key edit.
				synchronized(NameEntryScreen.this)
				{
					// At ten characters there is no next slot, so the underline stays under the
					// last character.
					if(name.length()<10)
					cursorOffset = SnowyAdventures.assets.font.getStringWidth(name) / 2;
					lastKey = 0;
					charIndex = 0;
				}
				SnowyAdventures.canvas.repaint();
			}
	    }, ms);
	}

	public void handleKeyReleased(int keyCode, int gameAction) 
	{
	}

	public void handleKeyRepeated(int keyCode, int gameAction) 
	{
	}
	
	public void onShow() 
	{
		cursorOffset = (SnowyAdventures.assets.font.getStringWidth(name) / 2);
	}

    public void onEnter()
    {
    	MidiPlayer player=new MidiPlayer("/menusound");
        player.play(true);
	}
	
    public void onExit() 
    {
		MidiPlayer.stopPlayer();
	}
}
