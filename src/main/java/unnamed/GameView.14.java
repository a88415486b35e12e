package unnamed;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static int screenState = 1;
	private static boolean soundEnabled=false;
	private float touchY;
	private float touchX;
	public boolean achievementFlags[];
	boolean fullVersion;
	private boolean backToMenu;
	private int frameIndex;
	private int[] buttonIds;
	boolean launched;
	boolean dialogOpen;
	String lastMessage;
	int tickCount;
	float zoom;
	final float baseScale;
	final int baseSize;
	boolean bonusCollected;
	/** [0]: 1 when the mission is completed, [1]: mission index, [2]: light years reached, [3]: galaxies visited, [4]: missions completed **/
	int[] shareStats;
	Progress progress;
	Level level;
	long credits;
	LevelData levelData;
	private float scrollOffset2;
	private boolean backPressed;
	private boolean helpShown;
	public Context context;

	private void handleTouch() {
		if (progress.cancelPressed==false) {
			if (progress.launchPressed) {
				// Each loop below tests the tap against one row of slot buttons; the slot count
				// comes from the current tier, so only that tier's slots can be hit. The break
				// stops at the first slot hit, but later loops still run on the same tap.
				for (int i=0;i<levelData.tiers[level.tierIndex].bulletSlots;i++) {
					if (touchX>progress.galaxyButtonCoords[i][0]&&touchY>progress.galaxyButtonCoords[i][1]&&touchX<progress.galaxyButtonCoords[i][0]+progress.launchwidth&&touchY<progress.galaxyButtonCoords[i][1]+progress.launchwidth) {
						// Opening a list sets cancelPressed, so the next tap goes to the else
						// branch (paging and selecting) instead of opening another slot.
						bonusCollected=true;
						progress.cancelPressed=true;
						// Exactly one hovered* field is set to the slot index and the rest are -1;
						// the else branch uses the first non-negative one to decide which list is
						// open.
						progress.hoveredMission=i;
						progress.hoveredButton=-1;
						progress.hoveredUpgrade=-1;
						progress.hoveredDifficulty=-1;
						progress.hoveredTier=-1;
						progress.hoveredCode=-1;
						// A newly opened list always starts on page 0.
						progress.codeCursor=0;
						if (soundEnabled) SoundManager.playSound(21,1);
						/** Build the first page of the bullet list **/
						for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
						// List rule: the first entry (-1, meaning "none") and the item already in
						// the slot appear only on page 0. They still count toward num, so later
						// items shift by one or two places.
						if (progress.hoveredMission>=0) {
							// num counts every entry, starting at 1 for the "none" entry. Page p
							// shows the entries whose position lies in (6p, 6p+6].
							int w=0,num=1;
							if (progress.codeCursor==0) {
								progress.codeDigits[0]=-1; w++;
							}
							// The slot's current item is listed and counted only when the slot
							// holds one (id >= 0).
							if (level.bulletIds[progress.hoveredMission]>=0) {
								if (progress.codeCursor==0) {
									progress.codeDigits[w]=level.bulletIds[progress.hoveredMission]; w++;
								}
								num++;
							}
							for (int j=0;j<18;j++) if (levelData.bullets[j].available) {
								boolean available=true;
								// An item already equipped in any slot of this kind is left out,
								// so one item cannot fill two slots.
								for (int k=0;k<level.shots;k++) if (level.bulletIds[k]==j) available=false;
								// An item is also left out once the item named by its upgradeId is
								// unlocked.
								if (levelData.bullets[j].upgradeId>=0&&levelData.bullets[levelData.bullets[j].upgradeId].unlocked) available=false;
								if (available) {
									num++;
									if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
										progress.codeDigits[w]=j; w++;
									}
								}
							}
							// This gives the page count, rounded up. For example, num=13 gives
							// (13-1)/6+1 = 3 pages, and num=6 gives 1 page.
							progress.currentTier=(num-1)/6+1;
							// No row is highlighted right after a list is built.
							progress.hoveredGalaxy=-1;
						}
						break;
					}
				}
				for (int i=0;i<levelData.tiers[level.tierIndex].shieldSlots;i++) {
					if (touchX>progress.tierCoords[i][0]&&touchY>progress.tierCoords[i][1]&&touchX<progress.tierCoords[i][0]+progress.launchwidth&&touchY<progress.tierCoords[i][1]+progress.launchwidth) {
						bonusCollected=true;
						progress.cancelPressed=true;
						progress.hoveredMission=-1;
						progress.hoveredButton=i;
						progress.hoveredUpgrade=-1;
						progress.hoveredDifficulty=-1;
						progress.hoveredTier=-1;
						progress.hoveredCode=-1;
						progress.codeCursor=0;
						if (soundEnabled) SoundManager.playSound(21,1);
						/** Build the first page of the shield list **/
						for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
						if (progress.hoveredButton>=0) {
							int w=0,num=1;
							if (progress.codeCursor==0) {
								progress.codeDigits[0]=-1; w++;
							}
							if (level.shieldIds[progress.hoveredButton]>=0) {
								if (progress.codeCursor==0) {
									progress.codeDigits[w]=level.shieldIds[progress.hoveredButton]; w++;
								}
								num++;
							}
							for (int j=0;j<14;j++) if (levelData.shields[j].available) {
								boolean available=true;
								for (int k=0;k<level.missileCount;k++) if (level.shieldIds[k]==j) available=false;
								if (levelData.shields[j].upgradeId>=0&&levelData.shields[levelData.shields[j].upgradeId].unlocked) available=false;
								if (available) {
									num++;
									if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
										progress.codeDigits[w]=j; w++;
									}
								}
							}
							progress.currentTier=(num-1)/6+1;
							progress.hoveredGalaxy=-1;
						}
						break;
					}
				}
				for (int i=0;i<levelData.tiers[level.tierIndex].weaponSlots;i++) {
					if (touchX>progress.secondRowCoords[i][0]&&touchY>progress.secondRowCoords[i][1]&&touchX<progress.secondRowCoords[i][0]+progress.launchwidth&&touchY<progress.secondRowCoords[i][1]+progress.launchwidth) {
						bonusCollected=true;
						progress.cancelPressed=true;
						progress.hoveredMission=-1;
						progress.hoveredButton=-1;
						progress.hoveredUpgrade=i;
						progress.hoveredDifficulty=-1;
						progress.hoveredTier=-1;
						progress.hoveredCode=-1;
						progress.codeCursor=0;
						if (soundEnabled) SoundManager.playSound(21,1);
						/** Build the first page of the weapon list **/
						for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
						if (progress.hoveredUpgrade>=0) {
							int w=0,num=1;
							if (progress.codeCursor==0) {
								progress.codeDigits[0]=-1; w++;
							}
							if (level.weaponIds[progress.hoveredUpgrade]>=0) {
								if (progress.codeCursor==0) {
									progress.codeDigits[w]=level.weaponIds[progress.hoveredUpgrade]; w++;
								}
								num++;
							}
							for (int j=0;j<49;j++) if (levelData.weapons[j].available) {
								boolean available=true;
								for (int k=0;k<level.weaponLevels;k++) if (level.weaponIds[k]==j) available=false;
								if (levelData.weapons[j].upgradeId>=0&&levelData.weapons[levelData.weapons[j].upgradeId].unlocked) available=false;
								if (available) {
									num++;
									if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
										progress.codeDigits[w]=j; w++;
									}
								}
							}
							progress.currentTier=(num-1)/6+1;
							progress.hoveredGalaxy=-1;
						}
						break;
					}
				}
				for (int i=0;i<levelData.tiers[level.tierIndex].itemSlots;i++) {
					if (touchX>progress.upgradeGridCoords[i][0]&&touchY>progress.upgradeGridCoords[i][1]&&touchX<progress.upgradeGridCoords[i][0]+progress.launchwidth&&touchY<progress.upgradeGridCoords[i][1]+progress.launchwidth) {
						bonusCollected=true;
						progress.cancelPressed=true;
						progress.hoveredMission=-1;
						progress.hoveredButton=-1;
						progress.hoveredUpgrade=-1;
						progress.hoveredDifficulty=i;
						progress.hoveredTier=-1;
						progress.hoveredCode=-1;
						progress.codeCursor=0;
						if (soundEnabled) SoundManager.playSound(21,1);
						/** Build the first page of the item list **/
						for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
						if (progress.hoveredDifficulty>=0) {
							int w=0,num=1;
							if (progress.codeCursor==0) {
								progress.codeDigits[0]=-1; w++;
							}
							if (level.slotItems[progress.hoveredDifficulty]>=0) {
								if (progress.codeCursor==0) {
									progress.codeDigits[w]=level.slotItems[progress.hoveredDifficulty]; w++;
								}
								num++;
							}
							for (int j=0;j<52;j++) if (levelData.items[j].available) {
								boolean available=true;
								for (int k=0;k<level.slotCount;k++) if (level.slotItems[k]==j) available=false;
								if (levelData.items[j].upgradeId>=0&&levelData.items[levelData.items[j].upgradeId].unlocked) available=false;
								if (available) {
									num++;
									if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
										progress.codeDigits[w]=j; w++;
									}
								}
							}
							progress.currentTier=(num-1)/6+1;
							progress.hoveredGalaxy=-1;
						}
						break;
					}
				}
				for (int i=0;i<6;i++) {
					if (touchX>progress.titleBounds[0]&&touchY>progress.titleBounds[1]&&touchX<progress.titleBounds[0]+progress.launchwidth&&touchY<progress.titleBounds[1]+progress.launchwidth) {
						bonusCollected=true;
						progress.cancelPressed=true;
						progress.hoveredMission=-1;
						progress.hoveredButton=-1;
						progress.hoveredUpgrade=-1;
						progress.hoveredDifficulty=-1;
						progress.hoveredCode=-1;
						progress.hoveredTier=i;
						progress.codeCursor=0;
						if (soundEnabled) SoundManager.playSound(21,1);
						/** Build the first page of the tier list, current tier first **/
						for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
						if (progress.hoveredTier>=0) {
							// The tier list has no "none" entry. Its first entry is the current
							// tier, if there is one, and num starts at 0 when there is none.
							int w=0,num=0;
							if (level.tierIndex>=0) {
								num=1;
								if (progress.codeCursor==0) {
									progress.codeDigits[0]=level.tierIndex; w++;
								}
							}
							for (int j=0;j<6;j++) if (j!=level.tierIndex) {
								// Tiers that are locked are listed too, so their lock message or
								// price can be shown. Selecting one is refused further down.
								if (levelData.tiers[j].available||levelData.tiers[j].locked) {
									num++;
									if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) if (j!=level.tierIndex) {
										progress.codeDigits[w]=j; w++;
									}
								}
							}
							progress.currentTier=(num-1)/6+1;
							progress.hoveredGalaxy=-1;
						}
						break;
					}
				}
				for (int i=0;i<3;i++) {
					if (touchX>progress.menuButtonSize[0]&&touchY>progress.menuButtonSize[1]&&touchX<progress.menuButtonSize[0]+progress.launchwidth&&touchY<progress.menuButtonSize[1]+progress.launchwidth) {
						bonusCollected=true;
						progress.cancelPressed=true;
						progress.hoveredMission=-1;
						progress.hoveredButton=-1;
						progress.hoveredUpgrade=-1;
						progress.hoveredDifficulty=-1;
						progress.hoveredCode=i;
						progress.hoveredTier=-1;
						progress.codeCursor=0;
						if (soundEnabled) SoundManager.playSound(21,1);
						/** Build the first page of the code list **/
						for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
						if (progress.hoveredCode>=0) {
							int w=0;
							if (progress.codeCursor==0) {
								progress.codeDigits[0]=-1; w++;
							}
							int num=1;
							// Codes are not filtered by what is equipped. There is only the "none"
							// entry plus each available code.
							for (int j=0;j<3;j++) if (levelData.codes[j].available) {
								num++;
								if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
									progress.codeDigits[w]=j; w++;
								}
							}
							progress.currentTier=(num-1)/6+1;
							progress.hoveredGalaxy=-1;
						}
						break;
					}
				}
			}
		} else {
			// scrollOffset2 is reset on every tap while a list is open.
			scrollOffset2=0;
			/** Menu is open: handle paging and selecting **/
			if (progress.currentTier>1) {
				boolean hasMoved=false;
				// The up arrow works only above page 0. The down arrow works only below the last
				// page, which is currentTier-1. The clamps keep codeCursor in 0..currentTier-1,
				// and the sound plays only when the page really changed.
				if (progress.codeCursor>0&&touchX>progress.upArrowBounds[0]&&touchY>progress.upArrowBounds[1]&&touchX<progress.upArrowBounds[0]+progress.upArrowBounds[2]&&touchY<progress.upArrowBounds[1]+progress.upArrowBounds[3]) {
					progress.codeCursor--;
					if (progress.codeCursor<0) progress.codeCursor=0;
					else if (soundEnabled) SoundManager.playSound(23,1);
					hasMoved=true;
				}
				if (progress.codeCursor<progress.currentTier-1&&touchX>progress.downArrowBounds[0]&&touchY>progress.downArrowBounds[1]&&touchX<progress.downArrowBounds[0]+progress.downArrowBounds[2]&&touchY<progress.downArrowBounds[1]+progress.downArrowBounds[3]) {
					progress.codeCursor++;
					if (progress.codeCursor>=progress.currentTier) progress.codeCursor=progress.currentTier-1;
					else if (soundEnabled) SoundManager.playSound(23,1);
					hasMoved=true;
				}
				// The whole visible page is rebuilt with the same counting rules as when the list
				// was opened, so the page contents and the page count stay consistent.
				if (hasMoved==true) {
					for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
					// num stays 0 if no list is open. In that case currentTier becomes (0-1)/6+1 =
					// 1, because integer division truncates toward zero.
					int num=0;
					if (progress.hoveredMission>=0) {
						/** Rebuild the bullet list for the current page **/
						int w=0;
						if (progress.codeCursor==0) {
							progress.codeDigits[0]=-1; w++;
						}
						num=1;
						if (level.bulletIds[progress.hoveredMission]>=0) {
							if (progress.codeCursor==0) {
								progress.codeDigits[w]=level.bulletIds[progress.hoveredMission]; w++;
							}
							num++;
						}
						for (int j=0;j<18;j++) if (levelData.bullets[j].available) {
							boolean available=true;
							for (int k=0;k<level.shots;k++) if (level.bulletIds[k]==j) available=false;
							if (levelData.bullets[j].upgradeId>=0&&levelData.bullets[levelData.bullets[j].upgradeId].unlocked) available=false;
							if (available) {
								num++;
								if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
									progress.codeDigits[w]=j; w++;
								}
							}
						}
					} else if (progress.hoveredButton>=0) {
						/** Rebuild the shield list for the current page **/
						int w=0;
						if (progress.codeCursor==0) {
							progress.codeDigits[0]=-1; w++;
						}
						num=1;
						if (level.shieldIds[progress.hoveredButton]>=0) {
							if (progress.codeCursor==0) {
								progress.codeDigits[w]=level.shieldIds[progress.hoveredButton]; w++;
							}
							num++;
						}
						for (int j=0;j<14;j++) if (levelData.shields[j].available) {
							boolean available=true;
							for (int k=0;k<level.missileCount;k++) if (level.shieldIds[k]==j) available=false;
							if (levelData.shields[j].upgradeId>=0&&levelData.shields[levelData.shields[j].upgradeId].unlocked) available=false;
							if (available) {
								num++;
								if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
									progress.codeDigits[w]=j; w++;
								}
							}
						}
					} else if (progress.hoveredUpgrade>=0) {
						/** Rebuild the weapon list for the current page **/
						int w=0;
						if (progress.codeCursor==0) {
							progress.codeDigits[0]=-1; w++;
						}
						num=1;
						if (level.weaponIds[progress.hoveredUpgrade]>=0) {
							if (progress.codeCursor==0) {
								progress.codeDigits[w]=level.weaponIds[progress.hoveredUpgrade]; w++;
							}
							num++;
						}
						for (int j=0;j<49;j++) if (levelData.weapons[j].available) {
							boolean available=true;
							for (int k=0;k<level.weaponLevels;k++) if (level.weaponIds[k]==j) available=false;
							if (levelData.weapons[j].upgradeId>=0&&levelData.weapons[levelData.weapons[j].upgradeId].unlocked) available=false;
							if (available) {
								num++;
								if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
									progress.codeDigits[w]=j; w++;
								}
							}
						}
					} else if (progress.hoveredDifficulty>=0) {
						/** Rebuild the item list for the current page **/
						int w=0;
						if (progress.codeCursor==0) {
							progress.codeDigits[0]=-1; w++;
						}
						num=1;
						if (level.slotItems[progress.hoveredDifficulty]>=0) {
							if (progress.codeCursor==0) {
								progress.codeDigits[w]=level.slotItems[progress.hoveredDifficulty]; w++;
							}
							num++;
						}
						for (int j=0;j<52;j++) if (levelData.items[j].available) {
							boolean available=true;
							for (int k=0;k<level.slotCount;k++) if (level.slotItems[k]==j) available=false;
							if (levelData.items[j].upgradeId>=0&&levelData.items[levelData.items[j].upgradeId].unlocked) available=false;
							if (available) {
								num++;
								if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
									progress.codeDigits[w]=j; w++;
								}
							}
						}
					} else if (progress.hoveredTier>=0) {
						/** Rebuild the tier list for the current page **/
						int w=0;
						if (progress.codeCursor==0) {
							progress.codeDigits[0]=level.tierIndex; w++;
						}
						num=1;
						for (int j=0;j<6;j++) if (j!=level.tierIndex) {
							if (levelData.tiers[j].available||levelData.tiers[j].locked) {
								num++;
								if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
									progress.codeDigits[w]=j; w++;
								}
							}
						}
					} else if (progress.hoveredCode>=0) {
						/** Rebuild the code list for the current page **/
						int w=0;
						for (int j=0;j<3;j++) if (levelData.codes[j].available) {
							num++;
							if (num>progress.codeCursor*6&&num<=progress.codeCursor*6+6) {
								progress.codeDigits[w]=j; w++;
							}
						}
					}
					progress.hoveredGalaxy=-1;
					progress.currentTier=(num-1)/6+1;
				}
			}
			// A selection needs both a highlighted row (hoveredGalaxy) and a tap inside that same
			// row whose entry is filled. Row i spans difficultyBounds[2] pixels vertically,
			// starting at difficultyBounds[1], and is 400 pixels wide.
			if (progress.hoveredGalaxy>=0) {
				/** Handle a tap on the highlighted row **/
				for (int i=0;i<6;i++) {
					if (touchX>progress.difficultyBounds[0]&&touchY>progress.difficultyBounds[1]+progress.difficultyBounds[2]*i&&touchX<progress.difficultyBounds[0]+400&&touchY<progress.difficultyBounds[1]+(i+1)*progress.difficultyBounds[2]&&progress.hoveredGalaxy==i&&progress.codeDigits[i]>-2) {
						if (progress.hoveredMission>=0) {
							// The checks run in this order: a lock message first (shown as a
							// dialog on screen state 91), then the premium gate (screen state 7),
							// and only after those is the item equipped. An unlocked item, or one
							// with an empty message, skips the dialog. Each gate exits without
							// changing the slot.
							if (progress.codeDigits[i]>=0&&levelData.bullets[progress.codeDigits[i]].unlocked==false&&levelData.bullets[progress.codeDigits[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundManager.playSound(21,1);
								lastMessage=levelData.bullets[progress.codeDigits[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							// Premium items cannot be equipped unless fullVersion is set.
							if (progress.codeDigits[i]>=0&&levelData.bullets[progress.codeDigits[i]].premium&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundManager.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							// Equipping an item first empties every slot holding the item it
							// replaces (replacesId), so the old and new versions are never
							// equipped together. For entry -1 this step is skipped and the slot is
							// simply cleared.
							for (int j=0;j<level.shots;j++) if (level.bulletIds[j]>=0&&progress.codeDigits[i]>=0&&level.bulletIds[j]==levelData.bullets[progress.codeDigits[i]].replacesId) level.bulletIds[j]=-1;
							level.bulletIds[progress.hoveredMission]=progress.codeDigits[i];
							if (progress.codeDigits[i]>=0) {
								// The first selection of a locked item unlocks it and deducts its
								// price from credits. credits is not checked against the price
								// here.
								if (levelData.bullets[progress.codeDigits[i]].unlocked==false) {
									/** Unlock item **/
									if (soundEnabled) SoundManager.playSound(2,1);
									levelData.bullets[progress.codeDigits[i]].unlocked=true;
									credits-=levelData.bullets[progress.codeDigits[i]].price;
								} else if (soundEnabled) SoundManager.playSound(18,1);
							}
							progress.hoveredMission=-1;
							progress.cancelPressed=false;
							progress.hoveredGalaxy=-1;
							// After a change, the open list is closed and refreshState()
							// recomputes derived state.
							refreshState();
							break;
						} else if (progress.hoveredButton>=0) {
							if (progress.codeDigits[i]>=0&&levelData.shields[progress.codeDigits[i]].unlocked==false&&levelData.shields[progress.codeDigits[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundManager.playSound(21,1);
								lastMessage=levelData.shields[progress.codeDigits[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.codeDigits[i]>=0&&levelData.shields[progress.codeDigits[i]].premium&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundManager.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							for (int j=0;j<level.missileCount;j++) if (level.shieldIds[j]>=0&&progress.codeDigits[i]>=0&&level.shieldIds[j]==levelData.shields[progress.codeDigits[i]].replacesId) level.shieldIds[j]=-1;
							level.shieldIds[progress.hoveredButton]=progress.codeDigits[i];
							if (progress.codeDigits[i]>=0) {
								if (levelData.shields[progress.codeDigits[i]].unlocked==false) {
									/** Unlock item **/
									if (soundEnabled) SoundManager.playSound(2,1);
									levelData.shields[progress.codeDigits[i]].unlocked=true;
									credits-=levelData.shields[progress.codeDigits[i]].price;
								} else if (soundEnabled) SoundManager.playSound(18,1);
							}
							progress.hoveredButton=-1;
							progress.cancelPressed=false;
							progress.hoveredGalaxy=-1;
							refreshState();
							break;
						} else if (progress.hoveredUpgrade>=0) {
							if (progress.codeDigits[i]>=0&&levelData.weapons[progress.codeDigits[i]].unlocked==false&&levelData.weapons[progress.codeDigits[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundManager.playSound(21,1);
								lastMessage=levelData.weapons[progress.codeDigits[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.codeDigits[i]>=0&&levelData.weapons[progress.codeDigits[i]].premium&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundManager.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							for (int j=0;j<level.weaponLevels;j++) if (level.weaponIds[j]>=0&&progress.codeDigits[i]>=0&&level.weaponIds[j]==levelData.weapons[progress.codeDigits[i]].replacesId) level.weaponIds[j]=-1;
							level.weaponIds[progress.hoveredUpgrade]=progress.codeDigits[i];
							if (progress.codeDigits[i]>=0) {
								if (levelData.weapons[progress.codeDigits[i]].unlocked==false) {
									/** Unlock item **/
									if (soundEnabled) SoundManager.playSound(2,1);
									levelData.weapons[progress.codeDigits[i]].unlocked=true;
									credits-=levelData.weapons[progress.codeDigits[i]].price;
								} else if (soundEnabled) SoundManager.playSound(18,1);
							}
							progress.hoveredUpgrade=-1;
							progress.cancelPressed=false;
							progress.hoveredGalaxy=-1;
							refreshState();
							break;
						} else if (progress.hoveredDifficulty>=0) {
							if (progress.codeDigits[i]>=0&&levelData.items[progress.codeDigits[i]].unlocked==false&&levelData.items[progress.codeDigits[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundManager.playSound(21,1);
								lastMessage=levelData.items[progress.codeDigits[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.codeDigits[i]>=0&&levelData.items[progress.codeDigits[i]].premium&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundManager.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							for (int j=0;j<level.slotCount;j++) if (level.slotItems[j]>=0&&progress.codeDigits[i]>=0&&level.slotItems[j]==levelData.items[progress.codeDigits[i]].replacesId) level.slotItems[j]=-1;
							level.slotItems[progress.hoveredDifficulty]=progress.codeDigits[i];
							if (progress.codeDigits[i]>=0) {
								if (levelData.items[progress.codeDigits[i]].unlocked==false) {
									/** Unlock item **/
									if (soundEnabled) SoundManager.playSound(2,1);
									levelData.items[progress.codeDigits[i]].unlocked=true;
									credits-=levelData.items[progress.codeDigits[i]].price;
								} else if (soundEnabled) SoundManager.playSound(18,1);
							}
							progress.hoveredDifficulty=-1;
							progress.cancelPressed=false;
							progress.hoveredGalaxy=-1;
							refreshState();
							break;
						} else if (progress.hoveredTier>=0) {
							if (progress.codeDigits[i]>=0&&levelData.tiers[progress.codeDigits[i]].unlocked==false&&levelData.tiers[progress.codeDigits[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundManager.playSound(21,1);
								lastMessage=levelData.tiers[progress.codeDigits[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							if (progress.codeDigits[i]>=0&&levelData.tiers[progress.codeDigits[i]].premium&&fullVersion==false) {
								/** Premium item in the free version **/
								if (soundEnabled) SoundManager.playSound(21,1);
								progress.rateButtonState=9;
								screenState=7;
								break;
							}
							/** Tier locked? reject this request **/
							if (progress.codeDigits[i]>=0&&levelData.tiers[progress.codeDigits[i]].available==false&&levelData.tiers[progress.codeDigits[i]].locked) break;
							level.tierIndex=progress.codeDigits[i];
							// helpShown is set on any accepted tier change.
							helpShown=true;
							if (progress.codeDigits[i]>=0) {
								if (levelData.tiers[progress.codeDigits[i]].unlocked==false) {
									/** Unlock item **/
									if (soundEnabled) SoundManager.playSound(2,1);
									levelData.tiers[progress.codeDigits[i]].unlocked=true;
									credits-=levelData.tiers[progress.codeDigits[i]].price;
								} else if (soundEnabled) SoundManager.playSound(18,1);
							}
							progress.hoveredDifficulty=-1;
							progress.cancelPressed=false;
							progress.hoveredGalaxy=-1;
							refreshState();
							break;
						} else if (progress.hoveredCode>=0) {
							if (progress.codeDigits[i]>=0&&levelData.codes[progress.codeDigits[i]].unlocked==false&&levelData.codes[progress.codeDigits[i]].lockMessage.toString().equals("")==false) {
								if (soundEnabled) SoundManager.playSound(21,1);
								lastMessage=levelData.codes[progress.codeDigits[i]].lockMessage.toString();
								dialogOpen=true;
								screenState=91;
								break;
							}
							// Choosing a code only closes the list. Nothing is equipped or
							// charged.
							progress.hoveredDifficulty=-1;
							progress.cancelPressed=false;
							progress.hoveredGalaxy=-1;
							break;
						}
					}
				}
				// A tap that did not select anything still clears the highlight.
				progress.hoveredGalaxy=-1;
			}
		}
		// These one-shot flags are cleared on every tap, whatever path the tap took.
		progress.launchPressed=false;
		bonusCollected=false;
		// The close box does two jobs. If a list is open it closes that list. Otherwise, outside
		// the backToMenu mode, it opens the confirm dialog on screen state 8 and returns at once,
		// so the survival buttons below are not checked on this tap.
		if (touchX>progress.closeBounds[0]&&touchY>progress.closeBounds[1]&&touchX<progress.closeBounds[0]+progress.closeBounds[2]&&touchY<progress.closeBounds[1]+progress.closeBounds[3]) {
			progress.closeArmed=false;
			if (progress.cancelPressed) {
				/** Close selection... **/
				for (int j=0;j<6;j++) progress.codeDigits[j]=-2;
				progress.cancelPressed=false;
				progress.hoveredMission=-1;
				progress.hoveredButton=-1;
				progress.hoveredUpgrade=-1;
				progress.hoveredDifficulty=-1;
				progress.hoveredTier=-1;
				progress.hoveredCode=-1;
				progress.codeCursor=0;
				if (soundEnabled) SoundManager.playSound(22,1);
			} else if (backToMenu==false) {
				progress.pendingAction=-1;
				progress.confirmOpen=true;
				progress.dialogOpen=false;
				progress.resetOpen=false;
				progress.codeEntered=false;
				backPressed=true;
				if (soundEnabled) SoundManager.playSound(25,1);
				screenState=8; return;
			}
		}

		// The survival buttons respond only in backToMenu mode with no list open. Each also needs
		// its pressed flag from an earlier touch-down, so a release alone does nothing.
		if (backToMenu&&progress.cancelPressed==false) {
			if (progress.survivalStartPressed&&touchX>progress.survivalStartBounds[0]&&touchY>progress.survivalStartBounds[1]&&touchX<progress.survivalStartBounds[0]+progress.survivalStartBounds[2]&&touchY<progress.survivalStartBounds[1]+progress.survivalStartBounds[3]) {
				// The action chosen is taken from buttonIds at the current frameIndex before the
				// level is reset.
				progress.pendingAction=buttonIds[frameIndex];
				resetLevel();
				progress.survivalStartPressed=false;
			}
			if (progress.survivalExitPressed&&touchX>progress.survivalExitBounds[0]&&touchY>progress.survivalExitBounds[1]&&touchX<progress.survivalExitBounds[0]+progress.survivalExitBounds[2]&&touchY<progress.survivalExitBounds[1]+progress.survivalExitBounds[3]) {
				backToMenu=false;
				if (soundEnabled) SoundManager.playSound(25,1);
				screenState=1;
				progress.survivalExitPressed=false;
			}
		}
	}

	/**
	 * Opens or resumes the active Facebook session, prompting the user to log in if needed. The
	 * result arrives through SessionStatusCallback. Any exception is swallowed, so a failure
	 * leaves no session and no error is shown.
	 */
	private void openFacebookSession() {
		try {
			Session.openActiveSession((Activity) context, true, new SessionStatusCallback(this));
		} catch (Exception e) { }
	}

	/**
	 * Builds the share text from shareStats and shows the Facebook feed dialog. shareStats[1] must
	 * be a valid index into progress.missions.
	 */
	static void publishFeedDialog(GameView gameView) {
		String name;
		String caption;
		String description;
		// The two branches differ only in the headline: "completed" when shareStats[0] is 1, and
		// "in progress" for any other value.
		if (gameView.shareStats[0]==1) {
			name="Mission "+gameView.progress.missions[gameView.shareStats[1]].name+" completed.";
			caption="Reached "+Integer.toString(gameView.shareStats[2])+" Light Years (LY) during the mission.";
			description="Visited "+Integer.toString(gameView.shareStats[3])+" Galaxies and completed "+Integer.toString(gameView.shareStats[4])
					+" missions. Can you beat this?";
		} else {
			name="Mission "+gameView.progress.missions[gameView.shareStats[1]].name+" in progress.";
			caption="Reached "+Integer.toString(gameView.shareStats[2])+" Light Years (LY) during the mission.";
			description="Visited "+Integer.toString(gameView.shareStats[3])+" Galaxies and completed "+Integer.toString(gameView.shareStats[4])
					+" missions. Can you beat this?";
		}
		Bundle params=new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", "https://play.google.com/store/apps/details?id=com.example.game");
		params.putString("picture", "http://images.example/market_icon.png");
		Log.i("Facebook", "----- Opening Web Dialog...");
		// This uses whatever session is currently active. The result goes to
		// FeedDialogCompleteListener.
		new WebDialog.FeedDialogBuilder((Activity) gameView.context, Session.getActiveSession(),
				params).setOnCompleteListener(new FeedDialogCompleteListener(gameView)).build().show();
	}
}
