package unnamed;
import android.opengl.GLSurfaceView;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static boolean soundEnabled = false;							//Should sound playing be attempted
	
	AnimationData levelData;												//Keeps track of info with menu items, unlockables,
																			//			alternate galaxies, and difficulty
	int frameCount;
	
	long credits;															//Total amount of credits saved				
	long startTime;

	private float touchY;													//Keeps track of where the screen was touched
	private float touchX;
	boolean fullVersion;													//Whether it's the full game, or trial version
	public boolean[] achievementFlags;

	MenuSystem progress;
	private float scrollOffset2;											//Used for scrolling the code menu up/down
	ShipConfig level;														//Selections of the active level
	private boolean backToMenu;												//Whether the survival start/exit buttons are active
	
	/**
	 * Hit-tests the last touch against whichever panel is open. With cancelPressed set, the six
	 * list rows are tested; otherwise the galaxy, mission, upgrade and tier buttons are tested in
	 * that order, then the title and menu buttons, each as an 80 by 80 square. Testing stops at
	 * the first hit.
	 */
	private void onTap() {
		if (progress.cancelPressed) {											//If on the Difficulty selection panel,
			for (int i = 0; i < 6; i++) {
				// Row i spans difficultyBounds[2] in height: with difficultyBounds[1] at 100 and
				// difficultyBounds[2] at 60, row 2 covers y 220 to 280. The edges use strict
				// comparisons, so a touch exactly on a border hits no row.
				if (touchX > progress.difficultyBounds[0] && touchY > progress.difficultyBounds[1]+progress.difficultyBounds[2]*i && 
						touchX < progress.difficultyBounds[0]+400 && touchY < progress.difficultyBounds[1]+progress.difficultyBounds[2]*(i+1)) {
					// Slots at -2 are empty and are ignored; -1 is the close slot, which is always
					// selectable.
					if (progress.codeDigits[i] > -2) {							//If the slot isn't empty,
						if (progress.hoveredMission >= 0) {								//If on the galaxy selection panel,
							if (progress.codeDigits[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (!levelData.galaxies[progress.codeDigits[i]].unlocked && !levelData.galaxies[progress.codeDigits[i]].description.toString().equals("")) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.galaxies[progress.codeDigits[i]].completed && !fullVersion) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.galaxies[progress.codeDigits[i]].unlocked) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.galaxies[progress.codeDigits[i]].prerequisite < 0) {
								if (levelData.galaxies[progress.codeDigits[i]].unlockTime <= credits) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							} else if (levelData.galaxies[progress.codeDigits[i]].prerequisite >= 0) {
								if (levelData.galaxies[progress.codeDigits[i]].unlockTime <= credits && 
										levelData.galaxies[levelData.galaxies[progress.codeDigits[i]].prerequisite].unlocked) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							}
						}
						// These panel checks are separate ifs, not else-ifs, so if more than one
						// hovered index is set, each matching panel runs its own checks on the
						// same slot index.
						if (progress.hoveredButton >= 0) {								//If on the mission selection panel,
							if (progress.codeDigits[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (!levelData.missions[progress.codeDigits[i]].unlocked && !levelData.missions[progress.codeDigits[i]].description.toString().equals("")) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.missions[progress.codeDigits[i]].completed && !fullVersion) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.missions[progress.codeDigits[i]].unlocked) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.missions[progress.codeDigits[i]].prerequisite < 0) {
								if (levelData.missions[progress.codeDigits[i]].unlockTime <= credits) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							} else if (levelData.missions[progress.codeDigits[i]].prerequisite >= 0) {
								if (levelData.missions[progress.codeDigits[i]].unlockTime <= credits && 
										levelData.missions[levelData.missions[progress.codeDigits[i]].prerequisite].unlocked) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							}
						}
						if (progress.hoveredUpgrade >= 0) {								//If on the Weapon selection panel,
							if (progress.codeDigits[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (!levelData.upgrades[progress.codeDigits[i]].unlocked && !levelData.upgrades[progress.codeDigits[i]].description.toString().equals("")) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.upgrades[progress.codeDigits[i]].completed && !fullVersion) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.upgrades[progress.codeDigits[i]].unlocked) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.upgrades[progress.codeDigits[i]].prerequisite < 0) {
								if (levelData.upgrades[progress.codeDigits[i]].unlockTime <= credits) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							} else if (levelData.upgrades[progress.codeDigits[i]].prerequisite >= 0) {
								if (levelData.upgrades[progress.codeDigits[i]].unlockTime <= credits && 
										levelData.upgrades[levelData.upgrades[progress.codeDigits[i]].prerequisite].unlocked) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							}
						}
						if (progress.hoveredDifficulty >= 0) {							//If on the Upgrade selection panel,
							if (progress.codeDigits[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (!levelData.difficulties[progress.codeDigits[i]].unlocked && !levelData.difficulties[progress.codeDigits[i]].description.toString().equals("")) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.difficulties[progress.codeDigits[i]].completed && !fullVersion) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.difficulties[progress.codeDigits[i]].unlocked) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.difficulties[progress.codeDigits[i]].prerequisite < 0) {
								if (levelData.difficulties[progress.codeDigits[i]].unlockTime <= credits) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							} else if (levelData.difficulties[progress.codeDigits[i]].prerequisite >= 0) {
								if (levelData.difficulties[progress.codeDigits[i]].unlockTime <= credits && 
										levelData.difficulties[levelData.difficulties[progress.codeDigits[i]].prerequisite].unlocked) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							}
						}
						if (progress.hoveredTier >= 0) {								//If on the Tier selection panel,
							if (progress.codeDigits[i] == -1) {						//If close button was pressed,
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (!levelData.ships[progress.codeDigits[i]].unlocked && !levelData.ships[progress.codeDigits[i]].description.toString().equals("")) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.ships[progress.codeDigits[i]].completed && !fullVersion) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.ships[progress.codeDigits[i]].unlocked) {
								if (soundEnabled) SoundManager.playSound(1, 1.0F);
								progress.hoveredGalaxy = i;
							} else if (levelData.ships[progress.codeDigits[i]].prerequisite < 0) {
								if (levelData.ships[progress.codeDigits[i]].unlockTime <= credits) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							} else if (levelData.ships[progress.codeDigits[i]].prerequisite >= 0) {
								if (levelData.ships[progress.codeDigits[i]].unlockTime <= credits && 
										levelData.ships[levelData.ships[progress.codeDigits[i]].prerequisite].unlocked) {
									if (soundEnabled) SoundManager.playSound(1, 1.0F);
									progress.hoveredGalaxy = i;
								}
							}
						}
						// Code slots need no unlock checks, so any non-empty slot is selectable.
						if (progress.hoveredCode >= 0) {								//If on the Code selection panel,
							if (soundEnabled) SoundManager.playSound(1, 1.0F);
							progress.hoveredGalaxy = i;
						}
					}
					// The loop stops at the first row hit, even when that slot was empty or failed
					// its checks.
					break;
				}
			}
			
		} else {
			// launchPressed is both the guard and the result, so once one group gets a hit the
			// later groups are skipped.
			if (!progress.launchPressed)
				for (int i = 0; i < levelData.ships[level.level].galaxyCount; i++) {			//If not on the Difficulty selection panel,
					//Separated out these if tests for clarity;
					if ((touchX > progress.galaxyButtonCoords[i][0]) && (touchY > progress.galaxyButtonCoords[i][1])) 
					if ((touchX < (progress.galaxyButtonCoords[i][0]+80)) && (touchY < (progress.galaxyButtonCoords[i][1]+80)))
					//For every Galaxy button....
					{												//If inside the galaxy button's bounds,...
						if (soundEnabled) SoundManager.playSound(1, 1.0F);
						progress.launchPressed = true;
						break;
					}
				}
			if (!progress.launchPressed) for (int i = 0; i < levelData.ships[level.level].missionCount; i++) {			//If not a Menu button,
				if ((touchX > progress.tierCoords[i][0]) && (touchY > progress.tierCoords[i][1])) 
				if ((touchX < (progress.tierCoords[i][0]+80)) && (touchY < (progress.tierCoords[i][1]+80))) {							//If inside the button's bounds,...
					if (soundEnabled) SoundManager.playSound(1, 1.0F);
					progress.launchPressed = true;
					break;
				}
			}
			if (!progress.launchPressed) for (int i = 0; i < levelData.ships[level.level].upgradeCount; i++) {			//If not a Menu button,
				if ((touchX > progress.secondRowCoords[i][0]) && (touchY > progress.secondRowCoords[i][1])) 
				if ((touchX < (progress.secondRowCoords[i][0]+80)) && (touchY < (progress.secondRowCoords[i][1]+80))) {							//If inside the button's bounds,...
					if (soundEnabled) SoundManager.playSound(1, 1.0F);
					progress.launchPressed = true;
					break;
				}
			}
			if (!progress.launchPressed) for (int i = 0; i < levelData.ships[level.level].tierCount; i++) {			//If not a Menu button,
				if ((touchX > progress.upgradeGridCoords[i][0]) && (touchY > progress.upgradeGridCoords[i][1])) 
				if ((touchX < (progress.upgradeGridCoords[i][0]+80)) && (touchY < (progress.upgradeGridCoords[i][1]+80))) {							//If inside the button's bounds,...
					if (soundEnabled) SoundManager.playSound(1, 1.0F);
					progress.launchPressed = true;
					break;
				}
			}
			if (!progress.launchPressed) {
				if ((touchX > progress.titleBounds[0]) && (touchY > progress.titleBounds[1])) 
				if ((touchX < (progress.titleBounds[0]+80)) && (touchY < (progress.titleBounds[1]+80))) {							
					if (soundEnabled) SoundManager.playSound(1, 1.0F);
					progress.launchPressed = true;
				}
			}
			if (!progress.launchPressed) {
				if ((touchX > progress.menuButtonSize[0]) && (touchY > progress.menuButtonSize[1])) 
				if ((touchX < (progress.menuButtonSize[0]+80)) && (touchY < (progress.menuButtonSize[1]+80))) {							
					if (soundEnabled) SoundManager.playSound(1, 1.0F);
					progress.launchPressed = true;
				}
			}
		}
		// The survival start and exit buttons respond only when backToMenu is set and no list
		// panel is open. They use width and height from elements 2 and 3 of their bounds, not a
		// fixed 80.
		if (backToMenu)
			if (!progress.cancelPressed) {
				if ((touchX > progress.survivalStartBounds[0]) && (touchY > progress.survivalStartBounds[1])) 
				if ((touchX < (progress.survivalStartBounds[0]+progress.survivalStartBounds[2])) && (touchY < (progress.survivalStartBounds[1]+progress.survivalStartBounds[3]))) {							//If inside the button's bounds,...
					progress.survivalStartPressed = true;
				}
				if ((touchX > progress.survivalExitBounds[0]) && (touchY > progress.survivalExitBounds[1])) 
				if ((touchX < (progress.survivalExitBounds[0]+progress.survivalExitBounds[2])) && (touchY < (progress.survivalExitBounds[1]+progress.survivalExitBounds[3]))) {							//If inside the button's bounds,...
					progress.survivalExitPressed = true;
				}
			}
	}
	
	private void updateScroll(float scrollTime) {
		if (progress.cancelPressed) {										//If in the Difficulty selection panel,
			// Hover is dropped once the touch leaves the row it started on. Row i covers y from
			// difficultyBounds[1]+i*difficultyBounds[2] to the next multiple, and x spans 400
			// units.
			if (progress.hoveredGalaxy >= 0)
				if (touchX < progress.difficultyBounds[0] || touchY < progress.difficultyBounds[1]+progress.hoveredGalaxy*progress.difficultyBounds[2] || 
						touchX > progress.difficultyBounds[0]+400 || touchY > progress.difficultyBounds[1]+(progress.hoveredGalaxy+1)*progress.difficultyBounds[2])
					progress.hoveredGalaxy = -1;								//If mouse IS NOT hovering over Inner Scroller, stop description shown
			
			scrollOffset2 += scrollTime;												//Increments inner scroll
			// Paging only runs when there is more than one page; with one page the six slots never
			// change while scrolling.
			if (progress.currentTier > 1) {											//If there are enough dictionary entries to require the use of tiers,
				boolean updated = false;
				// codeCursor is the current page of six slots and currentTier is the page count;
				// both cursor moves need the drag to pass 170 units, and scrollOffset2 goes back
				// to 0 after a move, so each move needs a fresh 170-unit drag.
				if (progress.codeCursor > 0 && scrollOffset2 > 170) {							//If the inner scroller is scrolled up,
					progress.codeCursor--;												//Decrement selected tier
					scrollOffset2 = 0;													//Reset inner scroller location, for smooth scrolling
					// This check can never pass after the guarded decrement, but both paths set
					// updated, so the slots are rebuilt either way.
					if (progress.codeCursor < 0) {
						progress.codeCursor = 0;
						updated = true;
					} else {
						if (soundEnabled) SoundManager.playSound(23, 1.0F);
						updated = true;
					}
				}
				if (progress.codeCursor < progress.currentTier-1 && scrollOffset2 < -170) {				//If the next-level scroller is scrolled down,
					progress.codeCursor++;								//Increment selected tier
					scrollOffset2 = 0;													//Reset inner scroller location, for smooth scrolling
					// Same clamp for the downward move; the guard above already keeps codeCursor
					// below currentTier.
					if (progress.codeCursor >= progress.currentTier) {
						progress.codeCursor = progress.currentTier-1;		//If reached top of dictionary, stop at top
						updated = true;
					} else {
						if (soundEnabled) SoundManager.playSound(23, 1.0F);
						updated = true;
					}
				}
				if (updated) {
					// -2 marks an empty slot; onTap ignores any slot at -2 or below, and -1 marks
					// the close button.
					for (int i = 0; i < 6; i++)						//Clears the shown entries
						progress.codeDigits[i] = -2;
					int codeTerm = 0;							//A counter that keeps track of the search term, on 
					int codeIndex = 0;								//The index of the level digit to be set
					if (progress.hoveredMission >= 0) {					//If in the Galaxy dictionary,
						if (progress.codeCursor == 0){
							progress.codeDigits[codeIndex++] = -1;				//Adds a close button
						}
						// Counting starts at 1 so the close slot takes term 1 of page 0 even on
						// pages where it is not drawn, and the slot numbers line up with the page
						// math below.
						codeTerm = 1;
						if (level.bulletIds[progress.hoveredMission] >= 0) {		//If a galaxy is selected,
							if (progress.codeCursor == 0){
								progress.codeDigits[codeIndex++] = level.bulletIds[progress.hoveredMission];		//Adds repeat selection button
							}
							// The repeat slot counts as term 2, so on page 0 at most four list
							// entries fit after the close and repeat slots.
							codeTerm = 2;
						}
						for (int i = 0; i < 18; i++)			//Every galaxy, 
							if (levelData.galaxies[i].available) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.shots; f++)	//every galaxy already selected
									if (level.bulletIds[f] == i) {		//if the galaxy has not yet been chosen already,
										okay = false;
										break;
									}
								// An entry is left out when its nextGalaxy entry is already
								// unlocked, so only the newest link of each chain is listed.
								if (levelData.galaxies[i].nextGalaxy >= 0 && levelData.galaxies[levelData.galaxies[i].nextGalaxy].unlocked)
									okay = false;							//If the next chapter has unlocked and selected, do not show in dictionary
								if (okay) {
									codeTerm++;
									// Only terms on the current page are kept: with codeCursor 1,
									// terms 7 to 12 land in slots. codeIndex starts at 0 on later
									// pages because the close and repeat slots are added only when
									// codeCursor is 0.
									if (codeTerm > progress.codeCursor*6 && codeTerm <= progress.codeCursor*6+6)			//If the search index is greater than the hoveredtier,
										progress.codeDigits[codeIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.hoveredButton >= 0) {					//If in the Mission dictionary,
						if (progress.codeCursor == 0){
							progress.codeDigits[codeIndex++] = -1;				//Adds a close button
						}
						codeTerm = 1;
						if (level.shieldIds[progress.hoveredButton] >= 0) {		//If a mission is selected,
							if (progress.codeCursor == 0){
								progress.codeDigits[codeIndex++] = level.shieldIds[progress.hoveredButton];		//Adds repeat selection button
							}
							codeTerm = 2;
						}
						for (int i = 0; i < 14; i++)			//Every mission, 
							if (levelData.missions[i].available) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.missileCount; f++)	//every mission already selected
									if (level.shieldIds[f] == i) {		//if the mission has not yet been chosen already,
										okay = false;
										break;
									}
								if (levelData.missions[i].nextMission >= 0 && levelData.missions[levelData.missions[i].nextMission].unlocked)
									okay = false;			//If the next chapter has unlocked and selected, do not show in dictionary
								if (okay) {
									codeTerm++;
									if (codeTerm > progress.codeCursor*6 && codeTerm <= progress.codeCursor*6+6)			//If the search index is greater than the hoveredtier,
										progress.codeDigits[codeIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.hoveredUpgrade >= 0) {					//If in the Weapons dictionary,
						if (progress.codeCursor == 0){
							progress.codeDigits[codeIndex++] = -1;				//Adds a close button
						}
						codeTerm = 1;
						if (level.weaponIds[progress.hoveredUpgrade] >= 0) {		//If an entry is selected,
							if (progress.codeCursor == 0){
								progress.codeDigits[codeIndex++] = level.weaponIds[progress.hoveredUpgrade];		//Adds repeat selection button
							}
							codeTerm = 2;
						}
						for (int i = 0; i < 49; i++)			//Every entry, 
							if (levelData.upgrades[i].available) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.shieldMax; f++)	//every entry already selected
									if (level.weaponIds[f] == i) {		//if the entry has not yet been chosen already,
										okay = false;
										break;
									}
								if (levelData.upgrades[i].nextUpgrade >= 0 && levelData.upgrades[levelData.upgrades[i].nextUpgrade].unlocked)
									okay = false;			//If the next chapter has unlocked and selected, do not show in dictionary
								if (okay) {
									codeTerm++;
									if (codeTerm > progress.codeCursor*6 && codeTerm <= progress.codeCursor*6+6)			//If the search index is greater than the hoveredtier,
										progress.codeDigits[codeIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.hoveredDifficulty >= 0) {					//If in the Upgrades dictionary,
						if (progress.codeCursor == 0){
							progress.codeDigits[codeIndex++] = -1;				//Adds a close button
						}
						codeTerm = 1;
						if (level.slotItems[progress.hoveredDifficulty] >= 0) {		//If an entry is selected,
							if (progress.codeCursor == 0){
								progress.codeDigits[codeIndex++] = level.slotItems[progress.hoveredDifficulty];		//Adds repeat selection button
							}
							codeTerm = 2;
						}
						for (int i = 0; i < 52; i++)			//Every entry, 
							if (levelData.difficulties[i].available) {					//If unlocked, or a non-duplicate,...
								boolean okay = true;
								for (int f = 0; f < level.slotCount; f++)	//every entry already selected
									if (level.slotItems[f] == i) {		//if the entry has not yet been chosen already,
										okay = false;
										break;
									}
								if (levelData.difficulties[i].nextDifficulty >= 0 && levelData.difficulties[levelData.difficulties[i].nextDifficulty].unlocked)
									okay = false;			//If the next chapter has unlocked and selected, do not show in dictionary
								if (okay) {
									codeTerm++;
									if (codeTerm > progress.codeCursor*6 && codeTerm <= progress.codeCursor*6+6)			//If the search index is greater than the hoveredtier,
										progress.codeDigits[codeIndex++] = i;												//add it, and then increment
								}
							}
					} else if (progress.hoveredTier >= 0) {					//If in the Script dictionary,
						if (progress.codeCursor == 0){
							// The active level.level takes the first slot of page 0, and the loop
							// below skips that index so it is not listed twice.
							progress.codeDigits[codeIndex++] = level.level;				//Adds a duplicate of the original entry
						}
						codeTerm = 1;
						for (int i = 0; i < 6; i++)			//Every script, 
							if (i != level.level && (levelData.ships[i].available || levelData.ships[i].owned)) {					//If unlocked, or purchased,...
								codeTerm++;
								if (codeTerm > progress.codeCursor*6 && codeTerm <= progress.codeCursor*6+6)			//If the search index is greater than the hoveredcode,
									progress.codeDigits[codeIndex++] = i;												//add it, and then increment
							}
					} else if (progress.hoveredCode >= 0) {					//If in the Code dictionary,
						// codeTerm starts at 0 here, with no close slot, so code entries begin at
						// term 1 and the first page holds six of them.
						for (int i = 0; i < 3; i++)			//Every code, 
							if (levelData.codes[i].entered) {					//If entered,...
								codeTerm++;
								if (codeTerm > progress.codeCursor*6 && codeTerm <= progress.codeCursor*6+6)			//If the search index is greater than the hoveredcode,
									progress.codeDigits[codeIndex++] = i;												//add it, and then increment
							}
					}
					// The slot contents just changed, so any slot index in hoveredGalaxy would now
					// point at a different entry and is cleared.
					progress.hoveredGalaxy = -1;
					// Page count from the running term count, which includes the leading close or
					// repeat slots: 14 terms gives (14-1)/6+1 = 3 pages, and 6 terms gives 1 page.
					// If codeTerm stays 0, (0-1)/6 is 0 in integer division, so the result is
					// still 1 page.
					progress.currentTier = (codeTerm - 1)/6 + 1;									//Sets the number of tiers shown
				}
			}
		}
		if (backToMenu)
			if (!progress.cancelPressed) {
				// A press is released as soon as the touch leaves the button, so lifting a finger
				// outside does not count as a press.
				if ((touchX < progress.survivalStartBounds[0]) || (touchY < progress.survivalStartBounds[1]) || 
						(touchX > (progress.survivalStartBounds[0]+progress.survivalStartBounds[2])) || 
						(touchY > (progress.survivalStartBounds[1]+progress.survivalStartBounds[3]))) progress.survivalStartPressed = false;				//If the mouse is outside the button, then it's not pressed
				if ((touchX < progress.survivalExitBounds[0]) || (touchY < progress.survivalExitBounds[1]) || 
						(touchX > (progress.survivalExitBounds[0]+progress.survivalExitBounds[2])) || 
						(touchY > (progress.survivalExitBounds[1]+progress.survivalExitBounds[3]))) progress.survivalExitPressed = false;				//If the mouse is outside the button, then it's not pressed
			}
	}
}
