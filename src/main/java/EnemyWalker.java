/*
 * Drives one walking enemy each tick. A random countdown alternates between walking in the current
 * direction and picking a new action. A new action may fire one projectile, either down at a
 * player below or toward the facing side. update writes velocity, attack and projectile fields on
 * the passed sprite. draw reads those fields back, with moveMode, to choose a throw, run or jump
 * image. The run animations live in the shared assets, so each walker keeps its own frame and tick
 * in savedFrame and restores them before drawing.
 */
import javax.microedition.lcdui.Graphics;

public class EnemyWalker extends ListItem
{
	private int actionTimer=0;
	private int walkSpeed = 2; 

	/**
	 * Frame index and tick count of the shared run animation, in the order FrameAnimation.getState
	 * returns them.
	 */
	private int[] savedFrame = new int[2];
	
	public EnemyWalker()
	{
		savedFrame[0] = 0;
		savedFrame[1] = 0;
	}
	public void update(boolean canJump,int px,int py,Sprite sprite)
	{
	  if(sprite.stunTimer>0)return;
			
	  if(sprite.dead)
	  {
		 return;
	  }
			
	  if(canJump)
	  {
		 sprite.vy=-9;
	  }
			
	  // While rising (negative vy) or falling faster than 3, horizontal motion stops and the
	  // action timer is not counted down.
	  if(sprite.vy>3||sprite.vy<0)
	  {
	     sprite.vx=0;
	  }
	  else
	  {
	    if(actionTimer==0)
		{
		  
		  //Random chance to throw
		  if(SnowyAdventures.randomInt(3)==0)
		  {
		    sprite.attackTimer=5;
		    // A new projectile is created only when none is attached or the attached one is dead,
		    // so each walker has at most one live shot.
		    if(sprite.attached==null || sprite.attached.dead)
		    {
		      // A player whose y is below the enemy's feet gets a downward throw; otherwise the
		      // throw follows the facing direction.
		      if(py>sprite.y+sprite.height)
			  {
			        //Throw down
				sprite.attached=new Projectile(sprite.x+sprite.width/5,sprite.y+sprite.height/3,0,5);
			        moveMode = 2;
		       }
			   else if(movingRight)
			   {
				   //Shoot right
				   moveMode = 3;
				   sprite.attached=new Projectile(sprite.x+sprite.width/5,sprite.y+sprite.height/3,5,0);
			   }
			   else
			   {
				   //Shoot left
				   moveMode = 1;
				   sprite.attached=new Projectile(sprite.x+sprite.width/5,sprite.y+sprite.height/3,-5,0);
			   }
			}
		   }
			  
		   //Pick direction
		   if(SnowyAdventures.randomInt(2)==1)
			    movingRight=false;
		   else
				movingRight=true;
			
		   //Reset timer
		   actionTimer=SnowyAdventures.randomInt(10)+20;
	 }
	   else//timer
	   {
		  actionTimer--;
		  if(movingRight)
		    sprite.vx=walkSpeed;
		  else
			sprite.vx=-walkSpeed;
	    }
	  }
   }
	
	public void draw(Graphics g,Sprite sprite)
	{
		if(sprite.attackTimer!=0)
		{
			if(moveMode==2)
			{
			   g.drawImage(SnowyAdventures.assets.greenyShotDown, sprite.x + 7, sprite.y + 20,Graphics.TOP|Graphics.LEFT);
			}
		    else if(moveMode==3)
			{
				g.drawImage(SnowyAdventures.assets.greenyShotRight, sprite.x + 7, sprite.y + 20,Graphics.TOP|Graphics.LEFT);
			}
		    else
			{
				g.drawImage(SnowyAdventures.assets.greenyShotLeft, sprite.x + 7, sprite.y + 20,Graphics.TOP|Graphics.LEFT);
			}
		}
		else
		{
			if(sprite.vy>= 0 && sprite.vy <= 4)
			{
				if(movingRight)
				{
					SnowyAdventures.assets.greenyRun.setState(savedFrame);
					SnowyAdventures.assets.greenyRun.draw(g, sprite.x + 7, sprite.y + 20,Graphics.TOP|Graphics.LEFT);
					if(sprite.damage==0)
					     savedFrame = SnowyAdventures.assets.greenyRun.getState();
				}
				else
				{
					SnowyAdventures.assets.greenyRunBack.setState(savedFrame);
					SnowyAdventures.assets.greenyRunBack.draw(g, sprite.x + 7, sprite.y + 20,Graphics.TOP|Graphics.LEFT);
					if(sprite.damage == 0)
					     savedFrame = SnowyAdventures.assets.greenyRunBack.getState();
				}
			}
			else
			{
				SnowyAdventures.assets.greenyJump.draw(g, sprite.x + 7, sprite.y + 20,Graphics.TOP|Graphics.LEFT);
			}
		}
	}
	
	public int moveMode=0;
}
