/**
 * Holds one player's values as public mutable fields: a name, mood, gold, experience, turn count,
 * a target id that starts at -1, power, kind, tier, description and score.
 */
public final class CharacterStats
{
	/** 名字 */
	public String	  playerName		   = "小林";
	/** 心情 */
	public byte		  mood				   = 0;
	/** 款项 */
	public int		  gold				   = 0;
	/** 经验 */
	public int		  exp				   = 0;
	/** 回合 */
	public int		  turn				   = 0;
	/** 目标id */
	public int		  targetId			   = -1;
	public int        power                = 15;
	public byte       kind                 =  0;
	public byte       tier                 =  0;
	
	public String     description          = "这家伙很懒";
	
	public int        score;
}
