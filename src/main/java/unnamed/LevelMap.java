/*
 * Builds a fixed table of 69 waypoint lists, all inside the constructor, and keeps it in the
 * package-private field paths. Each index holds one LayerSet, and each LayerSet holds count
 * LayerItem entries carrying a type, an x, a y and, on some entries, a speed factor. Every list is
 * built the same way: set count, allocate items of that length, construct each LayerItem with a
 * reference to this map, then assign fields by index. In every list, item 0 has type 0, the last
 * entry has type 3 or type 2, and every entry between them has type 1. The type 2 closers also set
 * x to 1, 2 or 3.
 */
package unnamed;

/**
 * Marked final, so no subclass can change what the constructor builds. All 69 lists exist once
 * construction returns, and the class has no method that rebuilds or edits them.
 */
public final class LevelMap {

	/**
	 * Number of lists. The constructor sets it to 69 and sizes paths from it, so it equals
	 * paths.length after construction. Valid list indexes therefore run from 0 to pathCount - 1,
	 * here 0 to 68.
	 */
	int pathCount;
	/**
	 * One LayerSet per list index. Every element is created before any list is configured, so by
	 * the time a block writes paths[n].count, paths[n] is already non-null for each n below 69.
	 */
	LayerSet[] paths;
	
	/**
	 * All configuration happens here, in index order from 0 to 68. Each LayerSet and LayerItem
	 * constructor receives this map before this constructor has finished. At that point pathCount
	 * and the paths array are already assigned, but lists with a higher index are not yet
	 * configured.
	 */
	public LevelMap(){
		
		// Must be at least one more than the highest index written below, which is 68. If it were
		// lowered to 68, the block for paths[68] would throw ArrayIndexOutOfBoundsException.
		// Raising it adds LayerSets that no block below ever configures.
		pathCount = 69;
		
		paths = new LayerSet[pathCount];
		// Allocation is kept separate from configuration, so the list blocks below never meet a
		// null LayerSet, whatever order they run in.
		for (int i = 0; i < pathCount; i ++){
			paths[i] = new LayerSet(this);
		}
		
		// Each list follows four steps in this order: set count, allocate items with exactly count
		// slots, fill each slot with a new LayerItem, then assign fields by index. The order
		// matters because items is sized from count when it is allocated. Changing count later
		// would not resize the array, and writing any index from count upward throws. Here count 3
		// gives slots 0, 1 and 2.
		paths[0].count = 3;
		paths[0].items = new LayerItem[paths[0].count];
		// Every slot is filled before any field is assigned, so a write such as items[2].type
		// never meets a null element.
		for (int i = 0; i < paths[0].count; i ++){
			paths[0].items[i] = new LayerItem(this);
		}
		
		// Fields left unassigned keep LayerItem's defaults: type 1, x and y 0, speed factor 1.0f. Entries
		// without an explicit speed factor therefore carry 1.0f.
		paths[0].items[0].type = 0;
		// Lists 0 to 10 share one shape: item 0 at y -80, item 1 at the same x with y 800, then a
		// type 3 closer. Only x varies, taking 0, 50, 80, 100, 150, 200, 240, 280, 300, 360 and
		// 400 in order. Each of these lists is therefore a straight vertical run covering 880 in
		// y.
		paths[0].items[0].x = 0;
		paths[0].items[0].y = -80;
		paths[0].items[1].type = 1;
		paths[0].items[1].x = 0;
		paths[0].items[1].y = 800;
		// Type 3 closers in every list are given only a type. Their x and y are never written in
		// this class.
		paths[0].items[2].type = 3;
		
		paths[1].count = 3;
		paths[1].items = new LayerItem[paths[1].count];
		for (int i = 0; i < paths[1].count; i ++){
			paths[1].items[i] = new LayerItem(this);
		}
		
		paths[1].items[0].type = 0;
		paths[1].items[0].x = 50;
		paths[1].items[0].y = -80;
		paths[1].items[1].type = 1;
		paths[1].items[1].x = 50;
		paths[1].items[1].y = 800;
		paths[1].items[2].type = 3;
		
		paths[2].count = 3;
		paths[2].items = new LayerItem[paths[2].count];
		for (int i = 0; i < paths[2].count; i ++){
			paths[2].items[i] = new LayerItem(this);
		}
		
		paths[2].items[0].type = 0;
		paths[2].items[0].x = 80;
		paths[2].items[0].y = -80;
		paths[2].items[1].type = 1;
		paths[2].items[1].x = 80;
		paths[2].items[1].y = 800;
		paths[2].items[2].type = 3;
		
		paths[3].count = 3;
		paths[3].items = new LayerItem[paths[3].count];
		for (int i = 0; i < paths[3].count; i ++){
			paths[3].items[i] = new LayerItem(this);
		}
		
		paths[3].items[0].type = 0;
		paths[3].items[0].x = 100;
		paths[3].items[0].y = -80;
		paths[3].items[1].type = 1;
		paths[3].items[1].x = 100;
		paths[3].items[1].y = 800;
		paths[3].items[2].type = 3;
		
		paths[4].count = 3;
		paths[4].items = new LayerItem[paths[4].count];
		for (int i = 0; i < paths[4].count; i ++){
			paths[4].items[i] = new LayerItem(this);
		}
		
		paths[4].items[0].type = 0;
		paths[4].items[0].x = 150;
		paths[4].items[0].y = -80;
		paths[4].items[1].type = 1;
		paths[4].items[1].x = 150;
		paths[4].items[1].y = 800;
		paths[4].items[2].type = 3;
		
		paths[5].count = 3;
		paths[5].items = new LayerItem[paths[5].count];
		for (int i = 0; i < paths[5].count; i ++){
			paths[5].items[i] = new LayerItem(this);
		}
		
		paths[5].items[0].type = 0;
		paths[5].items[0].x = 200;
		paths[5].items[0].y = -80;
		paths[5].items[1].type = 1;
		paths[5].items[1].x = 200;
		paths[5].items[1].y = 800;
		paths[5].items[2].type = 3;
		
		paths[6].count = 3;
		paths[6].items = new LayerItem[paths[6].count];
		for (int i = 0; i < paths[6].count; i ++){
			paths[6].items[i] = new LayerItem(this);
		}
		
		paths[6].items[0].type = 0;
		paths[6].items[0].x = 240;
		paths[6].items[0].y = -80;
		paths[6].items[1].type = 1;
		paths[6].items[1].x = 240;
		paths[6].items[1].y = 800;
		paths[6].items[2].type = 3;
		
		paths[7].count = 3;
		paths[7].items = new LayerItem[paths[7].count];
		for (int i = 0; i < paths[7].count; i ++){
			paths[7].items[i] = new LayerItem(this);
		}
		
		paths[7].items[0].type = 0;
		paths[7].items[0].x = 280;
		paths[7].items[0].y = -80;
		paths[7].items[1].type = 1;
		paths[7].items[1].x = 280;
		paths[7].items[1].y = 800;
		paths[7].items[2].type = 3;
		
		paths[8].count = 3;
		paths[8].items = new LayerItem[paths[8].count];
		for (int i = 0; i < paths[8].count; i ++){
			paths[8].items[i] = new LayerItem(this);
		}
		
		paths[8].items[0].type = 0;
		paths[8].items[0].x = 300;
		paths[8].items[0].y = -80;
		paths[8].items[1].type = 1;
		paths[8].items[1].x = 300;
		paths[8].items[1].y = 800;
		paths[8].items[2].type = 3;
		
		paths[9].count = 3;
		paths[9].items = new LayerItem[paths[9].count];
		for (int i = 0; i < paths[9].count; i ++){
			paths[9].items[i] = new LayerItem(this);
		}
		
		paths[9].items[0].type = 0;
		paths[9].items[0].x = 360;
		paths[9].items[0].y = -80;
		paths[9].items[1].type = 1;
		paths[9].items[1].x = 360;
		paths[9].items[1].y = 800;
		paths[9].items[2].type = 3;
		
		paths[10].count = 3;
		paths[10].items = new LayerItem[paths[10].count];
		for (int i = 0; i < paths[10].count; i ++){
			paths[10].items[i] = new LayerItem(this);
		}
		
		paths[10].items[0].type = 0;
		paths[10].items[0].x = 400;
		paths[10].items[0].y = -80;
		paths[10].items[1].type = 1;
		paths[10].items[1].x = 400;
		paths[10].items[1].y = 800;
		paths[10].items[2].type = 3;
		
		paths[11].count = 3;
		paths[11].items = new LayerItem[paths[11].count];
		for (int i = 0; i < paths[11].count; i ++){
			paths[11].items[i] = new LayerItem(this);
		}
		
		paths[11].items[0].type = 0;
		// Lists 11 to 13 start at (-80, 100) and run diagonally to a single end point: (480, 400),
		// (480, 640) and (400, 800). For list 11 the run covers 560 in x and 300 in y.
		paths[11].items[0].x = -80;
		paths[11].items[0].y = 100;
		paths[11].items[1].type = 1;
		paths[11].items[1].x = 480;
		paths[11].items[1].y = 400;
		paths[11].items[2].type = 3;
		
		paths[12].count = 3;
		paths[12].items = new LayerItem[paths[12].count];
		for (int i = 0; i < paths[12].count; i ++){
			paths[12].items[i] = new LayerItem(this);
		}
		
		paths[12].items[0].type = 0;
		paths[12].items[0].x = -80;
		paths[12].items[0].y = 100;
		paths[12].items[1].type = 1;
		paths[12].items[1].x = 480;
		paths[12].items[1].y = 640;
		paths[12].items[2].type = 3;
		
		paths[13].count = 3;
		paths[13].items = new LayerItem[paths[13].count];
		for (int i = 0; i < paths[13].count; i ++){
			paths[13].items[i] = new LayerItem(this);
		}
		
		paths[13].items[0].type = 0;
		paths[13].items[0].x = -80;
		paths[13].items[0].y = 100;
		paths[13].items[1].type = 1;
		paths[13].items[1].x = 400;
		paths[13].items[1].y = 800;
		paths[13].items[2].type = 3;
		
		paths[14].count = 3;
		paths[14].items = new LayerItem[paths[14].count];
		for (int i = 0; i < paths[14].count; i ++){
			paths[14].items[i] = new LayerItem(this);
		}
		
		paths[14].items[0].type = 0;
		// Lists 14 to 16 start at (480, 100) and head the other way, to (-100, 400), (-100, 640)
		// and (0, 800). Reflecting x with x' = 400 - x maps list 11's start of -80 to 480 and list
		// 13's end of 400 to 0. Lists 14 and 15, though, end at -100 rather than the reflected 480
		// to -80.
		paths[14].items[0].x = 480;
		paths[14].items[0].y = 100;
		paths[14].items[1].type = 1;
		paths[14].items[1].x = -100;
		paths[14].items[1].y = 400;
		paths[14].items[2].type = 3;
		
		paths[15].count = 3;
		paths[15].items = new LayerItem[paths[15].count];
		for (int i = 0; i < paths[15].count; i ++){
			paths[15].items[i] = new LayerItem(this);
		}
		
		paths[15].items[0].type = 0;
		paths[15].items[0].x = 480;
		paths[15].items[0].y = 100;
		paths[15].items[1].type = 1;
		paths[15].items[1].x = -100;
		paths[15].items[1].y = 640;
		paths[15].items[2].type = 3;
		
		paths[16].count = 3;
		paths[16].items = new LayerItem[paths[16].count];
		for (int i = 0; i < paths[16].count; i ++){
			paths[16].items[i] = new LayerItem(this);
		}
		
		paths[16].items[0].type = 0;
		paths[16].items[0].x = 480;
		paths[16].items[0].y = 100;
		paths[16].items[1].type = 1;
		paths[16].items[1].x = 0;
		paths[16].items[1].y = 800;
		paths[16].items[2].type = 3;
		
		paths[17].count = 5;
		paths[17].items = new LayerItem[paths[17].count];
		for (int i = 0; i < paths[17].count; i ++){
			paths[17].items[i] = new LayerItem(this);
		}
		
		paths[17].items[0].type = 0;
		// Lists 17 and 18 come down to (200, 300), move diagonally to y 480 at x 0 or x 400, then
		// drop to y 800. The x values 0 and 400 are reflections of each other about x 200.
		paths[17].items[0].x = 200;
		paths[17].items[0].y = -80;
		paths[17].items[1].type = 1;
		paths[17].items[1].x = 200;
		paths[17].items[1].y = 300;
		paths[17].items[2].type = 1;
		paths[17].items[2].x = 0;
		paths[17].items[2].y = 480;
		paths[17].items[3].type = 1;
		paths[17].items[3].x = 0;
		paths[17].items[3].y = 800;
		// Only the last point of this list has a speed factor set, 2.0f. Every other entry keeps 1.0f.
		paths[17].items[3].speedFactor = 2.0f;
		paths[17].items[4].type = 3;
		
		paths[18].count = 5;
		paths[18].items = new LayerItem[paths[18].count];
		for (int i = 0; i < paths[18].count; i ++){
			paths[18].items[i] = new LayerItem(this);
		}
		
		paths[18].items[0].type = 0;
		paths[18].items[0].x = 200;
		paths[18].items[0].y = -80;
		paths[18].items[1].type = 1;
		paths[18].items[1].x = 200;
		paths[18].items[1].y = 300;
		paths[18].items[2].type = 1;
		paths[18].items[2].x = 400;
		paths[18].items[2].y = 480;
		paths[18].items[3].type = 1;
		paths[18].items[3].x = 400;
		paths[18].items[3].y = 800;
		paths[18].items[3].speedFactor = 2.0f;
		paths[18].items[4].type = 3;
		
		paths[19].count = 9;
		paths[19].items = new LayerItem[paths[19].count];
		for (int i = 0; i < paths[19].count; i ++){
			paths[19].items[i] = new LayerItem(this);
		}
		
		paths[19].items[0].type = 0;
		// List 19 enters at (-80, 560), climbs to (200, 320) and (200, 180), then moves along y
		// 180 to x 400, 200 away, and back to x 0, 400 away. It then drops to (0, 320), crosses to
		// (400, 360) and ends at (400, 800) with speed factor 2.0f.
		paths[19].items[0].x = -80;
		paths[19].items[0].y = 560;
		paths[19].items[1].type = 1;
		paths[19].items[1].x = 200;
		paths[19].items[1].y = 320;
		paths[19].items[2].type = 1;
		paths[19].items[2].x = 200;
		paths[19].items[2].y = 180;
		paths[19].items[3].type = 1;
		paths[19].items[3].x = 400;
		paths[19].items[3].y = 180;
		paths[19].items[4].type = 1;
		paths[19].items[4].x = 0;
		paths[19].items[4].y = 180;
		paths[19].items[5].type = 1;
		paths[19].items[5].x = 0;
		paths[19].items[5].y = 320;
		paths[19].items[6].type = 1;
		paths[19].items[6].x = 400;
		paths[19].items[6].y = 360;
		paths[19].items[7].type = 1;
		paths[19].items[7].x = 400;
		paths[19].items[7].y = 800;
		paths[19].items[7].speedFactor = 2.0f;
		paths[19].items[8].type = 3;
		
		paths[20].count = 9;
		paths[20].items = new LayerItem[paths[20].count];
		for (int i = 0; i < paths[20].count; i ++){
			paths[20].items[i] = new LayerItem(this);
		}
		
		paths[20].items[0].type = 0;
		// List 20 is list 19 reflected with x' = 400 - x. For example 400 becomes 0 and -80
		// becomes 480, while 200 stays 200. The y values and the final speed factor of 2.0f are
		// unchanged.
		paths[20].items[0].x = 480;
		paths[20].items[0].y = 560;
		paths[20].items[1].type = 1;
		paths[20].items[1].x = 200;
		paths[20].items[1].y = 320;
		paths[20].items[2].type = 1;
		paths[20].items[2].x = 200;
		paths[20].items[2].y = 180;
		paths[20].items[3].type = 1;
		paths[20].items[3].x = 0;
		paths[20].items[3].y = 180;
		paths[20].items[4].type = 1;
		paths[20].items[4].x = 400;
		paths[20].items[4].y = 180;
		paths[20].items[5].type = 1;
		paths[20].items[5].x = 400;
		paths[20].items[5].y = 320;
		paths[20].items[6].type = 1;
		paths[20].items[6].x = 0;
		paths[20].items[6].y = 360;
		paths[20].items[7].type = 1;
		paths[20].items[7].x = 0;
		paths[20].items[7].y = 800;
		paths[20].items[7].speedFactor = 2.0f;
		paths[20].items[8].type = 3;
		
		paths[21].count = 7;
		paths[21].items = new LayerItem[paths[21].count];
		for (int i = 0; i < paths[21].count; i ++){
			paths[21].items[i] = new LayerItem(this);
		}
		
		paths[21].items[0].type = 0;
		// Lists 21 and 22 come down to y 300, then step sideways as y rises by 100 each time to
		// 600, and end with a horizontal exit. List 22 reflects list 21 about x 200, for example
		// 40 to 360 and 340 to 60. Its exit x, however, is -100 rather than the reflected 400 -
		// 480 = -80.
		paths[21].items[0].x = 40;
		paths[21].items[0].y = -80;
		paths[21].items[1].type = 1;
		paths[21].items[1].x = 40;
		paths[21].items[1].y = 300;
		paths[21].items[2].type = 1;
		paths[21].items[2].x = 100;
		paths[21].items[2].y = 400;
		paths[21].items[3].type = 1;
		paths[21].items[3].x = 280;
		paths[21].items[3].y = 500;
		paths[21].items[4].type = 1;
		paths[21].items[4].x = 340;
		paths[21].items[4].y = 600;
		paths[21].items[5].type = 1;
		paths[21].items[5].x = 480;
		paths[21].items[5].y = 600;
		paths[21].items[6].type = 3;
		
		paths[22].count = 7;
		paths[22].items = new LayerItem[paths[22].count];
		for (int i = 0; i < paths[22].count; i ++){
			paths[22].items[i] = new LayerItem(this);
		}
		
		paths[22].items[0].type = 0;
		paths[22].items[0].x = 360;
		paths[22].items[0].y = -80;
		paths[22].items[1].type = 1;
		paths[22].items[1].x = 360;
		paths[22].items[1].y = 300;
		paths[22].items[2].type = 1;
		paths[22].items[2].x = 300;
		paths[22].items[2].y = 400;
		paths[22].items[3].type = 1;
		paths[22].items[3].x = 120;
		paths[22].items[3].y = 500;
		paths[22].items[4].type = 1;
		paths[22].items[4].x = 60;
		paths[22].items[4].y = 600;
		paths[22].items[5].type = 1;
		paths[22].items[5].x = -100;
		paths[22].items[5].y = 600;
		paths[22].items[6].type = 3;
		
		paths[23].count = 7;
		paths[23].items = new LayerItem[paths[23].count];
		for (int i = 0; i < paths[23].count; i ++){
			paths[23].items[i] = new LayerItem(this);
		}
		
		paths[23].items[0].type = 0;
		// List 23 zigzags across three rows 180 apart, at y 150, 330 and 510, turning at x 500 and
		// x -100. The middle leg spans 600 in x. The first leg starts at -80 and the last ends at
		// 480, so each of those spans 580.
		paths[23].items[0].x = -80;
		paths[23].items[0].y = 150;
		paths[23].items[1].type = 1;
		paths[23].items[1].x = 500;
		paths[23].items[1].y = 150;
		paths[23].items[2].type = 1;
		paths[23].items[2].x = 500;
		paths[23].items[2].y = 330;
		paths[23].items[3].type = 1;
		paths[23].items[3].x = -100;
		paths[23].items[3].y = 330;
		paths[23].items[4].type = 1;
		paths[23].items[4].x = -100;
		paths[23].items[4].y = 510;
		paths[23].items[5].type = 1;
		paths[23].items[5].x = 480;
		paths[23].items[5].y = 510;
		paths[23].items[6].type = 3;
		
		paths[24].count = 7;
		paths[24].items = new LayerItem[paths[24].count];
		for (int i = 0; i < paths[24].count; i ++){
			paths[24].items[i] = new LayerItem(this);
		}
		
		paths[24].items[0].type = 0;
		// List 24 runs the same three rows starting from the other side at x 480. Its legs
		// therefore go left, right and left, and it leaves at (-100, 510).
		paths[24].items[0].x = 480;
		paths[24].items[0].y = 150;
		paths[24].items[1].type = 1;
		paths[24].items[1].x = -100;
		paths[24].items[1].y = 150;
		paths[24].items[2].type = 1;
		paths[24].items[2].x = -100;
		paths[24].items[2].y = 330;
		paths[24].items[3].type = 1;
		paths[24].items[3].x = 500;
		paths[24].items[3].y = 330;
		paths[24].items[4].type = 1;
		paths[24].items[4].x = 500;
		paths[24].items[4].y = 510;
		paths[24].items[5].type = 1;
		paths[24].items[5].x = -100;
		paths[24].items[5].y = 510;
		paths[24].items[6].type = 3;
		
		paths[25].count = 5;
		paths[25].items = new LayerItem[paths[25].count];
		for (int i = 0; i < paths[25].count; i ++){
			paths[25].items[i] = new LayerItem(this);
		}
		
		paths[25].items[0].type = 0;
		// Lists 25 and 26 come down to y 120, cut diagonally to y 400, then drop to y 800. List 25
		// moves from x 360 to x 50 and list 26 from x 40 to x 350. These are reflections about x
		// 200, since 400 - 360 = 40 and 400 - 50 = 350.
		paths[25].items[0].x = 360;
		paths[25].items[0].y = -80;
		paths[25].items[1].type = 1;
		paths[25].items[1].x = 360;
		paths[25].items[1].y = 120;
		paths[25].items[2].type = 1;
		paths[25].items[2].x = 50;
		paths[25].items[2].y = 400;
		paths[25].items[3].type = 1;
		paths[25].items[3].x = 50;
		paths[25].items[3].y = 800;
		paths[25].items[4].type = 3;
		
		paths[26].count = 5;
		paths[26].items = new LayerItem[paths[26].count];
		for (int i = 0; i < paths[26].count; i ++){
			paths[26].items[i] = new LayerItem(this);
		}
		
		paths[26].items[0].type = 0;
		paths[26].items[0].x = 40;
		paths[26].items[0].y = -80;
		paths[26].items[1].type = 1;
		paths[26].items[1].x = 40;
		paths[26].items[1].y = 120;
		paths[26].items[2].type = 1;
		paths[26].items[2].x = 350;
		paths[26].items[2].y = 400;
		paths[26].items[3].type = 1;
		paths[26].items[3].x = 350;
		paths[26].items[3].y = 800;
		paths[26].items[4].type = 3;
		
		paths[27].count = 9;
		paths[27].items = new LayerItem[paths[27].count];
		for (int i = 0; i < paths[27].count; i ++){
			paths[27].items[i] = new LayerItem(this);
		}
		
		paths[27].items[0].type = 0;
		// List 27 enters at (-80, 500) and rises to (320, 300). It then loops through y 100 and y
		// 200 between x 80 and x 320, comes down to y 500 and exits along that row at x -100. The
		// two legs at x 320, from y 300 up to 100 and later from 200 down to 500, overlap between
		// y 200 and y 300.
		paths[27].items[0].x = -80;
		paths[27].items[0].y = 500;
		paths[27].items[1].type = 1;
		paths[27].items[1].x = 320;
		paths[27].items[1].y = 300;
		paths[27].items[2].type = 1;
		paths[27].items[2].x = 320;
		paths[27].items[2].y = 100;
		paths[27].items[3].type = 1;
		paths[27].items[3].x = 80;
		paths[27].items[3].y = 100;
		paths[27].items[4].type = 1;
		paths[27].items[4].x = 80;
		paths[27].items[4].y = 200;
		paths[27].items[5].type = 1;
		paths[27].items[5].x = 320;
		paths[27].items[5].y = 200;
		paths[27].items[6].type = 1;
		paths[27].items[6].x = 320;
		paths[27].items[6].y = 500;
		paths[27].items[7].type = 1;
		paths[27].items[7].x = -100;
		paths[27].items[7].y = 500;
		paths[27].items[8].type = 3;
		
		paths[28].count = 9;
		paths[28].items = new LayerItem[paths[28].count];
		for (int i = 0; i < paths[28].count; i ++){
			paths[28].items[i] = new LayerItem(this);
		}
		
		paths[28].items[0].type = 0;
		// List 28 is list 27 reflected about x 200, so 320 and 80 swap and the start moves to 480.
		// Its exit is (480, 500) rather than the reflected 500.
		paths[28].items[0].x = 480;
		paths[28].items[0].y = 500;
		paths[28].items[1].type = 1;
		paths[28].items[1].x = 80;
		paths[28].items[1].y = 300;
		paths[28].items[2].type = 1;
		paths[28].items[2].x = 80;
		paths[28].items[2].y = 100;
		paths[28].items[3].type = 1;
		paths[28].items[3].x = 320;
		paths[28].items[3].y = 100;
		paths[28].items[4].type = 1;
		paths[28].items[4].x = 320;
		paths[28].items[4].y = 200;
		paths[28].items[5].type = 1;
		paths[28].items[5].x = 80;
		paths[28].items[5].y = 200;
		paths[28].items[6].type = 1;
		paths[28].items[6].x = 80;
		paths[28].items[6].y = 500;
		paths[28].items[7].type = 1;
		paths[28].items[7].x = 480;
		paths[28].items[7].y = 500;
		paths[28].items[8].type = 3;
		
		paths[29].count = 3;
		paths[29].items = new LayerItem[paths[29].count];
		for (int i = 0; i < paths[29].count; i ++){
			paths[29].items[i] = new LayerItem(this);
		}
		
		paths[29].items[0].type = 0;
		// Lists 29 to 32 are single straight crossings at a constant y. Lists 29 and 31 go from x
		// -80 to 480, and lists 30 and 32 from 480 to -100, on rows y 200 and y 320.
		paths[29].items[0].x = -80;
		paths[29].items[0].y = 200;
		paths[29].items[1].type = 1;
		paths[29].items[1].x = 480;
		paths[29].items[1].y = 200;
		paths[29].items[2].type = 3;
		
		paths[30].count = 3;
		paths[30].items = new LayerItem[paths[30].count];
		for (int i = 0; i < paths[30].count; i ++){
			paths[30].items[i] = new LayerItem(this);
		}
		
		paths[30].items[0].type = 0;
		paths[30].items[0].x = 480;
		paths[30].items[0].y = 200;
		paths[30].items[1].type = 1;
		paths[30].items[1].x = -100;
		paths[30].items[1].y = 200;
		paths[30].items[2].type = 3;
		
		paths[31].count = 3;
		paths[31].items = new LayerItem[paths[31].count];
		for (int i = 0; i < paths[31].count; i ++){
			paths[31].items[i] = new LayerItem(this);
		}
		
		paths[31].items[0].type = 0;
		paths[31].items[0].x = -80;
		paths[31].items[0].y = 320;
		paths[31].items[1].type = 1;
		paths[31].items[1].x = 480;
		paths[31].items[1].y = 320;
		paths[31].items[2].type = 3;
		
		paths[32].count = 3;
		paths[32].items = new LayerItem[paths[32].count];
		for (int i = 0; i < paths[32].count; i ++){
			paths[32].items[i] = new LayerItem(this);
		}
		
		paths[32].items[0].type = 0;
		paths[32].items[0].x = 480;
		paths[32].items[0].y = 320;
		paths[32].items[1].type = 1;
		paths[32].items[1].x = -100;
		paths[32].items[1].y = 320;
		paths[32].items[2].type = 3;
		
		paths[33].count = 5;
		paths[33].items = new LayerItem[paths[33].count];
		for (int i = 0; i < paths[33].count; i ++){
			paths[33].items[i] = new LayerItem(this);
		}
		
		paths[33].items[0].type = 0;
		// Lists 33 and 34 close with a type 2 entry whose x is 2 instead of a type 3 entry. Before
		// the closer, list 33 comes down at x 160 to y 100, then moves along that row to x 400 and
		// then to x 0.
		paths[33].items[0].x = 160;
		paths[33].items[0].y = -80;
		paths[33].items[1].type = 1;
		paths[33].items[1].x = 160;
		paths[33].items[1].y = 100;
		paths[33].items[2].type = 1;
		paths[33].items[2].x = 400;
		paths[33].items[2].y = 100;
		paths[33].items[3].type = 1;
		paths[33].items[3].x = 0;
		paths[33].items[3].y = 100;
		paths[33].items[4].type = 2;
		// Only x is written on type 2 closers; their y is never set in this class. The value here
		// is 2, as in most type 2 closers, while lists 67 and 68 use 3 and 1.
		paths[33].items[4].x = 2;
		
		paths[34].count = 5;
		paths[34].items = new LayerItem[paths[34].count];
		for (int i = 0; i < paths[34].count; i ++){
			paths[34].items[i] = new LayerItem(this);
		}
		
		paths[34].items[0].type = 0;
		// List 34 uses x 240, which is 400 - 160. It visits x 0 and then x 400, the reverse order
		// of list 33, and it holds row y 220 instead of y 100.
		paths[34].items[0].x = 240;
		paths[34].items[0].y = -80;
		paths[34].items[1].type = 1;
		paths[34].items[1].x = 240;
		paths[34].items[1].y = 220;
		paths[34].items[2].type = 1;
		paths[34].items[2].x = 0;
		paths[34].items[2].y = 220;
		paths[34].items[3].type = 1;
		paths[34].items[3].x = 400;
		paths[34].items[3].y = 220;
		paths[34].items[4].type = 2;
		paths[34].items[4].x = 2;
		
		paths[35].count = 4;
		paths[35].items = new LayerItem[paths[35].count];
		for (int i = 0; i < paths[35].count; i ++){
			paths[35].items[i] = new LayerItem(this);
		}
		
		paths[35].items[0].type = 0;
		// Lists 35 to 38 have four entries. Each enters at y 40, from x -80 in lists 35 and 36 or
		// from x 480 in lists 37 and 38. Each then moves to x 200 at y 240 or y 400 and goes
		// straight down to (200, 800). The middle y is the only difference between 35 and 36, and
		// between 37 and 38.
		paths[35].items[0].x = -80;
		paths[35].items[0].y = 40;
		paths[35].items[1].type = 1;
		paths[35].items[1].x = 200;
		paths[35].items[1].y = 240;
		paths[35].items[2].type = 1;
		paths[35].items[2].x = 200;
		paths[35].items[2].y = 800;
		paths[35].items[3].type = 3;
		
		paths[36].count = 4;
		paths[36].items = new LayerItem[paths[36].count];
		for (int i = 0; i < paths[36].count; i ++){
			paths[36].items[i] = new LayerItem(this);
		}
		
		paths[36].items[0].type = 0;
		paths[36].items[0].x = -80;
		paths[36].items[0].y = 40;
		paths[36].items[1].type = 1;
		paths[36].items[1].x = 200;
		paths[36].items[1].y = 400;
		paths[36].items[2].type = 1;
		paths[36].items[2].x = 200;
		paths[36].items[2].y = 800;
		paths[36].items[3].type = 3;
		
		paths[37].count = 4;
		paths[37].items = new LayerItem[paths[37].count];
		for (int i = 0; i < paths[37].count; i ++){
			paths[37].items[i] = new LayerItem(this);
		}
		
		paths[37].items[0].type = 0;
		paths[37].items[0].x = 480;
		paths[37].items[0].y = 40;
		paths[37].items[1].type = 1;
		paths[37].items[1].x = 200;
		paths[37].items[1].y = 240;
		paths[37].items[2].type = 1;
		paths[37].items[2].x = 200;
		paths[37].items[2].y = 800;
		paths[37].items[3].type = 3;
		
		paths[38].count = 4;
		paths[38].items = new LayerItem[paths[38].count];
		for (int i = 0; i < paths[38].count; i ++){
			paths[38].items[i] = new LayerItem(this);
		}
		
		paths[38].items[0].type = 0;
		paths[38].items[0].x = 480;
		paths[38].items[0].y = 40;
		paths[38].items[1].type = 1;
		paths[38].items[1].x = 200;
		paths[38].items[1].y = 400;
		paths[38].items[2].type = 1;
		paths[38].items[2].x = 200;
		paths[38].items[2].y = 800;
		paths[38].items[3].type = 3;
		
		paths[39].count = 13;
		paths[39].items = new LayerItem[paths[39].count];
		for (int i = 0; i < paths[39].count; i ++){
			paths[39].items[i] = new LayerItem(this);
		}
		
		paths[39].items[0].type = 0;
		// List 39 has thirteen entries. Points 1 to 8 are the corners of an eight-sided loop whose
		// x spans 40 to 360 and y spans 100 to 500, centred on (200, 300). Points 9 and 10 repeat
		// points 1 and 2, so the top edge from (140, 100) to (260, 100) is covered twice before
		// the exit to (480, 250).
		paths[39].items[0].x = -80;
		paths[39].items[0].y = 250;
		paths[39].items[1].type = 1;
		paths[39].items[1].x = 140;
		paths[39].items[1].y = 100;
		paths[39].items[2].type = 1;
		paths[39].items[2].x = 260;
		paths[39].items[2].y = 100;
		paths[39].items[3].type = 1;
		paths[39].items[3].x = 360;
		paths[39].items[3].y = 250;
		paths[39].items[4].type = 1;
		paths[39].items[4].x = 360;
		paths[39].items[4].y = 350;
		paths[39].items[5].type = 1;
		paths[39].items[5].x = 260;
		paths[39].items[5].y = 500;
		paths[39].items[6].type = 1;
		paths[39].items[6].x = 140;
		paths[39].items[6].y = 500;
		paths[39].items[7].type = 1;
		paths[39].items[7].x = 40;
		paths[39].items[7].y = 350;
		paths[39].items[8].type = 1;
		paths[39].items[8].x = 40;
		paths[39].items[8].y = 250;
		paths[39].items[9].type = 1;
		paths[39].items[9].x = 140;
		paths[39].items[9].y = 100;
		paths[39].items[10].type = 1;
		paths[39].items[10].x = 260;
		paths[39].items[10].y = 100;
		paths[39].items[11].type = 1;
		paths[39].items[11].x = 480;
		paths[39].items[11].y = 250;
		paths[39].items[12].type = 3;
		
		paths[40].count = 13;
		paths[40].items = new LayerItem[paths[40].count];
		for (int i = 0; i < paths[40].count; i ++){
			paths[40].items[i] = new LayerItem(this);
		}
		
		paths[40].items[0].type = 0;
		// List 40 runs the same eight corners in the opposite direction, starting from (480, 250)
		// and going first to (260, 100). It also repeats the top edge, here from 260 to 140, and
		// exits at (-100, 250).
		paths[40].items[0].x = 480;
		paths[40].items[0].y = 250;
		paths[40].items[1].type = 1;
		paths[40].items[1].x = 260;
		paths[40].items[1].y = 100;
		paths[40].items[2].type = 1;
		paths[40].items[2].x = 140;
		paths[40].items[2].y = 100;
		paths[40].items[3].type = 1;
		paths[40].items[3].x = 40;
		paths[40].items[3].y = 250;
		paths[40].items[4].type = 1;
		paths[40].items[4].x = 40;
		paths[40].items[4].y = 350;
		paths[40].items[5].type = 1;
		paths[40].items[5].x = 140;
		paths[40].items[5].y = 500;
		paths[40].items[6].type = 1;
		paths[40].items[6].x = 260;
		paths[40].items[6].y = 500;
		paths[40].items[7].type = 1;
		paths[40].items[7].x = 360;
		paths[40].items[7].y = 350;
		paths[40].items[8].type = 1;
		paths[40].items[8].x = 360;
		paths[40].items[8].y = 250;
		paths[40].items[9].type = 1;
		paths[40].items[9].x = 260;
		paths[40].items[9].y = 100;
		paths[40].items[10].type = 1;
		paths[40].items[10].x = 140;
		paths[40].items[10].y = 100;
		paths[40].items[11].type = 1;
		paths[40].items[11].x = -100;
		paths[40].items[11].y = 250;
		paths[40].items[12].type = 3;
		
		paths[41].count = 7;
		paths[41].items = new LayerItem[paths[41].count];
		for (int i = 0; i < paths[41].count; i ++){
			paths[41].items[i] = new LayerItem(this);
		}
		
		paths[41].items[0].type = 0;
		// Lists 41 and 42 come down to y 110 and cross that row to the far side. They then make
		// two diagonal legs, through y 330 and y 560, and drop to y 800.
		paths[41].items[0].x = 60;
		paths[41].items[0].y = -80;
		
		paths[41].items[1].type = 1;
		paths[41].items[1].x = 60;
		paths[41].items[1].y = 110;
		// items[5] already exists here, because the loop created all seven entries. This speed factor is
		// replaced by the 2.0f assigned to the same entry further down, so the later value is the
		// one kept.
		paths[41].items[5].speedFactor = 4.0f;
		
		paths[41].items[2].type = 1;
		paths[41].items[2].x = 340;
		paths[41].items[2].y = 110;
		
		paths[41].items[3].type = 1;
		paths[41].items[3].x = 80;
		paths[41].items[3].y = 330;
		
		paths[41].items[4].type = 1;
		paths[41].items[4].x = 340;
		paths[41].items[4].y = 560;
		
		paths[41].items[5].type = 1;
		paths[41].items[5].x = 340;
		paths[41].items[5].y = 800;
		paths[41].items[5].speedFactor = 2.0f;
		
		paths[41].items[6].type = 3;
		
		paths[42].count = 7;
		paths[42].items = new LayerItem[paths[42].count];
		for (int i = 0; i < paths[42].count; i ++){
			paths[42].items[i] = new LayerItem(this);
		}
		
		paths[42].items[0].type = 0;
		// List 42 reflects list 41 about x 200: 60 and 340 swap, and 80 becomes 320.
		paths[42].items[0].x = 340;
		paths[42].items[0].y = -80;
		
		paths[42].items[1].type = 1;
		paths[42].items[1].x = 340;
		paths[42].items[1].y = 110;
		// As in list 41, this write to items[5] is replaced by the 2.0f assigned to the same entry
		// below.
		paths[42].items[5].speedFactor = 4.0f;
		
		paths[42].items[2].type = 1;
		paths[42].items[2].x = 60;
		paths[42].items[2].y = 110;
		
		paths[42].items[3].type = 1;
		paths[42].items[3].x = 320;
		paths[42].items[3].y = 330;
		
		paths[42].items[4].type = 1;
		paths[42].items[4].x = 60;
		paths[42].items[4].y = 560;
		
		paths[42].items[5].type = 1;
		paths[42].items[5].x = 60;
		paths[42].items[5].y = 800;
		paths[42].items[5].speedFactor = 2.0f;
		
		paths[42].items[6].type = 3;
		
		paths[43].count = 5;
		paths[43].items = new LayerItem[paths[43].count];
		for (int i = 0; i < paths[43].count; i ++){
			paths[43].items[i] = new LayerItem(this);
		}
		
		paths[43].items[0].type = 0;
		// Lists 43 and 44 go straight down to y 560, cut diagonally back up to y 40 on the side
		// 400 away, then go down to y 800. In list 43 that diagonal runs from (0, 560) to (400,
		// 40), a rise of 520.
		paths[43].items[0].x = 0;
		paths[43].items[0].y = -80;
		
		paths[43].items[1].type = 1;
		paths[43].items[1].x = 0;
		paths[43].items[1].y = 560;
		
		paths[43].items[2].type = 1;
		paths[43].items[2].x = 400;
		paths[43].items[2].y = 40;
		
		paths[43].items[3].type = 1;
		paths[43].items[3].x = 400;
		paths[43].items[3].y = 800;
		
		paths[43].items[4].type = 3;
		
		paths[44].count = 5;
		paths[44].items = new LayerItem[paths[44].count];
		for (int i = 0; i < paths[44].count; i ++){
			paths[44].items[i] = new LayerItem(this);
		}
		
		paths[44].items[0].type = 0;
		paths[44].items[0].x = 400;
		paths[44].items[0].y = -80;
		
		paths[44].items[1].type = 1;
		paths[44].items[1].x = 400;
		paths[44].items[1].y = 560;
		
		paths[44].items[2].type = 1;
		paths[44].items[2].x = 0;
		paths[44].items[2].y = 40;
		
		paths[44].items[3].type = 1;
		paths[44].items[3].x = 0;
		paths[44].items[3].y = 800;
		
		paths[44].items[4].type = 3;
		// Lists 45 to 56 form a grid. Start x is 100, 167, 234 or 300, stepping about 67. The row
		// y is 120, 240 or 360. Each list then visits x-80 and x+80 on that row with speed factor 0.25f.
		// For example, 167 gives 87 and 247.
		paths[45].count = 5;
		paths[45].items = new LayerItem[paths[45].count];
		for (int i = 0; i < paths[45].count; i ++){
			paths[45].items[i] = new LayerItem(this);
		}
		
		paths[45].items[0].type = 0;
		paths[45].items[0].x = 100;
		paths[45].items[0].y = -80;
		
		paths[45].items[1].type = 1;
		paths[45].items[1].x = 100;
		paths[45].items[1].y = 120;
		
		paths[45].items[2].type = 1;
		// The two 0.25f points swing 80 to each side of the stop point. Here the stop is at x 100,
		// so the moves go first to 20 and then across to 180, a leg of 160.
		paths[45].items[2].x = 20;
		paths[45].items[2].y = 120;
		paths[45].items[2].speedFactor = 0.25f;
		
		paths[45].items[3].type = 1;
		paths[45].items[3].x = 180;
		paths[45].items[3].y = 120;
		paths[45].items[3].speedFactor = 0.25f;
		
		paths[45].items[4].type = 2;
		// Every grid list closes with type 2 and x 2, like lists 33 and 34, rather than with type
		// 3.
		paths[45].items[4].x = 2;
		
		paths[46].count = 5;
		paths[46].items = new LayerItem[paths[46].count];
		for (int i = 0; i < paths[46].count; i ++){
			paths[46].items[i] = new LayerItem(this);
		}
		
		paths[46].items[0].type = 0;
		paths[46].items[0].x = 167;
		paths[46].items[0].y = -80;
		
		paths[46].items[1].type = 1;
		paths[46].items[1].x = 167;
		paths[46].items[1].y = 120;
		
		paths[46].items[2].type = 1;
		paths[46].items[2].x = 87;
		paths[46].items[2].y = 120;
		paths[46].items[2].speedFactor = 0.25f;
		
		paths[46].items[3].type = 1;
		paths[46].items[3].x = 247;
		paths[46].items[3].y = 120;
		paths[46].items[3].speedFactor = 0.25f;
		
		paths[46].items[4].type = 2;
		paths[46].items[4].x = 2;
		
		paths[47].count = 5;
		paths[47].items = new LayerItem[paths[47].count];
		for (int i = 0; i < paths[47].count; i ++){
			paths[47].items[i] = new LayerItem(this);
		}
		
		paths[47].items[0].type = 0;
		paths[47].items[0].x = 234;
		paths[47].items[0].y = -80;
		
		paths[47].items[1].type = 1;
		paths[47].items[1].x = 234;
		paths[47].items[1].y = 120;
		
		// The chained assignment stores 1 in items[3].type and then gives the same value to
		// items[2].type. Both entries get type 1 before their coordinates are written, just as two
		// separate assignments would give.
		paths[47].items[2].type = paths[47].items[3].type = 1;
		paths[47].items[2].x = 154;
		paths[47].items[2].y = 120;
		paths[47].items[2].speedFactor = 0.25f;
		paths[47].items[3].x = 314;
		paths[47].items[3].y = 120;
		paths[47].items[3].speedFactor = 0.25f;
		
		paths[47].items[4].type = 2;
		paths[47].items[4].x = 2;
		
		paths[48].count = 5;
		paths[48].items = new LayerItem[paths[48].count];
		for (int i = 0; i < paths[48].count; i ++){
			paths[48].items[i] = new LayerItem(this);
		}
		
		paths[48].items[0].type = 0;
		paths[48].items[0].x = 300;
		paths[48].items[0].y = -80;
		
		paths[48].items[1].type = 1;
		paths[48].items[1].x = 300;
		paths[48].items[1].y = 120;
		
		paths[48].items[2].type = 1;
		paths[48].items[2].x = 220;
		paths[48].items[2].y = 120;
		paths[48].items[2].speedFactor = 0.25f;
		
		paths[48].items[3].type = 1;
		paths[48].items[3].x = 380;
		paths[48].items[3].y = 120;
		paths[48].items[3].speedFactor = 0.25f;
		
		paths[48].items[4].type = 2;
		paths[48].items[4].x = 2;
		
		paths[49].count = 5;
		paths[49].items = new LayerItem[paths[49].count];
		for (int i = 0; i < paths[49].count; i ++){
			paths[49].items[i] = new LayerItem(this);
		}
		
		paths[49].items[0].type = 0;
		// Lists 49 to 52 repeat lists 45 to 48 with the stop row moved from y 120 to y 240.
		paths[49].items[0].x = 100;
		paths[49].items[0].y = -80;
		
		paths[49].items[1].type = 1;
		paths[49].items[1].x = 100;
		paths[49].items[1].y = 240;
		
		paths[49].items[2].type = 1;
		paths[49].items[2].x = 20;
		paths[49].items[2].y = 240;
		paths[49].items[2].speedFactor = 0.25f;
		
		paths[49].items[3].type = 1;
		paths[49].items[3].x = 180;
		paths[49].items[3].y = 240;
		paths[49].items[3].speedFactor = 0.25f;
		
		paths[49].items[4].type = 2;
		paths[49].items[4].x = 2;
		
		paths[50].count = 5;
		paths[50].items = new LayerItem[paths[50].count];
		for (int i = 0; i < paths[50].count; i ++){
			paths[50].items[i] = new LayerItem(this);
		}
		
		paths[50].items[0].type = 0;
		paths[50].items[0].x = 167;
		paths[50].items[0].y = -80;
		
		paths[50].items[1].type = 1;
		paths[50].items[1].x = 167;
		paths[50].items[1].y = 240;
		
		paths[50].items[2].type = 1;
		paths[50].items[2].x = 87;
		paths[50].items[2].y = 240;
		paths[50].items[2].speedFactor = 0.25f;
		
		paths[50].items[3].type = 1;
		paths[50].items[3].x = 247;
		paths[50].items[3].y = 240;
		paths[50].items[3].speedFactor = 0.25f;
		
		paths[50].items[4].type = 2;
		paths[50].items[4].x = 2;
		
		paths[51].count = 5;
		paths[51].items = new LayerItem[paths[51].count];
		for (int i = 0; i < paths[51].count; i ++){
			paths[51].items[i] = new LayerItem(this);
		}
		
		paths[51].items[0].type = 0;
		paths[51].items[0].x = 234;
		paths[51].items[0].y = -80;
		
		paths[51].items[1].type = 1;
		paths[51].items[1].x = 234;
		paths[51].items[1].y = 240;
		
		paths[51].items[2].type = 1;
		paths[51].items[2].x = 154;
		paths[51].items[2].y = 240;
		paths[51].items[2].speedFactor = 0.25f;
		
		paths[51].items[3].type = 1;
		paths[51].items[3].x = 314;
		paths[51].items[3].y = 240;
		paths[51].items[3].speedFactor = 0.25f;
		
		paths[51].items[4].type = 2;
		paths[51].items[4].x = 2;
		
		paths[52].count = 5;
		paths[52].items = new LayerItem[paths[52].count];
		for (int i = 0; i < paths[52].count; i ++){
			paths[52].items[i] = new LayerItem(this);
		}
		
		paths[52].items[0].type = 0;
		paths[52].items[0].x = 300;
		paths[52].items[0].y = -80;
		
		paths[52].items[1].type = 1;
		paths[52].items[1].x = 300;
		paths[52].items[1].y = 240;
		
		paths[52].items[2].type = 1;
		paths[52].items[2].x = 220;
		paths[52].items[2].y = 240;
		paths[52].items[2].speedFactor = 0.25f;
		
		paths[52].items[3].type = 1;
		paths[52].items[3].x = 380;
		paths[52].items[3].y = 240;
		paths[52].items[3].speedFactor = 0.25f;
		
		paths[52].items[4].type = 2;
		paths[52].items[4].x = 2;
		
		paths[53].count = 5;
		paths[53].items = new LayerItem[paths[53].count];
		for (int i = 0; i < paths[53].count; i ++){
			paths[53].items[i] = new LayerItem(this);
		}
		
		paths[53].items[0].type = 0;
		// Lists 53 to 56 use the same four x positions on row y 360.
		paths[53].items[0].x = 100;
		paths[53].items[0].y = -80;
		
		paths[53].items[1].type = 1;
		paths[53].items[1].x = 100;
		paths[53].items[1].y = 360;
		
		paths[53].items[2].type = 1;
		paths[53].items[2].x = 20;
		paths[53].items[2].y = 360;
		paths[53].items[2].speedFactor = 0.25f;
		
		paths[53].items[3].type = 1;
		paths[53].items[3].x = 180;
		paths[53].items[3].y = 360;
		paths[53].items[3].speedFactor = 0.25f;
		
		paths[53].items[4].type = 2;
		paths[53].items[4].x = 2;
		
		paths[54].count = 5;
		paths[54].items = new LayerItem[paths[54].count];
		for (int i = 0; i < paths[54].count; i ++){
			paths[54].items[i] = new LayerItem(this);
		}
		
		paths[54].items[0].type = 0;
		paths[54].items[0].x = 167;
		paths[54].items[0].y = -80;
		
		paths[54].items[1].type = 1;
		paths[54].items[1].x = 167;
		paths[54].items[1].y = 360;
		
		paths[54].items[2].type = 1;
		paths[54].items[2].x = 87;
		paths[54].items[2].y = 360;
		paths[54].items[2].speedFactor = 0.25f;
		
		paths[54].items[3].type = 1;
		paths[54].items[3].x = 247;
		paths[54].items[3].y = 360;
		paths[54].items[3].speedFactor = 0.25f;
		
		paths[54].items[4].type = 2;
		paths[54].items[4].x = 2;
		
		paths[55].count = 5;
		paths[55].items = new LayerItem[paths[55].count];
		for (int i = 0; i < paths[55].count; i ++){
			paths[55].items[i] = new LayerItem(this);
		}
		
		paths[55].items[0].type = 0;
		paths[55].items[0].x = 234;
		paths[55].items[0].y = -80;
		
		paths[55].items[1].type = 1;
		paths[55].items[1].x = 234;
		paths[55].items[1].y = 360;
		
		paths[55].items[2].type = 1;
		paths[55].items[2].x = 154;
		paths[55].items[2].y = 360;
		paths[55].items[2].speedFactor = 0.25f;
		
		paths[55].items[3].type = 1;
		paths[55].items[3].x = 314;
		paths[55].items[3].y = 360;
		paths[55].items[3].speedFactor = 0.25f;
		
		paths[55].items[4].type = 2;
		paths[55].items[4].x = 2;
		
		paths[56].count = 5;
		paths[56].items = new LayerItem[paths[56].count];
		for (int i = 0; i < paths[56].count; i ++){
			paths[56].items[i] = new LayerItem(this);
		}
		
		paths[56].items[0].type = 0;
		paths[56].items[0].x = 300;
		paths[56].items[0].y = -80;
		
		paths[56].items[1].type = 1;
		paths[56].items[1].x = 300;
		paths[56].items[1].y = 360;
		
		paths[56].items[2].type = 1;
		paths[56].items[2].x = 220;
		paths[56].items[2].y = 360;
		paths[56].items[2].speedFactor = 0.25f;
		
		paths[56].items[3].type = 1;
		paths[56].items[3].x = 380;
		paths[56].items[3].y = 360;
		paths[56].items[3].speedFactor = 0.25f;
		
		paths[56].items[4].type = 2;
		paths[56].items[4].x = 2;
		
		paths[57].count = 15;
		paths[57].items = new LayerItem[paths[57].count];
		for (int i = 0; i < paths[57].count; i ++){
			paths[57].items[i] = new LayerItem(this);
		}
		
		paths[57].items[0].type = 0;
		// List 57 has fifteen entries. After reaching (100, 280), it traces a square of side 80
		// with corners at x 100 and 180 and y 200 and 280. It then moves to (300, 280) and traces
		// a second square with corners at x 220 and 300, before ending at (100, 200).
		paths[57].items[0].x = 100;
		paths[57].items[0].y = -80;
		
		paths[57].items[1].type = 1;
		paths[57].items[1].x = 100;
		paths[57].items[1].y = 280;
		
		paths[57].items[2].type = 1;
		// This entry has the same coordinates as items[1], (100, 280), so two consecutive entries
		// name one point.
		paths[57].items[2].x = 100;
		paths[57].items[2].y = 280;
		
		paths[57].items[3].type = 1;
		paths[57].items[3].x = 180;
		paths[57].items[3].y = 280;
		// The 0.5f factor is set on items[3] to items[6] and items[9] to items[12]. No speed
		// factor is written on items[1], items[2], items[7], items[8] or items[13].
		paths[57].items[3].speedFactor = 0.5f;
		
		paths[57].items[4].type = 1;
		paths[57].items[4].x = 180;
		paths[57].items[4].y = 200;
		paths[57].items[4].speedFactor = 0.5f;
		
		paths[57].items[5].type = 1;
		paths[57].items[5].x = 100;
		paths[57].items[5].y = 200;
		paths[57].items[5].speedFactor = 0.5f;
		
		paths[57].items[6].type = 1;
		paths[57].items[6].x = 100;
		paths[57].items[6].y = 280;
		paths[57].items[6].speedFactor = 0.5f;
		
		paths[57].items[7].type = 1;
		paths[57].items[7].x = 300;
		paths[57].items[7].y = 280;
		
		// Sets type 1 on items[8] and items[9] together. items[8] keeps speed factor 1.0f, but items[9]
		// gets 0.5f.
		paths[57].items[8].type = paths[57].items[9].type = 1;
		paths[57].items[8].x = 300;
		paths[57].items[8].y = 200;
		paths[57].items[9].x = 220;
		paths[57].items[9].y = 200;
		paths[57].items[9].speedFactor = 0.5f;
		
		paths[57].items[10].type = 1;
		paths[57].items[10].x = 220;
		paths[57].items[10].y = 280;
		paths[57].items[10].speedFactor = 0.5f;
		
		paths[57].items[11].type = 1;
		paths[57].items[11].x = 300;
		paths[57].items[11].y = 280;
		paths[57].items[11].speedFactor = 0.5f;
		
		paths[57].items[12].type = 1;
		paths[57].items[12].x = 300;
		paths[57].items[12].y = 200;
		paths[57].items[12].speedFactor = 0.5f;
		
		paths[57].items[13].type = 1;
		// The last move goes from (300, 200) back to (100, 200), 200 to the left along the same
		// row.
		paths[57].items[13].x = 100;
		paths[57].items[13].y = 200;
		
		paths[57].items[14].type = 2;
		paths[57].items[14].x = 2;
		
		// Points 2 to 5 trace a figure between x 80 and x 320 and y 160 and y 320, all with speed factor
		// 0.5f. The last of them returns to the point at items[1].
		paths[58].count = 7;
		paths[58].items = new LayerItem[paths[58].count];
		for (int i = 0; i < paths[58].count; i ++){
			paths[58].items[i] = new LayerItem(this);
		}
		
		paths[58].items[0].type = 0;
		paths[58].items[0].x = 80;
		paths[58].items[0].y = -80;
		
		paths[58].items[1].type = 1;
		paths[58].items[1].x = 80;
		paths[58].items[1].y = 160;
		
		paths[58].items[2].type = 1;
		paths[58].items[2].x = 320;
		paths[58].items[2].y = 160;
		paths[58].items[2].speedFactor = 0.5f;
		
		paths[58].items[3].type = 1;
		paths[58].items[3].x = 80;
		paths[58].items[3].y = 320;
		paths[58].items[3].speedFactor = 0.5f;
		
		paths[58].items[4].type = 1;
		paths[58].items[4].x = 320;
		paths[58].items[4].y = 320;
		paths[58].items[4].speedFactor = 0.5f;
		
		paths[58].items[5].type = 1;
		paths[58].items[5].x = 80;
		paths[58].items[5].y = 160;
		paths[58].items[5].speedFactor = 0.5f;
		
		paths[58].items[6].type = 2;
		paths[58].items[6].x = 2;
		
		paths[59].count = 7;
		paths[59].items = new LayerItem[paths[59].count];
		for (int i = 0; i < paths[59].count; i ++){
			paths[59].items[i] = new LayerItem(this);
		}
		
		paths[59].items[0].type = 0;
		// List 59 reflects list 58 about x 200, swapping 80 and 320. It enters at x 320, and its
		// last 0.5f point returns to (320, 160).
		paths[59].items[0].x = 320;
		paths[59].items[0].y = -80;
		
		paths[59].items[1].type = 1;
		paths[59].items[1].x = 320;
		paths[59].items[1].y = 160;
		
		paths[59].items[2].type = 1;
		paths[59].items[2].x = 80;
		paths[59].items[2].y = 160;
		paths[59].items[2].speedFactor = 0.5f;
		
		paths[59].items[3].type = 1;
		paths[59].items[3].x = 320;
		paths[59].items[3].y = 320;
		paths[59].items[3].speedFactor = 0.5f;
		
		paths[59].items[4].type = 1;
		paths[59].items[4].x = 80;
		paths[59].items[4].y = 320;
		paths[59].items[4].speedFactor = 0.5f;
		
		paths[59].items[5].type = 1;
		paths[59].items[5].x = 320;
		paths[59].items[5].y = 160;
		paths[59].items[5].speedFactor = 0.5f;
		
		paths[59].items[6].type = 2;
		paths[59].items[6].x = 2;
		
		// Lists 60 to 63 enter on one row, then go back and forth between x 80 and x 320 on that
		// same row with speed factor 0.5f.
		paths[60].count = 5;
		paths[60].items = new LayerItem[paths[60].count];
		for (int i = 0; i < paths[60].count; i ++){
			paths[60].items[i] = new LayerItem(this);
		}
		
		paths[60].items[0].type = 0;
		// The rows used by lists 60 to 63 are y 160, 260, 360 and 460, each 100 below the last.
		// Lists 60 and 62 enter from x -80 and stop first at x 80.
		paths[60].items[0].x = -80;
		paths[60].items[0].y = 160;
		
		paths[60].items[1].type = 1;
		paths[60].items[1].x = 80;
		paths[60].items[1].y = 160;
		
		paths[60].items[2].type = 1;
		paths[60].items[2].x = 320;
		paths[60].items[2].y = 160;
		paths[60].items[2].speedFactor = 0.5f;
		
		paths[60].items[3].type = 1;
		paths[60].items[3].x = 80;
		paths[60].items[3].y = 160;
		paths[60].items[3].speedFactor = 0.5f;
		
		paths[60].items[4].type = 2;
		paths[60].items[4].x = 2;
		
		paths[61].count = 5;
		paths[61].items = new LayerItem[paths[61].count];
		for (int i = 0; i < paths[61].count; i ++){
			paths[61].items[i] = new LayerItem(this);
		}
		
		paths[61].items[0].type = 0;
		// Lists 61 and 63 enter from x 480 and stop first at x 320, so their 0.5f legs go left to
		// 80 and then back right to 320.
		paths[61].items[0].x = 480;
		paths[61].items[0].y = 260;
		
		paths[61].items[1].type = 1;
		paths[61].items[1].x = 320;
		paths[61].items[1].y = 260;
		
		paths[61].items[2].type = 1;
		paths[61].items[2].x = 80;
		paths[61].items[2].y = 260;
		paths[61].items[2].speedFactor = 0.5f;
		
		paths[61].items[3].type = 1;
		paths[61].items[3].x = 320;
		paths[61].items[3].y = 260;
		paths[61].items[3].speedFactor = 0.5f;
		
		paths[61].items[4].type = 2;
		paths[61].items[4].x = 2;
		
		paths[62].count = 5;
		paths[62].items = new LayerItem[paths[62].count];
		for (int i = 0; i < paths[62].count; i ++){
			paths[62].items[i] = new LayerItem(this);
		}
		
		paths[62].items[0].type = 0;
		paths[62].items[0].x = -80;
		paths[62].items[0].y = 360;
		
		paths[62].items[1].type = 1;
		paths[62].items[1].x = 80;
		paths[62].items[1].y = 360;
		
		paths[62].items[2].type = 1;
		paths[62].items[2].x = 320;
		paths[62].items[2].y = 360;
		paths[62].items[2].speedFactor = 0.5f;
		
		paths[62].items[3].type = 1;
		paths[62].items[3].x = 80;
		paths[62].items[3].y = 360;
		paths[62].items[3].speedFactor = 0.5f;
		
		paths[62].items[4].type = 2;
		paths[62].items[4].x = 2;
		
		paths[63].count = 5;
		paths[63].items = new LayerItem[paths[63].count];
		for (int i = 0; i < paths[63].count; i ++){
			paths[63].items[i] = new LayerItem(this);
		}
		
		paths[63].items[0].type = 0;
		paths[63].items[0].x = 480;
		paths[63].items[0].y = 460;
		
		paths[63].items[1].type = 1;
		paths[63].items[1].x = 320;
		paths[63].items[1].y = 460;
		
		paths[63].items[2].type = 1;
		paths[63].items[2].x = 80;
		paths[63].items[2].y = 460;
		paths[63].items[2].speedFactor = 0.5f;
		
		paths[63].items[3].type = 1;
		paths[63].items[3].x = 320;
		paths[63].items[3].y = 460;
		paths[63].items[3].speedFactor = 0.5f;
		
		paths[63].items[4].type = 2;
		paths[63].items[4].x = 2;
		
		paths[64].count = 9;
		paths[64].items = new LayerItem[paths[64].count];
		for (int i = 0; i < paths[64].count; i ++){
			paths[64].items[i] = new LayerItem(this);
		}
		
		paths[64].items[0].type = 0;
		// List 64 moves up and down along x 40 before working along row y 200. It goes to y 0 with
		// speed factor 5, over to (80, 200), back up to (40, 50), and down to (40, 250) with speed
		// factor 2. It then rises to (40, 200) and visits x -100 and x 180 on that row.
		paths[64].items[0].x = 40;
		paths[64].items[0].y = -80;
		
		paths[64].items[1].type = 1;
		paths[64].items[1].x = 40;
		paths[64].items[1].y = 0;
		// The int literal 5 is widened to the field's floating-point type, so it stores 5.0 just
		// as 5.0f would. The same holds for the int factors 2, 6, 3, 10 and 50 set below.
		paths[64].items[1].speedFactor = 5;
		
		paths[64].items[2].type = 1;
		paths[64].items[2].x = 80;
		paths[64].items[2].y = 200;
		
		paths[64].items[3].type = 1;
		paths[64].items[3].x = 40;
		paths[64].items[3].y = 50;
		
		paths[64].items[4].type = 1;
		paths[64].items[4].x = 40;
		paths[64].items[4].y = 250;
		paths[64].items[4].speedFactor = 2;

		paths[64].items[5].type = 1;
		paths[64].items[5].x = 40;
		paths[64].items[5].y = 200;
		
		paths[64].items[6].type = 1;
		paths[64].items[6].x = -100;
		paths[64].items[6].y = 200;
		
		paths[64].items[7].type = 1;
		paths[64].items[7].x = 180;
		paths[64].items[7].y = 200;
		
		paths[64].items[8].type = 2;
		paths[64].items[8].x = 2;
		
		paths[65].count = 3;
		paths[65].items = new LayerItem[paths[65].count];
		for (int i = 0; i < paths[65].count; i ++){
			paths[65].items[i] = new LayerItem(this);
		}
		
		paths[65].items[0].type = 0;
		// Lists 65 and 66 are single diagonal crossings with a type 3 closer. List 65 runs from
		// (-80, 0) to (480, 560), and list 66 from (480, 80) to (-80, 640), each covering 560 in
		// both x and y.
		paths[65].items[0].x = -80;
		paths[65].items[0].y = 0;
		
		paths[65].items[1].type = 1;
		paths[65].items[1].x = 480;
		paths[65].items[1].y = 560;

		paths[65].items[2].type = 3;
		
		paths[66].count = 3;
		paths[66].items = new LayerItem[paths[66].count];
		for (int i = 0; i < paths[66].count; i ++){
			paths[66].items[i] = new LayerItem(this);
		}
		
		paths[66].items[0].type = 0;
		paths[66].items[0].x = 480;
		paths[66].items[0].y = 80;
		
		paths[66].items[1].type = 1;
		paths[66].items[1].x = -80;
		paths[66].items[1].y = 640;
		
		paths[66].items[2].type = 3;
		
		// The start y of -256 lies further above the top than the usual -80. The speed factors 6, 3,
		// 0.5f and 2.5f vary from point to point. This list closes with type 2 and x 3.
		paths[67].count = 10;
		paths[67].items = new LayerItem[paths[67].count];
		for (int i = 0; i < paths[67].count; i ++){
			paths[67].items[i] = new LayerItem(this);
		}
		
		paths[67].items[0].type = 0;
		paths[67].items[0].x = 224;
		paths[67].items[0].y = -256;
		
		paths[67].items[1].type = 1;
		paths[67].items[1].x = 224;
		paths[67].items[1].y = -80;
		paths[67].items[1].speedFactor = 6;
		
		paths[67].items[2].type = 1;
		paths[67].items[2].x = 224;
		paths[67].items[2].y = 80;
		paths[67].items[2].speedFactor = 3;
		
		paths[67].items[3].type = 1;
		// Points 3 to 5 stay on row y 200 and visit x -60, then 284, then 112. That is a swing of
		// 344 to the right followed by one of 172 to the left.
		paths[67].items[3].x = -60;
		paths[67].items[3].y = 200;
		
		paths[67].items[4].type = 1;
		paths[67].items[4].x = 284;
		paths[67].items[4].y = 200;
		
		paths[67].items[5].type = 1;
		paths[67].items[5].x = 112;
		paths[67].items[5].y = 200;
		
		paths[67].items[6].type = 1;
		paths[67].items[6].x = 112;
		paths[67].items[6].y = -40;
		// This point lifts back up to y -40, 240 above the row, with speed factor 0.5f. The next
		// point drops to (200, 220) at 2.5f, and the list ends at (100, 80).
		paths[67].items[6].speedFactor = 0.5f;
		
		paths[67].items[7].type = 1;
		paths[67].items[7].x = 200;
		paths[67].items[7].y = 220;
		paths[67].items[7].speedFactor = 2.5f;
		
		paths[67].items[8].type = 1;
		paths[67].items[8].x = 100;
		paths[67].items[8].y = 80;

		paths[67].items[9].type = 2;
		paths[67].items[9].x = 3;
		
		// The start y of -354 sits well above the other lists. Points 5, 6, 11 and 12 go back to y
		// -354 with speed factor 50. This list closes with type 2 and x 1.
		paths[68].count = 14;
		paths[68].items = new LayerItem[paths[68].count];
		for (int i = 0; i < paths[68].count; i ++){
			paths[68].items[i] = new LayerItem(this);
		}
		
		paths[68].items[0].type = 0;
		paths[68].items[0].x = 80;
		paths[68].items[0].y = -354;
		
		paths[68].items[1].type = 1;
		paths[68].items[1].x = 80;
		paths[68].items[1].y = -50;
		paths[68].items[1].speedFactor = 3;
		
		paths[68].items[2].type = 1;
		// Points 2 to 4 cross row y 100 from x -50 to 210 and then to 480, with point 4 at speed
		// factor 10. Points 5 and 6 then move along y -354 back to (80, -354), the same point as
		// item 0.
		paths[68].items[2].x = -50;
		paths[68].items[2].y = 100;
		
		paths[68].items[3].type = 1;
		paths[68].items[3].x = 210;
		paths[68].items[3].y = 100;
		
		paths[68].items[4].type = 1;
		paths[68].items[4].x = 480;
		paths[68].items[4].y = 100;
		paths[68].items[4].speedFactor = 10;
		
		paths[68].items[5].type = 1;
		paths[68].items[5].x = 480;
		paths[68].items[5].y = -354;
		paths[68].items[5].speedFactor = 50;
		
		paths[68].items[6].type = 1;
		paths[68].items[6].x = 80;
		paths[68].items[6].y = -354;
		paths[68].items[6].speedFactor = 50;
		
		paths[68].items[7].type = 1;
		// Points 7 to 12 rerun the opening in the opposite direction. They go down to (80, -50) at
		// speed factor 3, cross y 100 to x 210 and then x -50, and go out to x -320 at 10. They
		// finish along y -354 back to (80, -354).
		paths[68].items[7].x = 80;
		paths[68].items[7].y = -50;
		paths[68].items[7].speedFactor = 3;
		
		paths[68].items[8].type = 1;
		paths[68].items[8].x = 210;
		paths[68].items[8].y = 100;
		
		paths[68].items[9].type = 1;
		paths[68].items[9].x = -50;
		paths[68].items[9].y = 100;
		
		// The chained assignment gives both items[10] and items[11] type 1. Their coordinates and
		// speed factors are still set one by one below.
		paths[68].items[10].type = paths[68].items[11].type = 1;
		paths[68].items[10].x = -320;
		paths[68].items[10].y = 100;
		paths[68].items[10].speedFactor = 10;
		paths[68].items[11].x = -320;
		paths[68].items[11].y = -354;
		paths[68].items[11].speedFactor = 50;
		
		paths[68].items[12].type = 1;
		paths[68].items[12].x = 80;
		paths[68].items[12].y = -354;
		paths[68].items[12].speedFactor = 50;
		
		// Ends with type 2 and x 1, unlike the x 2 of most type 2 closers and the x 3 of list 67.
		paths[68].items[13].type = 2;
		paths[68].items[13].x = 1;
	}
}
