package unnamed;
import android.opengl.GLSurfaceView;

public final class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public boolean[] achievementFlags;
    boolean launched;
    int frameCount;
    ShipConfig level;
    AnimationData levelData;

    // Clears slots the current ship type no longer has, then rebuilds the stats from the ship type plus equipped items.
    private void refreshState() {
        // When the new ship type has fewer shot slots than before, every old slot up to the
        // previous count is emptied with -2, not just the ones beyond the new count.
        if (levelData.shipTypes[level.level].shots <
                level.shots) {
            for (int counter = 0; counter < level.shots; counter++) {
                level.bulletIds[counter] = -2;
            }
        }
        // The count is overwritten only after the clearing loop, because that loop needs the old
        // count as its bound.
        level.shots = levelData.shipTypes[level.level].shots;
        if (levelData.shipTypes[level.level].missileCount <
                level.missileCount) {
            for (int counter = 0; counter < level.missileCount; counter++) {
                level.shieldIds[counter] = -2;
            }
        }
        level.missileCount = levelData.shipTypes[level.level].missileCount;
        if (levelData.shipTypes[level.level].weaponCount <
                level.shieldMax) {
            for (int counter = 0; counter < level.shieldMax; counter++) {
                level.weaponIds[counter] = -2;
            }
        }
        level.shieldMax = levelData.shipTypes[level.level].weaponCount;
        if (levelData.shipTypes[level.level].slotCount <
                level.slotCount) {
            for (int counter = 0; counter < level.slotCount; counter++) {
                level.slotItems[counter] = -2;
            }
        }
        level.slotCount = levelData.shipTypes[level.level].slotCount;
        // If the selected bullet slot is empty (negative), the first filled slot becomes the
        // selection; if none is filled, bulletCount stays where it was.
        if (level.bulletIds[level.bulletCount] < 0) {
            for (int counter = 0; counter < level.shots; counter++) {
                if (level.bulletIds[counter] >= 0) {
                    level.bulletCount = counter;
                    break;
                }
            }
        }
        if (level.shieldIds[level.shieldHits] < 0) {
            for (int counter = 0; counter < level.missileCount;
                    counter++) {
                if (level.shieldIds[counter] >= 0) {
                    level.shieldHits = counter;
                    break;
                }
            }
        }
        // Ship types 1 and 2 share the same weaponLevels order; other types leave the array
        // unchanged.
        if (level.level == 0) {
            level.weaponLevels[0] = 0;
            level.weaponLevels[1] = 1;
            level.weaponLevels[2] = 2;
            level.weaponLevels[3] = 3;
        } else if (level.level == 1) {
            level.weaponLevels[0] = 2;
            level.weaponLevels[1] = 0;
            level.weaponLevels[2] = 1;
            level.weaponLevels[3] = 3;
        } else if (level.level == 2) {
            level.weaponLevels[0] = 2;
            level.weaponLevels[1] = 0;
            level.weaponLevels[2] = 1;
            level.weaponLevels[3] = 3;
        }
        level.cols = levelData.shipTypes[level.level].cols;
        level.tileSize = levelData.shipTypes[level.level].tileSize;
        level.health = levelData.shipTypes[level.level].health;
        // Additive stats start at zero and multiplier stats start at 1.0 before items apply, so an
        // empty slot set yields the ship type's base values.
        level.energy = 0.0f;
        level.speed = 1.0f;
        level.shield = 0.0f;
        level.damage = 1.0f;
        level.rate = 1.0f;
        level.dx = 0.0f;
        level.dy = 0.0f;
        level.scale = 1.0f;
        level.combo = 0;
        level.paused = false;
        level.zoom = levelData.shipTypes[level.level].zoom;
        level.fuel = 0.0f;
        for (int counter = 0; counter < level.slotCount; counter++) {
            if (level.slotItems[counter] >= 0) {
                level.cols += levelData.items[level.slotItems[counter]].colBonus;
                level.tileSize += levelData.items[level.slotItems[counter]].tileSizeBonus;
                level.health += levelData.items[level.slotItems[counter]].healthBonus;
                level.energy += levelData.items[level.slotItems[counter]].energyBonus;
                // Multipliers stack by product: two items at 1.2 give speed 1.44, not 1.4.
                level.speed *= levelData.items[level.slotItems[counter]].speedMultiplier;
                level.shield += levelData.items[level.slotItems[counter]].shieldBonus;
                level.damage *= levelData.items[level.slotItems[counter]].damageMultiplier;
                level.dy += levelData.items[level.slotItems[counter]].dyBonus;
                level.dx += levelData.items[level.slotItems[counter]].dxBonus;
                level.rate *= levelData.items[level.slotItems[counter]].rateMultiplier;
                level.scale *= levelData.items[level.slotItems[counter]].scaleMultiplier;
                level.combo += levelData.items[level.slotItems[counter]].comboBonus;
                level.zoom += levelData.items[level.slotItems[counter]].zoomBonus;
                level.fuel += levelData.items[level.slotItems[counter]].fuelBonus;
                // Item 51 also sets paused, and this flag was reset to false above before the
                // loop.
                if (level.slotItems[counter] == 51) {
                    level.paused = true;
                }
            }
        }
        // rows and padding are copied after the item loop so they include item bonuses.
        level.rows = level.cols;
        level.padding = level.tileSize;
        saveProgress(0);
    }

}
