package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import java.util.Calendar;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	public Context context;
	AnimationData levelData;
	MenuSystem progress;
	private int frameIndex;
    private int boostLevel;
	boolean bonusesUnlocked;
	
	SharedPreferences[] prefs;
	boolean[] codeRedeemed;
	
	public boolean[] achievementFlags;
	
	int currentProfile;//1-3
	
	MediaPlayer music;
	float musicVolume;
	
	private boolean chaosMode2;
	boolean chaosSwitched;
	float difficultyScale;
	
	long credits;
	
	ShipConfig level;
	
	boolean readyFlag;
	boolean pendingFlag;
	boolean extraFlag;
	float scaleValue;
	int stateValue;
	
	private void loadMedia(int id, boolean startPlaying)
	{
		
		// openRawResourceFd throws for a missing id before the try block is reached. On any
		// failure inside the try, afd is not closed, and the error is only printed.
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
		
		try
		{
			// reset must come first so the player accepts a new data source when it already holds
			// a track. The offset and length are passed because a raw resource lies inside the
			// packaged file.
			music.reset();
			music.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getDeclaredLength());
			music.prepare();
			music.setLooping(true); 
			music.setVolume(musicVolume, musicVolume);
	 
			afd.close();
			Log.e("MediaPlayer", "media file loaded");
	 
			if (startPlaying) 
			{ 
				music.start(); 
			} 
			Log.e("MediaPlayer", "media file started");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//current time in milliseconds
	private static long getNanoTime()
	{
		// The value comes from nanoTime, so it only measures elapsed time. It does not give a time
		// of day.
		return (System.nanoTime()/1000000);
	}
	
	private static long daysBetween(Calendar startDate, Calendar endDate)
	{  
	  // The start date is cloned so the caller's Calendar is not modified. The loop counts
	  // whole-day steps until the date is no longer before endDate, so a partial day counts as
	  // one, and an end date at or before the start gives 0. The cost grows with the number of
	  // days.
	  Calendar date = (Calendar) startDate.clone();  
	  long daysBetween = 0;  
	  while(date.before(endDate))
	  {  
	    date.add(Calendar.DAY_OF_MONTH, 1);  
	    daysBetween++;  
	  }  
	  return daysBetween;  
	} 
	
	//inserts a comma between every group of three digits
	private static String FormatNumber(long value, boolean spaces)
	{
		// The spaces flag has no effect. With a negative value the '-' counts as a digit, so
		// -123456 becomes "-123,456" but -123 is returned as-is.
		String bo=Long.toString(value);
		String finale="";
		while(bo.length()>3)
		{
			String finished=bo.substring(bo.length()-3);
			bo=bo.substring(0, bo.length()-3);
			finale=","+finished+finale;
		}
		if(bo.length()>0) finale=bo+finale;
		return finale;
	}

	public final void saveProgress(int specific)
	{
		String gatherString="";
		
		// Profiles are numbered 1 to 3, and any other value falls back to profile 1. Slot 0 of
		// prefs is used only for the shared "Promo" string, and this method never opens it.
		if(currentProfile<=0 || currentProfile>3) currentProfile=1;
		try
		{
			// Only the current profile's preferences are opened, lazily. If prefs[0] is null when
			// specific==5 runs, that save throws.
			if(prefs[currentProfile]==null)
				{
				if(currentProfile==1)
				{
					prefs[1]= context.getSharedPreferences("Profile1", 0);
				}
				if(currentProfile==2)
				{
					prefs[2]= context.getSharedPreferences("Profile2", 0);
				}
				if(currentProfile==3)
				{
					prefs[3]= context.getSharedPreferences("Profile3", 0);
				}
				}
		}
		catch(Exception e)
		{
		}
		
		// specific selects which group to save: 0 is ship and shop, 1 galaxies, 2 missions with
		// highscores, 3 mission status only, 4 credits, 5 promo codes, 6 survival, and 7 chaos.
		// Any other value saves nothing. Each put commits separately, so an interruption can leave
		// only part of a group written.
		if(specific==0)
		{
			prefs[currentProfile].edit().putInt("SpaceShip_Type",level.level).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_TurretNum",level.shots).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret1",level.bulletIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret2",level.bulletIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret3",level.bulletIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Turret4",level.bulletIds[3]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_ModifierNum",level.missileCount).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Modifier1",level.shieldIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Modifier2",level.shieldIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Modifier3",level.shieldIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_SpecialNum",level.shieldMax).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special1",level.weaponIds[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special2",level.weaponIds[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special3",level.weaponIds[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Special4",level.weaponIds[3]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_UpgradeNum",level.slotCount).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade1",level.slotItems[0]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade2",level.slotItems[1]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade3",level.slotItems[2]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade4",level.slotItems[3]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade5",level.slotItems[4]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade6",level.slotItems[5]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade7",level.slotItems[6]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_Upgrade8",level.slotItems[7]).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_ActiveTurret",level.bulletCount).commit();
			prefs[currentProfile].edit().putInt("SpaceShip_ActiveModifier",level.shieldHits).commit();
			
			//each shop entry is stored as one character: 1 if unlocked, else 0
			for(int i=0; i<18; i++)
			{
				if(levelData.turrets[i].unlocked) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Turrets",gatherString).commit();
			gatherString="";
			for(int i=0; i<14; i++)
			{
				if(levelData.modifiers[i].unlocked) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Modifiers",gatherString).commit();
			gatherString="";
			for(int i=0; i<49; i++)
			{
				if(levelData.specials[i].unlocked) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Specials",gatherString).commit();
			gatherString="";
			for(int i=0; i<52; i++)
			{
				if(levelData.upgrades[i].unlocked) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Upgrades",gatherString).commit();
			gatherString="";
			for(int i=0; i<6; i++)
			{
				if(levelData.ships[i].unlocked) gatherString+="1";
				else gatherString+="0";
			}
			prefs[currentProfile].edit().putString("Shop_Ships",gatherString).commit();
			
			prefs[currentProfile].edit().putLong("LY",credits).commit();
		}
		
		if(specific==1)
		{
			int completed=0;
			// Galaxy status digits are 0, 1 or 2, and only 2 counts as completed. Any other status
			// value writes no character, which shifts every later galaxy down one position when
			// loaded.
			for(int i=0; i<16; i++)
			{
				if(progress.galaxies[i].status==0) gatherString+="0";
				else if(progress.galaxies[i].status==1) gatherString+="1";
				else if(progress.galaxies[i].status==2)
				{
					gatherString+="2";
					completed++;
				}
			}
			prefs[currentProfile].edit().putString("Galaxy_Status", gatherString).commit();
			prefs[currentProfile].edit().putInt("Galaxy_Completed", completed).commit();
			
			prefs[currentProfile].edit().putLong("LY",credits).commit();

		}
		if(specific==2)
		{
			int completed=0;
			// Mission statuses 2 to 4 all count as completed. Writing the digit is what preserves
			// position, so a status outside 0 to 4 shifts every later entry when loaded.
			for(int i=0; i<108; i++)
			{
				if(progress.missions[i].status==0) gatherString+="0";
				else if(progress.missions[i].status==1) gatherString+="1";
				else if(progress.missions[i].status==2)
				{
					gatherString+="2";
					completed++;
				}
				else if(progress.missions[i].status==3)
				{
					gatherString+="3";
					completed++;
				}
				else if(progress.missions[i].status==4)
				{
					gatherString+="4";
					completed++;
				}
			}
			prefs[currentProfile].edit().putString("Mission_Status", gatherString).commit();
			prefs[currentProfile].edit().putInt("Mission_Completed", completed).commit();
			String gatherString2="";
			long gatherLong=0;
			// Highscores are saved space-separated with a trailing space, for example "120 0 35 ".
			// The total is summed as a long, so adding 108 int scores cannot overflow it.
			for(int i=0; i<108; i++)
			{
				gatherString2+=Integer.toString(progress.missions[i].highscore)+" ";
				gatherLong+=progress.missions[i].highscore;
			}
			prefs[currentProfile].edit().putString("Mission_Highscore", gatherString2).commit();
			prefs[currentProfile].edit().putLong("Mission_Totalscore", gatherLong).commit();
			prefs[currentProfile].edit().putLong("LY",credits).commit();

		}
		if(specific==3)
		{
			int completed=0;
			for(int i=0; i<108; i++)
			{
				if(progress.missions[i].status==0) gatherString+="0";
				else if(progress.missions[i].status==1) gatherString+="1";
				else if(progress.missions[i].status==2)
				{
					gatherString+="2";
					completed++;
				}
				else if(progress.missions[i].status==3)
				{
					gatherString+="3";
					completed++;
				}
				else if(progress.missions[i].status==4)
				{
					gatherString+="4";
					completed++;
				}
			}
			prefs[currentProfile].edit().putString("Mission_Status", gatherString).commit();
			prefs[currentProfile].edit().putInt("Mission_Completed", completed).commit();
		}
		if(specific==4)
		{
			prefs[currentProfile].edit().putLong("LY",credits).commit();
		}
		if(specific==5)
		{
			// Promo codes are stored in the shared prefs[0], not per profile, so they apply to
			// every profile.
			for(int i=0; i<12; i++)
			{
				if(codeRedeemed[i]==true) gatherString+="1";
				else gatherString+="0";
			}
			prefs[0].edit().putString("Promo", gatherString).commit();
		}
		if(specific==6)
		{
			prefs[currentProfile].edit().putInt("Survival_Level",this.frameIndex).commit();
			prefs[currentProfile].edit().putInt("Survival_Difficulty",this.boostLevel).commit();
		}
		if(specific==7)
		{
			prefs[currentProfile].edit().putBoolean("Chaos",chaosMode2).commit();
		}
	}
	
		private void loadProgress()
		{
			// The defaults below describe a fresh profile. A value of -1 marks an empty slot.
			level.level=prefs[currentProfile].getInt("SpaceShip_Type", 0);//This is the ship.
			level.shots=prefs[currentProfile].getInt("SpaceShip_TurretNum", 2);//turret count - default is 2 at the start of the game.
			level.bulletIds[0]=prefs[currentProfile].getInt("SpaceShip_Turret1", 0);
			level.bulletIds[1]=prefs[currentProfile].getInt("SpaceShip_Turret2", -1);
			level.bulletIds[2]=prefs[currentProfile].getInt("SpaceShip_Turret3", -1);
			level.bulletIds[3]=prefs[currentProfile].getInt("SpaceShip_Turret4", -1);
			level.missileCount=prefs[currentProfile].getInt("SpaceShip_ModifierNum", 2);
			
			level.shieldIds[0]=prefs[currentProfile].getInt("SpaceShip_Modifier1", 0);
			level.shieldIds[1]=prefs[currentProfile].getInt("SpaceShip_Modifier2", -1);
			level.shieldIds[2]=prefs[currentProfile].getInt("SpaceShip_Modifier3", -1);
			
			level.shieldMax=prefs[currentProfile].getInt("SpaceShip_SpecialNum", 3);
			level.weaponIds[0]=prefs[currentProfile].getInt("SpaceShip_Special1", 7);
			level.weaponIds[1]=prefs[currentProfile].getInt("SpaceShip_Special2", 0);
			level.weaponIds[2]=prefs[currentProfile].getInt("SpaceShip_Special3", 4);
			level.weaponIds[3]=prefs[currentProfile].getInt("SpaceShip_Special4", -1);
			
			level.slotCount=prefs[currentProfile].getInt("SpaceShip_UpgradeNum", 5);
			level.slotItems[0]=prefs[currentProfile].getInt("SpaceShip_Upgrade1", -1);//  - upgrade 1
			level.slotItems[1]=prefs[currentProfile].getInt("SpaceShip_Upgrade2", -1);//  - upgrade 2
			level.slotItems[2]=prefs[currentProfile].getInt("SpaceShip_Upgrade3", -1);//  - upgrade 3
			level.slotItems[3]=prefs[currentProfile].getInt("SpaceShip_Upgrade4", -1);//  - upgrade 4
			level.slotItems[4]=prefs[currentProfile].getInt("SpaceShip_Upgrade5", -1);//  - upgrade 5
			level.slotItems[5]=prefs[currentProfile].getInt("SpaceShip_Upgrade6", -1);//  - upgrade 6
			level.slotItems[6]=prefs[currentProfile].getInt("SpaceShip_Upgrade7", -1);//  - upgrade 7
			level.slotItems[7]=prefs[currentProfile].getInt("SpaceShip_Upgrade8", -1);//  - upgrade 8
			
			level.bulletCount=prefs[currentProfile].getInt("SpaceShip_ActiveTurret",0);//turret currently in use
			level.shieldHits=prefs[currentProfile].getInt("SpaceShip_ActiveModifier",0);//shield currently in use
			
			// The old value is kept before it is overwritten. chaosSwitched is only ever set to
			// true here and never cleared, so it stays true once any load finds the stored setting
			// differs from the current one.
			boolean newChaosSetting=chaosMode2;
			chaosMode2=prefs[currentProfile].getBoolean("Chaos", false);
			if((newChaosSetting==true && chaosMode2==false) || (newChaosSetting==false && chaosMode2==true))
			{
				chaosSwitched=true;
			}
			Log.i("SC", "Chaos switch is"+Boolean.toString(chaosSwitched));
			if(chaosMode2==true) difficultyScale=5;//chaos mode
			else difficultyScale=3;
			
			// Bounds and length guard: each shop list is a string of one character per entry, '1'
			// for unlocked and '0' otherwise. A stored string shorter than the entry count updates
			// only its prefix and leaves later entries as they were. A non-digit character makes
			// Integer.valueOf throw, and nothing here catches it.
			String messingAbout;
			//Turrets
			messingAbout=prefs[currentProfile].getString("Shop_Turrets", "");
			for(int i=0; i<18 && messingAbout.length()>i; i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1) levelData.turrets[i].unlocked=true;
				else levelData.turrets[i].unlocked=false;
			}

			messingAbout=prefs[currentProfile].getString("Shop_Modifiers", "");
			for(int i=0; i<14 && messingAbout.length()>i; i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1) levelData.modifiers[i].unlocked=true;
				else levelData.modifiers[i].unlocked=false;
			}

			messingAbout=prefs[currentProfile].getString("Shop_Specials", "");
			for(int i=0; i<49 && messingAbout.length()>i; i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1) levelData.specials[i].unlocked=true;
				else levelData.specials[i].unlocked=false;
			}

			messingAbout=prefs[currentProfile].getString("Shop_Upgrades", "");
			for(int i=0; i<52 && messingAbout.length()>i; i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1) levelData.upgrades[i].unlocked=true;
				else levelData.upgrades[i].unlocked=false;
			}

			messingAbout=prefs[currentProfile].getString("Shop_Ships", "");
			for(int i=0; i<6 && messingAbout.length()>i; i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1) levelData.ships[i].unlocked=true;
				else levelData.ships[i].unlocked=false;
			}
			
			for(int i=0; i<12; i++)
			{
				if(codeRedeemed[i]==true) bonusesUnlocked=true;
			}
			
			// These run after the shop strings are parsed, so a bonus flag forces its item
			// unlocked even when the saved string says '0'.
			if(levelData.bonusShipA) levelData.ships[3].unlocked=true;
			if(levelData.bonusModifierA) levelData.modifiers[12].unlocked=true;
			if(levelData.bonusUpgrade) levelData.upgrades[51].unlocked=true;
			if(levelData.bonusModifierB) levelData.modifiers[13].unlocked=true;
			if(levelData.bonusShipB) levelData.ships[5].unlocked=true;
			if(levelData.bonusSpecial) levelData.specials[48].unlocked=true;
			
			// A profile with no saved credits starts with 10000.
			credits=prefs[currentProfile].getLong("LY", 10000);
			
			//highest required level among the completed galaxies
			int highestLevel=0;
			messingAbout=prefs[currentProfile].getString("Galaxy_Status", "");
			// The loop runs over the whole stored string, but only the first 16 characters are
			// applied. Digits other than 0 to 2 leave the galaxy untouched. For example, "2210..."
			// marks galaxies 0 and 1 completed, and highestLevel becomes the larger of their
			// requiredLevel values.
			for(int i=0; i<messingAbout.length(); i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==0 && i<16) progress.galaxies[i].status=0;
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1 && i<16) progress.galaxies[i].status=1;
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==2 && i<16)
				{
					progress.galaxies[i].status=2;
					if(progress.galaxies[i].requiredLevel>highestLevel)
					{
						highestLevel=progress.galaxies[i].requiredLevel;
					}
				}
			}
			
			// This needs highestLevel, so it has to run after Galaxy_Status is parsed. Chaos mode
			// always passes 10 in place of the level earned from galaxies.
			if(chaosMode2==true) levelData.applyUnlocks(10, codeRedeemed);
			else levelData.applyUnlocks(highestLevel, codeRedeemed);	
			
			messingAbout=prefs[currentProfile].getString("Mission_Status", "");
			for(int i=0; i<messingAbout.length(); i++)
			{
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==0 && i<108) progress.missions[i].status=0;
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==1 && i<108) progress.missions[i].status=1;
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==2 && i<108) progress.missions[i].status=2;
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==3 && i<108) progress.missions[i].status=3;
				if(Integer.valueOf(messingAbout.substring(i,i+1)).intValue()==4 && i<108) progress.missions[i].status=4;
			}
			
			String string=prefs[currentProfile].getString("Mission_Highscore", "");
			if(string!="" && string.length()>0)
			{
	            // The limit of 109 pieces keeps extra tokens from splitting any further. A string
	            // with fewer than 108 tokens makes sArray[i] throw ArrayIndexOutOfBounds, and the
	            // catch logs that and moves on, so the remaining highscores keep their current
	            // values.
	            String [] sArray = string.split("\\s+",108+1);//max number of retrievals
				for(int i=0; i<108; i++)
				{
					try
					{
					progress.missions[i].highscore=Integer.parseInt(sArray[i]);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
			frameIndex=prefs[currentProfile].getInt("Survival_Level",0);
			boostLevel=prefs[currentProfile].getInt("Survival_Difficulty",0);
			
			// This is called after every saved field has been applied, so the selection state is
			// built from the loaded data.
			progress.updateSelection(-1, 0);
			progress.updateSelection(-1, 1);
			progress.updateSelection(-1, 2);
		}
}
