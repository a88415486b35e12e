package unnamed;

/** One pickup type: size, what it gives, its sound, look and collect label. */
final class PickupType
{
	int width, height;
	int animIndex;  //1-based bank, 0 none
	int hullBonus, shieldBonus;
	int lyBonus;  //score
	int damageBonus;
	int specialIndex = -1;  //special it fires, -1 none
	int pickupSound;
	int sheetIndex;
	int points;  //shown as "+n LY", 0 shows label
	float[] color;
	String label = "";
}
