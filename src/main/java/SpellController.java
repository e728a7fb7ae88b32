/*
 * Queues incoming spell codes in a 60-slot ring and plays them one at a time from render, which is
 * meant to run every frame. receiveSpell writes at queueHead. When the previous spell has ended,
 * render picks the lowest-index filled slot, which is not always the oldest, makes its code the
 * state, and runs per-state timers in a switch. setState(-1) empties the played slot and lets the
 * next spell start, and every setState restarts the shared lastTick that checkTimeout measures
 * against. The flags the spell states set are read by callers through the getters.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpellController
{
	private byte	  currentSlot;
	private int		  timeoutSec    = 12;
	private boolean	  spellPending;

	/**
	 * Milliseconds left on the timer as of the last checkTimeout, or -1 when none is running;
	 * static, so shared by all instances.
	 */
	public static long	remainingMs	  = -1L;

	private int		  duration		  = 16;
	private boolean   holding		  = false;
	private boolean   skillActive	  = false;
	private boolean   castingA		  = false;
	private boolean   castingB;
	//魔法集合
	private byte[]	  spellQueue	  = new byte[60];
	private String[]  spellNames	  = new String[60];
	/**
	 * Next slot receiveSpell writes; after 59 it wraps to 0 and overwrites whatever that slot
	 * holds.
	 */
	private byte	  queueHead		  = 0;
	public boolean	  finished;
	public boolean    effectStarted;
	//魔法类型
	private byte	  state			  = -1;
	//魔法图片
	private Sprite    sprite;
	//魔法显示数据
	public byte[]	  damageA	      = new byte[45];
	public byte[]	  damageB	      = new byte[45];
	//魔法图
	public Image	  image			  = null;
	/**
	 * Static, so every instance times against the same start.
	 */
	private static long	lastTick;
	private static int  startY        = 40;
	private static int  messageDelay;
	private static int  shakeY;
	private int         screenWidth   = 240; 
	private int         screenHeight  = 320;

	public SpellController()
	{
		//初始化 魔法数组，全部填充为-1
		for (byte i = 0; i< spellQueue.length; i++)
		{
			spellQueue[i] = -1;
		}
		//初始化 魔法图
		try
		{
			image = Image.createImage("/magic/7.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		sprite = new Sprite("/magic/tuoguan.sprite", "/magic/tuoguan.png");
		// Arms spellPending so the first queued spell can play; currentSlot is still 0 here, so
		// this also clears slot 0, which the loop above already emptied.
		this.setState((byte) -1);
	}

	public final void dispose()
	{
		for (byte i = 0; i < spellQueue.length; i++) spellQueue[i] = -1;
		this.image = null;
		sprite.release();
		sprite = null;
	}

	/**
	 * 接收魔法
	 * @param spellValue
	 * @param desc
	 */
	public final void receiveSpell(byte spellValue, String desc)
	{

		spellQueue[queueHead] = spellValue;
		spellNames[queueHead] = desc;
		queueHead++;
		if (queueHead > spellQueue.length - 1)
			queueHead = 0;
		// When nothing is playing, the clock restarts as each spell arrives.
		if(this.getState() == -1) lastTick = Game.now();

		// 魔法10直接切换状态，不重新计时
		if (spellValue == 10) this.state = spellValue;
		
		System.out.println("收到魔法=" + spellValue);
	}
	
	
	
	
	/**
	 * 播放魔法
	 * @param g
	 */
	public final void render(Graphics g)
	{
		//挑出需要播放的魔法
		currentSlot = -1;
		for (byte i = 0; i < spellQueue.length; i++)
		{
			if (spellQueue[i] != -1)
			{
				currentSlot = i;
				break;
			}
		}
		// spellPending is set only by setState(-1), so a new spell starts only after the current
		// one has returned to idle.
		if ((currentSlot != -1) && spellPending)
		{
			// The slot is not emptied here; setState(-1) empties it through currentSlot, which
			// this frame's scan has just set.
			this.setState(spellQueue[currentSlot]);
			System.out.println("播放魔法=" + spellQueue[currentSlot]);
			spellPending = false;
			remainingMs = -1L;
			if ((getState() == 8) || (getState() == 22))
			{
				// Half the screen height, 160; the message in states 8 and 22 is drawn only once
				// messageDelay reaches 0.
				messageDelay  =      this.screenHeight >> 1;
				shakeY  =    0;
				System.out.println("初始化基督启示");
			}
			else if (getState() == 6 ||
				     getState() == 20 ||
					 getState() == 10 || 
					 getState() == 9 ||
					 getState() == 11 || 
					 getState() == 13)
			{
				effectStarted = true;
			}
		}

		switch (getState())
		{
			// These states do nothing here, so the timer is not checked and remainingMs keeps its
			// last value.
			case -1:
				break;
			case 7:
			case 21:
			case 17:
			case 3:
				break;
			case 8:
			case 22:
				//基督启示
				if (messageDelay <= 0)
				{
					                     g.setColor(0xff0000);
					g.drawString("你看到基督了吗？", 120, 130, Graphics.TOP | Graphics.HCENTER);
				}
				else
				{
					// Counts down one a frame, so the message shows 160 frames after the spell starts.
					messageDelay--;
				}
				// Only refreshes remainingMs against the 16-second duration; the result is
				// ignored, so this case leaves the state unchanged.
				this.checkTimeout(duration);
				break;
			case 10:
				break;
			case 11:
				// Once state 11 is rendered, finished stays true; nothing in this class clears it.
				finished = true;
				break;
			case 4:
			case 18:
				break;
			case 12:
				this.resetDamageA();
				break;
			case 13:
				this.castingB = true;
				// castingB reads true while state 13 runs; after timeoutSec, 12 seconds by
				// default, it is cleared and the state returns to idle, freeing the slot.
				if (checkTimeout(timeoutSec))
				{
					this.castingB = false;
					this.setState((byte) -1);
				}
				break;
			case 6:
			case 20:
				this.resetDamageB();
				break;
			case 5:
			case 19:
				break;				
			case 9:
				this.castingA = true;
				if (checkTimeout(timeoutSec))
				{
					this.castingA = false;
					this.setState((byte) -1);
				}
				break;
		}
	}

	public final boolean isFinished()
	{
		return finished;
	}

	/**
	 * Runs every frame of state 12: skillActive reads true until 12 seconds pass, then all 45
	 * damageA entries are zeroed and the controller goes idle.
	 */
	private void resetDamageA()
	{
		skillActive = true;
		if (checkTimeout(timeoutSec))
		{
			for (byte j = 0; j < damageA.length; j++)
			{
				damageA[j] = 0;
			}
			skillActive = false;
			this.setState((byte) -1);
		}
	}

	public final boolean isSkillActive()
	{
		return skillActive;
	}

	public final boolean isCastingB()
	{
		return castingB;
	}

	public final boolean isCastingA()
	{
		return castingA;
	}

	public final Sprite getSprite()
	{
		return sprite;
	}

	public final boolean isHolding()
	{
		return holding;
	}

	/**
	 * The same pattern for states 6 and 20, using holding and the 45 damageB entries.
	 */
	private void resetDamageB()
	{
		holding = true;
		if (checkTimeout(timeoutSec))
		{
			for (byte j = 0; j < damageB.length; j++)
			{
				damageB[j] = 0;
			}
			holding = false;
			this.setState((byte) -1);
		}
	}

	/**
	 * Any state change, idle or not, restarts lastTick, so a state's timeout counts from the
	 * moment it was entered.
	 */
	public final void setState(byte s)
	{
		this.state = s;
		if (s == -1)
		{
			this.spellPending = true;
			//重置魔法槽
			if (this.currentSlot != -1)
			{
				this.spellQueue[this.currentSlot] = -1;
				this.spellNames[this.currentSlot] = "";
			}
		}
		// 每次切换状态都重新计时
		lastTick = Game.now();
	}

	public final int getState()
	{
		return state;
	}

	private static boolean checkTimeout(int seconds)
	{
		// Uses the same seconds value as the test below; for example, seconds 12 with 5000 ms
		// elapsed gives remainingMs 7000.
		SpellController.remainingMs = seconds * 1000 - (Game.clock - lastTick);

		// Strictly greater, so exactly 12000 ms elapsed still counts as running; past it,
		// remainingMs resets to -1.
		if (Game.clock - lastTick > seconds * 1000)
		{
			SpellController.remainingMs = -1L;
			return true;
		}
		return false;
	}

}
