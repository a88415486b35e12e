package unnamed;

import android.opengl.GLSurfaceView;
import javax.microedition.khronos.opengles.GL10;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private Sprite emptySkillButtonSprite;
	private Sprite iconSpriteB;
	FontRenderer text;
	public boolean[] achievementFlags;
	boolean fullVersion;
	private boolean backToMenu;
	private int frameIndex;
	private int boostLevel;
	private int[] buttonIds;
	boolean ready;
	boolean paused;
	int frameCount;
	boolean bonusCollected;
	MenuSystem progress;
	ShipConfig level;
	long credits;
	AnimationData levelData;
	GameState gameState;
	float textAlpha;
	final String caption;
	final String footer;

	/**
	 * Draws the hangar overlay: the fitted ship and its slots when cancelPressed is false,
	 * otherwise the scrollable list of choices for the hovered slot. The bottom bar, any station
	 * message and the loading cover are then drawn on top, in that order.
	 */
	private void drawOverlay(GL10 gl) {
		progress.background.draw(gl, 0, 0);
		if(!progress.cancelPressed){
			emptySkillButtonSprite.draw(gl,progress.titleBounds[0],progress.titleBounds[1]);
			// Scales the ship's first frame to fit an 80x80 box whatever its source size. For
			// example, a 160x120 sprite gets scales 0.5 and about 0.667.
			levelData.shipTypes[level.level].frames[0].drawScaled(gl,
					progress.titleBounds[0],progress.titleBounds[1], 1f, 1f, 1f, 1f, 80f / (float) levelData.shipTypes[level.level].size[0],
					80f / (float) levelData.shipTypes[level.level].size[1]);
			iconSpriteB.draw(gl,progress.menuButtonSize[0],progress.menuButtonSize[1]);
			// The ship type sets how many slots of each kind exist. Each slot draws the empty
			// frame first and then the icon only when its id is 0 or more, so a negative id shows
			// an empty slot.
			for(int i=0;i<levelData.shipTypes[level.level].bulletSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.galaxyButtonCoords[i][0], progress.galaxyButtonCoords[i][1]);
				if(level.bulletIds[i]>=0)levelData.bulletTypes[level.bulletIds[i]].icon.draw(gl, progress.galaxyButtonCoords[i][0], progress.galaxyButtonCoords[i][1]);
			}
			for(int i=0;i<levelData.shipTypes[level.level].shieldSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.tierCoords[i][0], progress.tierCoords[i][1]);
				if(level.shieldIds[i]>=0)levelData.shieldTypes[level.shieldIds[i]].icon.draw(gl, progress.tierCoords[i][0], progress.tierCoords[i][1]);
			}
			for(int i=0;i<levelData.shipTypes[level.level].weaponSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.secondRowCoords[i][0], progress.secondRowCoords[i][1]);
				if(level.weaponIds[i]>=0)levelData.weaponTypes[level.weaponIds[i]].icon.draw(gl, progress.secondRowCoords[i][0], progress.secondRowCoords[i][1]);
			}
			for(int i=0;i<levelData.shipTypes[level.level].itemSlots;i++) {
				emptySkillButtonSprite.draw(gl, progress.upgradeGridCoords[i][0], progress.upgradeGridCoords[i][1]);
				if(level.slotItems[i]>=0)levelData.itemTypes[level.slotItems[i]].icon.draw(gl, progress.upgradeGridCoords[i][0], progress.upgradeGridCoords[i][1]);
			}
			// Stats are stacked at a fixed left column, 23 px apart: y = 12, 35, 58, 81, 104, 127.
			int[] placementData=new int[2];placementData[0]=248;placementData[1]=12;
			text.drawText(gl,"Type: "+levelData.shipTypes[level.level].name,placementData[0],placementData[1]);
			text.drawText(gl,"Hull: "+Integer.toString(level.cols),placementData[0],placementData[1]+23);
			text.drawText(gl,"Shield: "+Integer.toString(level.tileSize),placementData[0],placementData[1]+46);
			text.drawText(gl,"Damage.Mod: +"+Float.toString(level.energy),placementData[0],placementData[1]+69);
			text.drawText(gl,"Fire Rate.Mod: +"+Float.toString(level.shield),placementData[0],placementData[1]+92);
			text.drawText(gl,"Speed: "+Float.toString(level.health),placementData[0],placementData[1]+115);
		} else {
			// Dims the whole screen behind the list, then draws a lighter panel and its border for
			// the rows.
			progress.blackTile.drawScaled(gl,0,0,0.6f,0.6f,0.6f,0.6f, 4.8f, 8f);
			progress.blackTile.drawScaled(gl,40,120,1f,1f,1f,0.6f, 4f, 5.5f);
			progress.upgradeBorder.draw(gl,9,106);
			// placementData holds the list origin x, the origin y and the row step taken from
			// difficultyBounds. Row i of the list is drawn at y = origin + step + (i-1)*step =
			// origin + i*step. For example, with origin 150 and step 90, row 2 lands at 330.
			int[] placementData=new int[3];placementData[0]=progress.difficultyBounds[0];placementData[1]=progress.difficultyBounds[1];placementData[2]=progress.difficultyBounds[2];
			int[] selectedItems=new int[6];
			for(int i=0;i<6;i++)selectedItems[i]=-2;
			final int tierCursor=progress.codeCursor,tierCount=progress.currentTier;
			// codeDigits gives up to six entries to show. An entry of -1 means the "empty" choice,
			// which is always drawn at the origin (row 0). Entries from 0 up are indices into the
			// type table of the hovered slot kind.
			for(int i=0;i<6;i++)selectedItems[i]=progress.codeDigits[i];
			// Only the first non-negative hovered index among mission, button, upgrade and
			// difficulty picks the list that is drawn. Tier and code form a separate chain checked
			// afterwards.
			int[] bounds=new int[6];bounds[0]=progress.hoveredMission;bounds[1]=progress.hoveredButton;bounds[2]=progress.hoveredUpgrade;bounds[3]=progress.hoveredDifficulty;bounds[4]=progress.hoveredTier;bounds[5]=progress.hoveredCode;
			// Page arrows appear only when there is more than one page. The up arrow is hidden on
			// the first page and the down arrow on the last.
			if(tierCount>1){
				if(tierCursor>0){ progress.upArrow.draw(gl,progress.upArrowBounds[0],progress.upArrowBounds[1]); }
				if(tierCursor<tierCount-1){ progress.downArrow.draw(gl,progress.downArrowBounds[0],progress.downArrowBounds[1]); }
				text.drawText(gl,"Page: "+Integer.toString(tierCursor+1)+" of "+Integer.toString(tierCount),45,680);
			}
			if(bounds[0]>=0){
				for(int i=0;i<6;i++){
					if(selectedItems[i]==-1) {
						emptySkillButtonSprite.draw(gl,placementData[0],placementData[1]);
						text.drawText(gl,"Empty this slot",placementData[0]+85,placementData[1]);
					}
					// The upper bound keeps the index inside the bullet type table. Entries at or
					// above it are skipped and leave their row blank.
					if(selectedItems[i]>=0&&selectedItems[i]<18) {
						// Each row has an icon at the left and four text lines offset 85 px to the
						// right, 19 px apart: name, description, detail, then status at +57.
						levelData.bulletTypes[selectedItems[i]].icon.draw(gl,placementData[0],placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.bulletTypes[selectedItems[i]].name,placementData[0]+85,placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.bulletTypes[selectedItems[i]].description,placementData[0]+85,placementData[1]+placementData[2]+19+(i-1)*placementData[2]);
						text.drawText(gl,levelData.bulletTypes[selectedItems[i]].detail,placementData[0]+85,placementData[1]+placementData[2]+38+(i-1)*placementData[2]);
						// Only row 1 is compared against what is equipped in the hovered slot, so
						// an equipped type listed on another row gets a normal status. The first
						// matching status wins. For bullets, "In Stock" is checked before the
						// store purchase case, while the other kinds check the purchase case
						// first.
						if(i==1&&selectedItems[i]==level.bulletIds[bounds[0]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.bulletTypes[selectedItems[i]].inStock){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(!levelData.bulletTypes[selectedItems[i]].productId.toString().equals("")&&!levelData.bulletTypes[selectedItems[i]].inStock){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.bulletTypes[selectedItems[i]].fullGameOnly&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.bulletTypes[selectedItems[i]].requiredIndex>=0){
							// requiredIndex names a prerequisite in the same table. Its name is
							// shown in red until that prerequisite is in stock, and only after
							// that is the cost shown.
							if(!levelData.bulletTypes[levelData.bulletTypes[selectedItems[i]].requiredIndex].inStock){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.bulletTypes[levelData.bulletTypes[selectedItems[i]].requiredIndex].name,placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
							else{
								// The cost turns red when it exceeds the current credits, and it
								// still turns red when the cost equals them exactly.
								if(levelData.bulletTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.bulletTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
							}
							text.setColor(1f,1f,1f,this.textAlpha);
						}
						else{
							if(levelData.bulletTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.bulletTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
						}
						// The colour is reset to white after every row, so a tint from one status
						// never carries into the next row's text.
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			else if(bounds[1]>=0){
				for(int i=0;i<6;i++){
					if(selectedItems[i]==-1) {
						emptySkillButtonSprite.draw(gl,placementData[0],placementData[1]);
						text.drawText(gl,"Empty this slot",placementData[0]+85,placementData[1]);
					}
					// The upper bound keeps the index inside the shield type table.
					if(selectedItems[i]>=0&&selectedItems[i]<14) {
						levelData.shieldTypes[selectedItems[i]].icon.draw(gl,placementData[0],placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.shieldTypes[selectedItems[i]].name,placementData[0]+85,placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.shieldTypes[selectedItems[i]].description,placementData[0]+85,placementData[1]+placementData[2]+19+(i-1)*placementData[2]);
						text.drawText(gl,levelData.shieldTypes[selectedItems[i]].detail,placementData[0]+85,placementData[1]+placementData[2]+38+(i-1)*placementData[2]);
						if(i==1&&selectedItems[i]==level.shieldIds[bounds[1]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(!levelData.shieldTypes[selectedItems[i]].productId.toString().equals("")&&!levelData.shieldTypes[selectedItems[i]].inStock){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.shieldTypes[selectedItems[i]].fullGameOnly&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.shieldTypes[selectedItems[i]].inStock){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.shieldTypes[selectedItems[i]].requiredIndex>=0){
							if(!levelData.shieldTypes[levelData.shieldTypes[selectedItems[i]].requiredIndex].inStock){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.shieldTypes[levelData.shieldTypes[selectedItems[i]].requiredIndex].name,placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
							else{
								if(levelData.shieldTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.shieldTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
							}
						}
						else{
							if(levelData.shieldTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.shieldTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
						}
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			else if(bounds[2]>=0){
				for(int i=0;i<6;i++){
					if(selectedItems[i]==-1) {
						emptySkillButtonSprite.draw(gl,placementData[0],placementData[1]);
						text.drawText(gl,"Empty this slot",placementData[0]+85,placementData[1]);
					}
					// The upper bound keeps the index inside the weapon type table.
					if(selectedItems[i]>=0&&selectedItems[i]<49) {
						levelData.weaponTypes[selectedItems[i]].icon.draw(gl,placementData[0],placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.weaponTypes[selectedItems[i]].name,placementData[0]+85,placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.weaponTypes[selectedItems[i]].description,placementData[0]+85,placementData[1]+placementData[2]+19+(i-1)*placementData[2]);
						text.drawText(gl,levelData.weaponTypes[selectedItems[i]].detail,placementData[0]+85,placementData[1]+placementData[2]+38+(i-1)*placementData[2]);
						if(i==1&&selectedItems[i]==level.weaponIds[bounds[2]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(!levelData.weaponTypes[selectedItems[i]].productId.toString().equals("")&&!levelData.weaponTypes[selectedItems[i]].inStock){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.weaponTypes[selectedItems[i]].fullGameOnly&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.weaponTypes[selectedItems[i]].inStock){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.weaponTypes[selectedItems[i]].requiredIndex>=0){
							if(!levelData.weaponTypes[levelData.weaponTypes[selectedItems[i]].requiredIndex].inStock){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.weaponTypes[levelData.weaponTypes[selectedItems[i]].requiredIndex].name,placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
							else{
								if(levelData.weaponTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.weaponTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
							}
						}
						else{
							if(levelData.weaponTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.weaponTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
						}
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			else if(bounds[3]>=0){
				for(int i=0;i<6;i++){
					if(selectedItems[i]==-1) {
						emptySkillButtonSprite.draw(gl,placementData[0],placementData[1]);
						text.drawText(gl,"Empty this slot",placementData[0]+85,placementData[1]);
					}
					// The upper bound keeps the index inside the item type table.
					if(selectedItems[i]>=0&&selectedItems[i]<52) {
						levelData.itemTypes[selectedItems[i]].icon.draw(gl,placementData[0],placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.itemTypes[selectedItems[i]].name,placementData[0]+85,placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.itemTypes[selectedItems[i]].description,placementData[0]+85,placementData[1]+placementData[2]+19+(i-1)*placementData[2]);
						text.drawText(gl,levelData.itemTypes[selectedItems[i]].detail,placementData[0]+85,placementData[1]+placementData[2]+38+(i-1)*placementData[2]);
						if(i==1&&selectedItems[i]==level.slotItems[bounds[3]]){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Currently Equipped",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(!levelData.itemTypes[selectedItems[i]].productId.toString().equals("")&&!levelData.itemTypes[selectedItems[i]].inStock){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.itemTypes[selectedItems[i]].fullGameOnly&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.itemTypes[selectedItems[i]].inStock){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
						else if(levelData.itemTypes[selectedItems[i]].requiredIndex>=0){
							if(!levelData.itemTypes[levelData.itemTypes[selectedItems[i]].requiredIndex].inStock){text.setColor(1f,0.2f,0.2f,this.textAlpha);text.drawText(gl,"Requires "+levelData.itemTypes[levelData.itemTypes[selectedItems[i]].requiredIndex].name,placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);}
							else{
								if(levelData.itemTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
								text.drawText(gl,"Cost: "+formatNumber(levelData.itemTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
							}
						}
						else{
							if(levelData.itemTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,this.textAlpha);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.itemTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
						}
						text.setColor(1f,1f,1f,this.textAlpha);
					}
				}
			}
			// This is an "if", not an "else if", so the ship list is drawn in addition to
			// whichever list the chain above chose.
			if(bounds[4]>=0){
				for(int i=0;i<6;i++){
					// The upper bound keeps the index inside the ship type table, and a -1 entry
					// draws nothing in this list.
					if(selectedItems[i]>=0&&selectedItems[i]<6) {
						// Ships in the list fit a 76x76 box, slightly smaller than the 80x80 box
						// used for the fitted ship.
						levelData.shipTypes[selectedItems[i]].frames[0].drawScaled(gl,placementData[0],placementData[1]+placementData[2]+(i-1)*placementData[2], 1f, 1f, 1f, 1f, 76f / (float) levelData.shipTypes[selectedItems[i]].size[0],
								76f / (float) levelData.shipTypes[selectedItems[i]].size[1]);
						text.drawText(gl,levelData.shipTypes[selectedItems[i]].name,placementData[0]+85,placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.shipTypes[selectedItems[i]].description,placementData[0]+85,placementData[1]+placementData[2]+19+(i-1)*placementData[2]);
						text.drawText(gl,levelData.shipTypes[selectedItems[i]].detail,placementData[0]+85,placementData[1]+placementData[2]+38+(i-1)*placementData[2]);
						// Row 0 is always labelled as the current ship, whatever type it holds.
						if(i==0){text.setColor(0.4f,0.4f,1f,this.textAlpha);text.drawText(gl,"Current Ship",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(!levelData.shipTypes[selectedItems[i]].productId.toString().equals("")&&!levelData.shipTypes[selectedItems[i]].inStock){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.shipTypes[selectedItems[i]].fullGameOnly&&!fullVersion){text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Requires Full Game",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(levelData.shipTypes[selectedItems[i]].inStock){text.setColor(0.4f,1f,0.4f,this.textAlpha);text.drawText(gl,"In Stock",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else if(!levelData.shipTypes[selectedItems[i]].released&&levelData.shipTypes[selectedItems[i]].announced){text.setColor(1f,1f,0.2f,this.textAlpha);text.drawText(gl,"Not available yet",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
						else{
							// This red tint uses alpha 1 rather than textAlpha, unlike the other
							// cost lines.
							if(levelData.shipTypes[selectedItems[i]].cost>credits){text.setColor(1f,0.2f,0.2f,1f);}
							text.drawText(gl,"Cost: "+formatNumber(levelData.shipTypes[selectedItems[i]].cost,false)+" LY",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);
							text.setColor(1f,1f,1f,this.textAlpha);
						}
					}
				}
			}
			else if(bounds[5]>=0){
				for(int i=0;i<6;i++){
					if(selectedItems[i]==-1) {
						emptySkillButtonSprite.draw(gl,placementData[0],placementData[1]);
						text.drawText(gl,"Return to ship upgrades",placementData[0]+85,placementData[1]);
					}
					// The upper bound keeps the index inside the extra type table. Here the -1
					// entry reads "Return to ship upgrades" instead of "Empty this slot".
					if(selectedItems[i]>=0&&selectedItems[i]<3) {
						levelData.extraTypes[selectedItems[i]].icon.draw(gl,placementData[0],placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.extraTypes[selectedItems[i]].name,placementData[0]+85,placementData[1]+placementData[2]+(i-1)*placementData[2]);
						text.drawText(gl,levelData.extraTypes[selectedItems[i]].description,placementData[0]+85,placementData[1]+placementData[2]+19+(i-1)*placementData[2]);
						text.drawText(gl,levelData.extraTypes[selectedItems[i]].detail,placementData[0]+85,placementData[1]+placementData[2]+38+(i-1)*placementData[2]);
						// Extras are either bought through the store or shown as unavailable. No
						// credit cost is shown for them.
						if(!levelData.extraTypes[selectedItems[i]].productId.toString().equals("")&&!levelData.extraTypes[selectedItems[i]].inStock){text.setColor(1f,0f,1f,this.textAlpha);text.drawText(gl,"Purchasable on Google Play",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);
						}
						else{text.setColor(1f,0.6f,0f,this.textAlpha);text.drawText(gl,"Currently unavailable",placementData[0]+85,placementData[1]+placementData[2]+57+(i-1)*placementData[2]);text.setColor(1f,1f,1f,this.textAlpha);}
					}
				}
			}
			if(progress.hoveredGalaxy>=0){
				// The highlight uses the same row formula as the lists, so it sits over row
				// hoveredGalaxy. It is nearly transparent (alpha 0.01).
				progress.whiteTile.drawScaled(gl,placementData[0],placementData[1]+placementData[2]+(progress.hoveredGalaxy-1)*placementData[2], 0.1f, 0.3f, 0.2f, 0.01f, 3.9f, 0.8f);
			}
		}
		if(this.backToMenu&&!progress.cancelPressed){
			// The stage bar covers the bottom 100 px, from y 700, and is shown only on the fitting
			// view.
			progress.blackTile.drawScaled(gl,0,700,0.6f,0.6f,0.6f,0.6f,4.8f,1f);
			if(!progress.survivalStartPressed) progress.survivalStartButton.draw(gl,progress.survivalStartBounds[0],progress.survivalStartBounds[1]);
			else progress.survivalStartButton.drawTinted(gl,progress.survivalStartBounds[0],progress.survivalStartBounds[1],0.6f,1f,0.7f,1f);
			if(!progress.survivalExitPressed) progress.survivalExitButton.draw(gl,progress.survivalExitBounds[0],progress.survivalExitBounds[1]);
			else progress.survivalExitButton.drawTinted(gl,progress.survivalExitBounds[0],progress.survivalExitBounds[1],0.6f,1f,0.7f,1f);
			text.setColor(0f,1f,0.3f,this.textAlpha);text.setScale(1.33f);
			// The stage number is 1-based: boostLevel counts whole groups of buttonIds.length
			// stages. For example, boostLevel 2 with 10 buttons and frameIndex 3 gives stage 24.
			int x = ((this.boostLevel * buttonIds.length) + this.frameIndex)+1;
			// shift the label left as the stage number gains digits
			int t=176;
			// Labels with one digit start at 184, two digits at 176 and three or more at 168, so
			// the wider text stays roughly centred.
			if(x>=10&&x<100)t=176;
			else if(x>=100)t=168;
			else t=184;
			text.drawText(gl,"STAGE "+ Integer.toString(x), t, 736);
			// Scale and colour are restored so that the credits line and later text draw at normal
			// size.
			text.setScale(1f);text.setColor(1f,1f,1f,this.textAlpha);
			text.drawText(gl,"LY: " + formatNumber(this.credits,false), 5, 3);
		} else {
			if(!progress.backPressed) progress.backButton.draw(gl,progress.closeBounds[0],progress.closeBounds[1]);
			else progress.backButton.drawTinted(gl,progress.closeBounds[0],progress.closeBounds[1],0.6f,1f,0.7f,1f);
			// The credits are placed just right of the back button, using its width from
			// closeBounds[2].
			text.drawText(gl,"LY: " + formatNumber(this.credits,false), progress.closeBounds[2]+5, 3);
		}

		// stationState must index a message before anything is drawn. Otherwise the panel is
		// closed by clearing resetOpen.
		if(progress.resetOpen&&progress.stationState<gameState.messages.length&&progress.stationState>=0){
			progress.titleBanner.draw(gl,0,0);
			try {
				// A message of 3, 2 or 1 lines uses keypadCoords slots 3-5, 1-2 or 0 respectively.
				// A message with any other line count shows only the banner.
				if(gameState.messages[progress.stationState].length==3){
					text.drawText(gl,gameState.messages[progress.stationState][0],progress.keypadCoords[3][0], progress.keypadCoords[3][1]);
					text.drawText(gl,gameState.messages[progress.stationState][1],progress.keypadCoords[4][0], progress.keypadCoords[4][1]);
					text.drawText(gl,gameState.messages[progress.stationState][2],progress.keypadCoords[5][0], progress.keypadCoords[5][1]);
				}
				else if(gameState.messages[progress.stationState].length==2) {
					text.drawText(gl,gameState.messages[progress.stationState][0],progress.keypadCoords[1][0], progress.keypadCoords[1][1]);
					text.drawText(gl,gameState.messages[progress.stationState][1],progress.keypadCoords[2][0], progress.keypadCoords[2][1]);
				}
				else if(gameState.messages[progress.stationState].length==1) text.drawText(gl,gameState.messages[progress.stationState][0],progress.keypadCoords[0][0], progress.keypadCoords[0][1]);
				// vibrationEnabled acts as a once-only latch here. The delayed ResetWaitTask is
				// posted on the first frame that shows the message, not on every redraw, and runs
				// after 6 seconds.
				if(!progress.vibrationEnabled){
					progress.vibrationEnabled=true;
					postDelayed(new ResetWaitTask(this),6000L);
				}
			} catch (Exception e) {
				// An exception is printed and drawing goes on, so the loading cover below is still
				// drawn this frame.
				e.printStackTrace();
			}
		} else progress.resetOpen=false;
		// This is drawn last so the dimmed cover and loading text sit above every other part of
		// the overlay.
		if(this.bonusCollected){progress.blackTile.drawScaled(gl,0, 0, 0.7f,0.7f,0.7f,0.7f, 4.8f, 8f); text.setColor(1f,1f,1f,this.textAlpha);text.drawText(gl,"Please wait while loading...",120,340);}
	}


}
