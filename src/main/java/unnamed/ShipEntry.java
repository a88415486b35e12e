package unnamed;

/** One ship of the catalog: shop data, slot counts, base stats, images and mount points. */
final class ShipEntry
{
	String name = "";
	String description = "";
	String detail = "";
	String lockMessage = "";  //product id, "" when not sold on the store
	int cost;
	boolean unlocked;  //owned
	boolean available;  //released
	boolean locked;  //announced
	boolean fullGameOnly;
	int prerequisite = -1;
	int turretSlots, modifierSlots, specialSlots, upgradeSlots;
	int maxHull, maxShield;  //hull, shield
	float steerSpeed, shieldRegen;  //steering, shield regen
	Sprite[] images = new Sprite[2];  //hull, shield overlay
	int[] sizes = new int[2];  //bitmap px
	int width, height;  //drawn size
	int[][] muzzles;  //shot origins: centre, pair, sides
	int[][] anchors;  //mounts: special launch, wing guns, drones
	int[] insets;  //hitbox l, r, t, b
	int animIndex;
	int deathSound;
	int deathVibration = -1;
}
