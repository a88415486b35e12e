/*
 * Holds the menu layer's data and GL textures: a fixed table of sixteen galaxies and 108 missions,
 * the sprites for every menu screen, the hit rectangles and press flags those screens use, and the
 * hint overlay states. Setup runs in three stages. The constructor only sets layout constants and
 * allocates sprite objects. loadData builds the galaxy and mission objects, gives the galaxies
 * their starting statuses and loads a few popup textures, and loadMenu loads the remaining menu
 * textures that releaseMenu later frees. Galaxies and missions are linked purely by index: each
 * galaxy's missionIds name entries in missions, and its prerequisites and unlocks name other
 * galaxies. resetProgress returns statuses to their starting values and then calls updateHint for
 * all three overlays, which read galaxy 0's status and the statuses of galaxy 4's missions.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public final class MenuSystem
{
  /**
   * Only sets layout constants and allocates Sprite objects and arrays; no texture is loaded, and
   * the galaxies and missions arrays keep null entries until loadData runs.
   */
  public MenuSystem()
  {
    // Created first and handed this object, so any field the cache reads during its own
    // construction still holds its default value; its buttonSprites entries are only created
    // later, in loadData.
    resources = new ResourceCache(this);
    // Sized 40 by 46; loadMenu gives it the lock texture and releaseMenu frees it.
    cursor = new Sprite(40, 46);
    // Sixteen drawable ids, the same count as planetCount, so any valid galaxy index is also a
    // valid index here.
    galaxyScreenIds = (new int[] {
      sc.zwo.R.drawable.galaxyscreen_01, sc.zwo.R.drawable.galaxyscreen_02, sc.zwo.R.drawable.galaxyscreen_03, sc.zwo.R.drawable.galaxyscreen_04, sc.zwo.R.drawable.galaxyscreen_05, sc.zwo.R.drawable.galaxyscreen_06, sc.zwo.R.drawable.galaxyscreen_07, sc.zwo.R.drawable.galaxyscreen_08, sc.zwo.R.drawable.galaxyscreen_09, sc.zwo.R.drawable.galaxyscreen_10, 
      sc.zwo.R.drawable.galaxyscreen_11, sc.zwo.R.drawable.galaxyscreen_12, sc.zwo.R.drawable.galaxyscreen_13, sc.zwo.R.drawable.galaxyscreen_14, sc.zwo.R.drawable.galaxyscreen_15, sc.zwo.R.drawable.galaxyscreen_16
    });
    screenSprite = new Sprite(480, 800);
    // Six drawable ids; setBackground picks one by index, so its argument must lie in 0..5 or the
    // lookup throws.
    shipUpgradeIds = (new int[] {
      sc.zwo.R.drawable.ship_upgrade_1, sc.zwo.R.drawable.ship_upgrade_2, sc.zwo.R.drawable.ship_upgrade_3, sc.zwo.R.drawable.ship_upgrade_4, sc.zwo.R.drawable.ship_upgrade_5, sc.zwo.R.drawable.ship_upgrade_6
    });
    // Fixes the galaxy count at 16; it is assigned before galaxies and wormholes take it as their
    // length, and loadData, resetProgress, loadMenu and releaseMenu loop up to it.
    planetCount = 16;
    selectedIndex = -1;
    pendingAction = -1;
    slotCount = 4;
    // Only sized here; the sixteen Galaxy objects are created in loadData, so updateHint or
    // resetProgress called before that meets null entries.
    galaxies = new Galaxy[planetCount];
    // Ten slots for the star animation; loadData creates the 64 by 64 sprites and loadMenu loads
    // shining_star_01 to shining_star_10 into them in that order.
    shiningStars = new Sprite[10];
    starFrame = 0.0F;
    nextStarTime = 0L;
    galaxyStarSpot = 0;
    galaxyStarSpots = (new int[][] {
      {
        84, 10
      }, {
        62, 662
      }, {
        396, 564
      }, {
        128, 414
      }, {
        322, 254
      }
    });
    missionStarSpot = 0;
    // Eight rows against the five of galaxyStarSpots; missionStarSpot and galaxyStarSpot both
    // start at 0, and each must be kept within its own table's row count.
    missionStarSpots = (new int[][] {
      {
        335, 38
      }, {
        6, 198
      }, {
        405, 226
      }, {
        167, 360
      }, {
        23, 430
      }, {
        313, 710
      }, {
        67, 651
      }, {
        139, 560
      }
    });
    // Eight line sprites created in loadData at 8 by 200, the same size as starLineBase; loadMenu
    // loads starline_1 to starline_8 into them while starLineBase takes starline_0.
    starLines = new Sprite[8];
    starLineBase = new Sprite(8, 200);
    // Six arrow frames, created at 84 by 40 in loadData and loaded with pointing_arrow_01 to
    // pointing_arrow_06 in loadMenu.
    pointingArrows = new Sprite[6];
    arrowFrame = 0.0F;
    arrowHintTime = 0.0F;
    starLineFrame = 0.0F;
    galaxyMarker = new Sprite(80, 80);
    // Both galaxy buttons are 166 by 70, the same width and height held in the last two values of
    // lockedBounds.
    enterGalaxyButton = new Sprite(166, 70);
    unlockGalaxyButton = new Sprite(166, 70);
    borderSmall = new Sprite(371, 111);
    blackTile = new Sprite(100, 100);
    whiteTile = new Sprite(100, 100);
    // Text fragments kept as fields; ofLabel, missionsLabel and lightYearsUnit are not declared
    // final and can be reassigned, while the other three labels here cannot.
    accomplishedPrefix = "Accomplished ";
    ofLabel = " of ";
    missionsLabel = "Missions: ";
    bestRunLabel = "Best Run: ";
    unlockCostLabel = "Unlock Cost: ";
    lightYearsUnit = " LY";
    // The last two values equal the 166 by 70 size of the galaxy buttons; the first two are 0.
    lockedBounds = new int[] {
      0, 0, 166, 70
    };
    galaxyButtonPressed = false;
    // One wormhole sprite per galaxy; loadData creates them at 120 by 200 and loadMenu loads
    // wormhole_a_01 to wormhole_a_16, so wormholes[i] pairs with galaxies[i] by index.
    wormholes = new Sprite[planetCount];
    wormholeFrame = 0.0F;
    wormholeAlpha = 0.0F;
    startTime = 0L;
    backButton = new Sprite(50, 50);
    // Same 60 by 60 size in its last two values as cancelPopupBounds.
    closeBounds = (new int[] {
      0, 0, 60, 60
    });
    closeHighlighted = false;
    // Fixes the mission table at 108 entries; the missionIds lists built in loadData cover every
    // index from 0 to 107, each in exactly one galaxy, and their lengths add up to 108.
    missionCount = 108;
    // Sized here but filled by loadData; updateHint and resetProgress dereference its entries and
    // so depend on that call.
    missions = new Mission[missionCount];
    activeMissionsIcon = new Sprite(92, 90);
    finishedMissionIcon = new Sprite(92, 90);
    activeStationIcon = new Sprite(92, 90);
    launchButton = new Sprite(120, 80);
    cancelButton = new Sprite(120, 80);
    panelBorder = new Sprite(372, 509);
    // Launch and cancel share y 500 and the 120 by 80 size of their sprites; launch starts at x
    // 100 and ends at 220, leaving a 40-pixel gap before cancel starts at 260.
    launchBounds = (new int[] {
      100, 500, 120, 80
    });
    cancelBounds = (new int[] {
      260, 500, 120, 80
    });
    selectedMission = -1;
    missionSelected = false;
    wasTouched = false;
    statusLabel = "Status: ";
    rewardLabel = "Reward: ";
    collectedText = "Already collected";
    // Indexed by a mission's status. 0 reads Not Started and 1 reads Unfinished, the value
    // updateHint tests for an unfinished mission, while 2, 3 and 4 all read Accomplished; a status
    // outside 0..4 would index past the five entries.
    statusNames = (new String[] {
      "Not Started", "Unfinished", "Accomplished", "Accomplished", "Accomplished"
    });
    // Three-component colors in the same order as statusNames: statuses 0 and 1 are gray with
    // every component at 0.7, and statuses 2 to 4 share one green with 1.0 in the middle
    // component.
    statusColors = (new float[][] {
      {
        0.7F, 0.7F, 0.7F
      }, {
        0.7F, 0.7F, 0.7F
      }, {
        0.25F, 1.0F, 0.25F
      }, {
        0.25F, 1.0F, 0.25F
      }, {
        0.25F, 1.0F, 0.25F
      }
    });
    starIcon = new Sprite(45, 44);
    easyButton = new Sprite(96, 50);
    mediumButton = new Sprite(96, 50);
    hardButton = new Sprite(96, 50);
    difficulty = 1;
    // Full-screen 480 by 800 sprite; setBackground fills it from shipUpgradeIds, and both
    // releaseBackground and releaseMenu free it.
    background = new Sprite(480, 800);
    upArrow = new Sprite(64, 64);
    downArrow = new Sprite(64, 64);
    upgradeBorder = new Sprite(462, 578);
    // Both arrow areas sit at x 376 and match the 64 by 64 arrow sprites; the up area is at y 68
    // and the down area at y 670.
    upArrowBounds = (new int[] {
      376, 68, 64, 64
    });
    downArrowBounds = (new int[] {
      376, 670, 64, 64
    });
    listLayout = (new int[] {
      45, 125, 90
    });
    shipSlotCoords = (new int[] {
      20, 60
    });
    // Four rows, all at y 185. Entry 3 has the smallest x (34), so array order is not screen
    // order: from left to right the entries run 3, 0, 1, 2.
    turretSlotCoords = (new int[][] {
      {
        140, 185
      }, {
        248, 185
      }, {
        356, 185
      }, {
        34, 185
      }
    });
    // Three rows at y 300 with x 100, 290 and 194, so the middle position on screen is entry 2,
    // not entry 1.
    modifierSlotCoords = (new int[][] {
      {
        100, 300
      }, {
        290, 300
      }, {
        194, 300
      }
    });
    // Four rows at y 415, ordered left to right by x: 34, 140, 250, 356.
    specialSlotCoords = (new int[][] {
      {
        34, 415
      }, {
        140, 415
      }, {
        250, 415
      }, {
        356, 415
      }
    });
    // Eight rows in two lines of four, at y 530 and then y 620, reusing the four x values of
    // specialSlotCoords, so entry k and entry k+4 share a column.
    upgradeSlotCoords = (new int[][] {
      {
        34, 530
      }, {
        140, 530
      }, {
        250, 530
      }, {
        356, 530
      }, {
        34, 620
      }, {
        140, 620
      }, {
        250, 620
      }, {
        356, 620
      }
    });
    codeSlotCoords = (new int[] {
      130, 60
    });
    // 80, the same edge length as the keypad sprites and the settings toggle sprites.
    buttonSize = 80;
    slotPressed = false;
    listOpen = false;
    pressedRow = -1;
    // Every open slot index starts at -1, which is never a valid row of the coordinate tables
    // since their rows start at 0.
    openTurretSlot = -1;
    openModifierSlot = -1;
    openSpecialSlot = -1;
    openUpgradeSlot = -1;
    openShipSlot = -1;
    openCodeSlot = -1;
    listPage = 0;
    listPageCount = 1;
    pressedKey = 0;
    // Six entries, all starting at -2, a value kept apart from the -1 used by the selection and
    // slot fields above.
    listEntries = (new int[] {
      -2, -2, -2, -2, -2, -2
    });
    titleBanner = new Sprite(480, 94);
    hintLinePositions = (new int[][] {
      {
        56, 30
      }, {
        56, 22
      }, 
      {
        56, 43
      }, {
        56, 15
      }, {
        56, 35
      }, {
        56, 55
      }
    });
    dialogOpen = false;
    missionHintShown = false;
    stationHintShown = false;
    gameHintShown = false;
    // updateHint recomputes missionOverlayState, missionHint and stationHint for overlays 0, 1 and
    // 2 respectively and writes -1 when no step applies; gameHint is not written by updateHint.
    missionOverlayState = -1;
    missionHint = -1;
    stationHint = -1;
    gameHint = -1;
    timeLimit = 6000;
    galaxyHintTimed = false;
    missionHintTimed = false;
    stationHintTimed = false;
    gameHintTimed = false;
    keepScreenOn = false;
    pauseStartTime = 0L;
    quitButton = new Sprite(120, 80);
    resumeButton = new Sprite(120, 80);
    // Same horizontal layout as launchBounds and cancelBounds (x 100 and 260, 120 by 80), but at y
    // 300 instead of 500.
    quitBounds = (new int[] {
      100, 300, 120, 80
    });
    resumeBounds = (new int[] {
      260, 300, 120, 80
    });
    quitPressed = false;
    resumePressed = false;
    resetProfileButton = new Sprite(120, 50);
    resetProfileConfirmButton = new Sprite(120, 80);
    chaosButton = new Sprite(120, 50);
    confirmButton = new Sprite(120, 80);
    borderWide = new Sprite(480, 192);
    profileBounds = (new int[] {
      40, 40, 400, 160
    });
    // resetBounds and chaosBounds share x 310 and a 130 by 50 area at y 50 and y 145; both lie
    // inside profileBounds, whose area runs from x 40 to 440 and y 40 to 200, since 310 plus 130
    // ends exactly at 440.
    resetBounds = (new int[] {
      310, 50, 130, 50
    });
    chaosBounds = (new int[] {
      310, 145, 130, 50
    });
    profilePressed = new boolean[3];
    resetPressed = new boolean[3];
    chaosPressed = new boolean[3];
    settingsDirty = false;
    ratingDone = false;
    soundOnButton = new Sprite(80, 80);
    soundOffButton = new Sprite(80, 80);
    musicOnButton = new Sprite(80, 80);
    musicOffButton = new Sprite(80, 80);
    gfxOnButton = new Sprite(80, 80);
    gfxOffButton = new Sprite(80, 80);
    vibrationOnButton = new Sprite(80, 80);
    vibrationOffButton = new Sprite(80, 80);
    animationOnButton = new Sprite(80, 80);
    animationOffButton = new Sprite(80, 80);
    keepScreenOnButton = new Sprite(80, 80);
    keepScreenOffButton = new Sprite(80, 80);
    tallBorder = new Sprite(480, 800);
    bannerBorder = new Sprite(480, 240);
    // The six mission rows are each 380 by 80 at x 50, spaced 90 apart from y 50 to y 500 (50,
    // 140, 230, 320, 410, 500), so neighbouring rows leave a 10-pixel gap.
    mission1Bounds = (new int[] {
      50, 50, 380, 80
    });
    mission2Bounds = (new int[] {
      50, 140, 380, 80
    });
    // Eleven ranges laid end to end: each row's second value is the next row's first, covering 50
    // to 430 as one 120-wide band, nine 25-wide bands from 170 to 395, and a final 35-wide band.
    pageRanges = (new int[][] {
      {
        50, 170
      }, {
        170, 195
      }, {
        195, 220
      }, {
        220, 245
      }, 
      {
        245, 270
      }, {
        270, 295
      }, {
        295, 320
      }, {
        320, 345
      }, {
        345, 370
      }, {
        370, 395
      }, 
      {
        395, 430
      }
    });
    mission3Bounds = (new int[] {
      50, 230, 380, 80
    });
    mission4Bounds = (new int[] {
      50, 320, 380, 80
    });
    mission5Bounds = (new int[] {
      50, 410, 380, 80
    });
    mission6Bounds = (new int[] {
      50, 500, 380, 80
    });
    soundPressed = false;
    musicPressed = false;
    texturePressed = false;
    vibrationPressed = false;
    animationPressed = false;
    keepScreenPressed = false;
    enterCodeButton = new Sprite(120, 80);
    fullVersionButton = new Sprite(120, 80);
    buyNowButton = new Sprite(120, 80);
    marketButton = new Sprite(72, 72);
    // Enter-code and market areas share x 140 and a 120 by 80 size, at y 195 and y 535; the
    // full-version and buy-now areas sit to their right at x 280 with 70 by 70 areas at y 202 and
    // 540.
    enterCodeBounds = (new int[] {
      140, 195, 120, 80
    });
    marketBounds = (new int[] {
      140, 535, 120, 80
    });
    enterCodePressed = false;
    buyNowPressed = false;
    fullVersionBounds = (new int[] {
      280, 202, 70, 70
    });
    buyNowBounds = (new int[] {
      280, 540, 70, 70
    });
    rateDialogOpen = false;
    codeDialogOpen = false;
    rateButtonState = -1;
    survivalStartButton = new Sprite(128, 64);
    survivalExitButton = new Sprite(128, 64);
    // Start and exit areas mirror each other across the 480 width of the full-screen sprites: exit
    // spans x 20 to 148 and start x 332 to 460, each 20 pixels from its edge, both at y 724 to
    // 788.
    survivalStartBounds = (new int[] {
      332, 724, 128, 64
    });
    survivalStartPressed = false;
    survivalExitBounds = (new int[] {
      20, 724, 128, 64
    });
    survivalExitPressed = false;
    // Only the array is made here; loadMenu creates the twelve 80 by 80 sprites, so the entries
    // stay null until it runs.
    keypadButtons = new Sprite[12];
    keypadPressed = new boolean[12];
    // Rows 0 to 8 form a three by three grid at x 90, 200, 310 and y 180, 290, 400. Rows 9 to 11
    // make a fourth line at y 510 where row 10 sits left at x 90, row 9 in the middle at x 200 and
    // row 11 right at x 310, so row order there is not screen order.
    keypadBounds = (new int[][] {
      {
        90, 180, 80, 80
      }, {
        200, 180, 80, 80
      }, {
        310, 180, 80, 80
      }, {
        90, 290, 80, 80
      }, {
        200, 290, 80, 80
      }, {
        310, 290, 80, 80
      }, {
        90, 400, 80, 80
      }, {
        200, 400, 80, 80
      }, {
        310, 400, 80, 80
      }, {
        200, 510, 80, 80
      }, 
      {
        90, 510, 80, 80
      }, {
        310, 510, 80, 80
      }
    });
    cancelPopupBounds = (new int[] {
      392, 612, 60, 60
    });
    fbLikeButton = new Sprite(172, 66);
    fbLikeBounds = (new int[] {
      248, 378, 172, 66
    });
    fbLikeDone = false;
    fbShareButton = new Sprite(172, 60);
    // The two 172-wide areas sit side by side: share spans x 68 to 240 and like spans x 248 to
    // 420, an 8-pixel gap, and both fall inside the popup area set by popupPosition below.
    fbShareBounds = (new int[] {
      68, 380, 172, 66
    });
    fbShareDone = false;
    rateDone = false;
    rateButton = new Sprite(172, 66);
    popupBackground = new Sprite(410, 286);
    // With popupBackground at 410 by 286, the popup covers x 42 to 452 and y 204 to 490; the 274
    // by 26 continue strip at 108, 436 ends at x 382 and y 462, so it lies inside that area.
    popupPosition = (new int[] {
      42, 204
    });
    continueButton = new Sprite(274, 26);
    continuePosition = (new int[] {
      108, 436
    });
  }

  /**
   * Recomputes one tutorial-style overlay state. overlay picks the overlay (0 for missionOverlayState, 1
   * for missionHint, 2 for stationHint). acknowledged is the step just acknowledged. Each state is
   * first cleared to -1, so the overlay only shows while galaxy 0 has status 1.
   */
  public final void updateHint(int acknowledged, int overlay)
  {
    // Overlay 0 is a two-step sequence: state 0 while no step is acknowledged, 1 after step 0,
    // hidden after step 1. Any other acknowledged value, such as the -1 resetProgress passes,
    // leaves it at 0.
    if (overlay == 0)
    {
      missionOverlayState = -1;
      if (galaxies[0].status == 1)
      {
        missionOverlayState = 0;
        if (acknowledged == 0)
          missionOverlayState = 1;
        if (acknowledged == 1)
          missionOverlayState = -1;
      }
    } else
    if (overlay == 1)
    {
      missionHint = -1;
      if (galaxies[0].status == 1)
      {
        // Both flags come from galaxy 4's mission list only, whichever galaxy is on screen.
        boolean hasUnfinished = false;
        boolean hasStarted = false;
        // Example: statuses 2, 0, 0, 0, 0, 0, 0, 0 give hasStarted true and hasUnfinished false,
        // so neither branch below runs and missionHint stays -1.
        for (int k = 0; k < galaxies[4].missionCount; k++)
        {
          // Any status above 0 counts as started, including 2, 3 and 4.
          if (missions[galaxies[4].missionIds[k]].status > 0)
            hasStarted = true;
          if (missions[galaxies[4].missionIds[k]].status == 1)
            hasUnfinished = true;
        }

        // Nothing started yet: hint 2 shows until step 2 is acknowledged.
        if (!hasStarted)
        {
          missionHint = 2;
          if (acknowledged == 2)
            missionHint = -1;
        } else
        if (hasUnfinished)
        {
          // Reached only when at least one mission has started; any mission at status exactly 1
          // brings hint 6, which clears once step 6 is acknowledged.
          missionHint = 6;
          if (acknowledged == 6)
            missionHint = -1;
        }
      }
    } else
    if (overlay == 2)
    {
      stationHint = -1;
      if (galaxies[0].status == 1)
      {
        // Only status exactly 2 is counted, so a mission at status 3 or 4 does not raise the
        // count.
        int finished = 0;
        for (int k = 0; k < galaxies[4].missionCount; k++)
          if (missions[galaxies[4].missionIds[k]].status == 2)
            finished++;

        // Below three counted missions the hint walks 3, 4, 5 and then hides, one step per call.
        // For example acknowledged 3 gives 4, and because the next test compares acknowledged with
        // 4, the same call does not go on to 5. With three or more counted, stationHint stays -1.
        if (finished < 3)
        {
          stationHint = 3;
          if (acknowledged == 3)
            stationHint = 4;
          if (acknowledged == 4)
            stationHint = 5;
          if (acknowledged == 5)
            stationHint = -1;
        }
      }
    }
  }

  /**
   * Builds the whole campaign table and the per-item sprite objects; the GL10 and Context
   * arguments are only used by the eleven texture loads at the end.
   */
  public final void loadData(GL10 gl10, Context context)
  {
    // Sprite width and height come from columns 2 and 3 of each buttonBounds row. Only the first
    // buttonCount rows are used.
    for (int i = 0; i < resources.buttonCount; i++)
      resources.buttonSprites[i] = new Sprite(resources.buttonBounds[i][2], resources.buttonBounds[i][3]);

    // Creates fresh Galaxy objects on every call, so calling loadData again drops any status the
    // previous objects held and restores the starting values set below.
    for (int i = 0; i < planetCount; i++)
      galaxies[i] = new Galaxy(this);

    // Galaxy 0 needs galaxies 1 and 3, unlocks 4, and holds missions 8 to 16 with its station
    // entry last.
    galaxies[0].name = "Andromeda X";
    galaxies[0].cost = 75000;
    // Galaxy 0 starts at status 1, which is the state updateHint checks before showing any
    // overlay.
    galaxies[0].status = 1;
    galaxies[0].missionCount = 9;
    // prerequisites and unlocks hold galaxy indices; here galaxies 1 and 3 each list 0 in their
    // own unlocks, and galaxy 4 lists 0 as its prerequisite, matching this galaxy's unlocks entry.
    galaxies[0].prerequisites = new int[2];
    galaxies[0].prerequisites[0] = 1;
    galaxies[0].prerequisites[1] = 3;
    galaxies[0].unlocks = new int[1];
    galaxies[0].unlocks[0] = 4;
    galaxies[0].unlockLevel = 2;
    // missionIds is sized from missionCount, so adding or removing an id means changing both, and
    // the same index must not appear in two galaxies' lists.
    galaxies[0].missionIds = new int[galaxies[0].missionCount];
    galaxies[0].missionIds[0] = 8;
    galaxies[0].missionIds[1] = 9;
    galaxies[0].missionIds[2] = 10;
    galaxies[0].missionIds[3] = 11;
    galaxies[0].missionIds[4] = 12;
    galaxies[0].missionIds[5] = 13;
    galaxies[0].missionIds[6] = 14;
    galaxies[0].missionIds[7] = 15;
    galaxies[0].missionIds[8] = 16;
    // position, labelPosition and color are written by index without being created here, so the
    // Galaxy constructor must supply arrays of at least two, two and three elements.
    galaxies[0].position[0] = 190;
    galaxies[0].position[1] = 636;
    galaxies[0].labelPosition[0] = 185;
    galaxies[0].labelPosition[1] = 680;
    // Galaxies 0 to 4 share the color 0.6, 0.7, 1.0; galaxies 5 to 9 use 0.6, 1.0, 0.7; galaxies
    // 10, 11 and 13 to 15 use 1.0, 0.7, 0.6; galaxy 12 alone uses 1.0, 0.9, 0.9.
    galaxies[0].color[0] = 0.6F;
    galaxies[0].color[1] = 0.7F;
    galaxies[0].color[2] = 1.0F;
    // Galaxy 1 holds missions 24 to 28 plus 107; it is the only galaxy whose list is not one
    // consecutive run and whose station entry (28) is not its last id.
    galaxies[1].name = "Tucana";
    galaxies[1].cost = 125000;
    galaxies[1].status = 0;
    galaxies[1].missionCount = 6;
    galaxies[1].prerequisites = new int[1];
    galaxies[1].prerequisites[0] = 2;
    galaxies[1].unlocks = new int[1];
    galaxies[1].unlocks[0] = 0;
    galaxies[1].unlockLevel = 3;
    galaxies[1].missionIds = new int[galaxies[1].missionCount];
    galaxies[1].missionIds[0] = 24;
    galaxies[1].missionIds[1] = 25;
    galaxies[1].missionIds[2] = 26;
    galaxies[1].missionIds[3] = 27;
    galaxies[1].missionIds[4] = 28;
    galaxies[1].missionIds[5] = 107;
    galaxies[1].position[0] = 20;
    galaxies[1].position[1] = 586;
    galaxies[1].labelPosition[0] = 40;
    galaxies[1].labelPosition[1] = 635;
    galaxies[1].color[0] = 0.6F;
    galaxies[1].color[1] = 0.7F;
    galaxies[1].color[2] = 1.0F;
    // revealed is set true here and on every galaxy from 6 to 15, but left as the Galaxy
    // constructor sets it for galaxies 0, 2, 3, 4 and 5.
    galaxies[1].revealed = true;
    // Galaxy 2 and galaxy 15 are the only ones with two unlocks entries; galaxy 2 lists 1 and 3,
    // and both of those list 2 as their only prerequisite.
    galaxies[2].name = "Pegasus";
    galaxies[2].cost = 150000;
    galaxies[2].status = 0;
    galaxies[2].missionCount = 6;
    galaxies[2].prerequisites = new int[1];
    galaxies[2].prerequisites[0] = 5;
    galaxies[2].unlocks = new int[2];
    galaxies[2].unlocks[0] = 1;
    galaxies[2].unlocks[1] = 3;
    galaxies[2].unlockLevel = 4;
    galaxies[2].missionIds = new int[galaxies[2].missionCount];
    galaxies[2].missionIds[0] = 29;
    galaxies[2].missionIds[1] = 30;
    galaxies[2].missionIds[2] = 31;
    galaxies[2].missionIds[3] = 32;
    galaxies[2].missionIds[4] = 33;
    galaxies[2].missionIds[5] = 34;
    galaxies[2].position[0] = 84;
    galaxies[2].position[1] = 486;
    galaxies[2].labelPosition[0] = 36;
    galaxies[2].labelPosition[1] = 528;
    galaxies[2].color[0] = 0.6F;
    galaxies[2].color[1] = 0.7F;
    galaxies[2].color[2] = 1.0F;
    // Galaxy 3 has the same links as galaxy 1 (prerequisite 2, unlocks 0, unlockLevel 3) and holds
    // missions 17 to 23.
    galaxies[3].name = "Camelopardalis";
    galaxies[3].cost = 150000;
    galaxies[3].status = 0;
    galaxies[3].missionCount = 7;
    galaxies[3].prerequisites = new int[1];
    galaxies[3].prerequisites[0] = 2;
    galaxies[3].unlocks = new int[1];
    galaxies[3].unlocks[0] = 0;
    galaxies[3].unlockLevel = 3;
    galaxies[3].missionIds = new int[galaxies[3].missionCount];
    galaxies[3].missionIds[0] = 17;
    galaxies[3].missionIds[1] = 18;
    galaxies[3].missionIds[2] = 19;
    galaxies[3].missionIds[3] = 20;
    galaxies[3].missionIds[4] = 21;
    galaxies[3].missionIds[5] = 22;
    galaxies[3].missionIds[6] = 23;
    galaxies[3].position[0] = 224;
    galaxies[3].position[1] = 494;
    galaxies[3].labelPosition[0] = 204;
    galaxies[3].labelPosition[1] = 506;
    galaxies[3].color[0] = 0.6F;
    galaxies[3].color[1] = 0.7F;
    galaxies[3].color[2] = 1.0F;
    // Galaxy 4 is the only galaxy with cost 0 and status 2, and its unlocks entry is -1 rather
    // than a galaxy index; updateHint scans its missions 0 to 7.
    galaxies[4].name = "Cassiopeia";
    galaxies[4].cost = 0;
    galaxies[4].status = 2;
    galaxies[4].missionCount = 8;
    galaxies[4].prerequisites = new int[1];
    galaxies[4].prerequisites[0] = 0;
    galaxies[4].unlocks = new int[1];
    galaxies[4].unlocks[0] = -1;
    galaxies[4].unlockLevel = 1;
    galaxies[4].missionIds = new int[galaxies[4].missionCount];
    galaxies[4].missionIds[0] = 0;
    galaxies[4].missionIds[1] = 1;
    galaxies[4].missionIds[2] = 2;
    galaxies[4].missionIds[3] = 3;
    galaxies[4].missionIds[4] = 4;
    galaxies[4].missionIds[5] = 5;
    galaxies[4].missionIds[6] = 6;
    galaxies[4].missionIds[7] = 7;
    galaxies[4].position[0] = 350;
    galaxies[4].position[1] = 564;
    galaxies[4].labelPosition[0] = 344;
    galaxies[4].labelPosition[1] = 612;
    galaxies[4].color[0] = 0.6F;
    galaxies[4].color[1] = 0.7F;
    galaxies[4].color[2] = 1.0F;
    // Galaxy 5 needs galaxies 6 and 8, unlocks 2, and holds missions 35 to 41.
    galaxies[5].name = "Antila";
    galaxies[5].cost = 250000;
    galaxies[5].status = 0;
    galaxies[5].missionCount = 7;
    galaxies[5].prerequisites = new int[2];
    galaxies[5].prerequisites[0] = 6;
    galaxies[5].prerequisites[1] = 8;
    galaxies[5].unlocks = new int[1];
    galaxies[5].unlocks[0] = 2;
    galaxies[5].unlockLevel = 5;
    galaxies[5].missionIds = new int[galaxies[5].missionCount];
    galaxies[5].missionIds[0] = 35;
    galaxies[5].missionIds[1] = 36;
    galaxies[5].missionIds[2] = 37;
    galaxies[5].missionIds[3] = 38;
    galaxies[5].missionIds[4] = 39;
    galaxies[5].missionIds[5] = 40;
    galaxies[5].missionIds[6] = 41;
    galaxies[5].position[0] = 212;
    galaxies[5].position[1] = 392;
    galaxies[5].labelPosition[0] = 260;
    galaxies[5].labelPosition[1] = 416;
    galaxies[5].color[0] = 0.6F;
    galaxies[5].color[1] = 1.0F;
    galaxies[5].color[2] = 0.7F;
    // Galaxies 6, 7, 14 and 15 are the only ones with prerequisites {-1}, and each of them also
    // has unlockLevel 0; galaxy 6 further sets both bonus and boss.
    galaxies[6].name = "Sculptur";
    galaxies[6].cost = 250000;
    galaxies[6].status = 0;
    galaxies[6].missionCount = 5;
    galaxies[6].prerequisites = new int[1];
    galaxies[6].prerequisites[0] = -1;
    galaxies[6].unlocks = new int[1];
    galaxies[6].unlocks[0] = 5;
    galaxies[6].unlockLevel = 0;
    galaxies[6].missionIds = new int[galaxies[6].missionCount];
    galaxies[6].missionIds[0] = 42;
    galaxies[6].missionIds[1] = 43;
    galaxies[6].missionIds[2] = 44;
    galaxies[6].missionIds[3] = 45;
    galaxies[6].missionIds[4] = 46;
    galaxies[6].position[0] = 376;
    galaxies[6].position[1] = 402;
    galaxies[6].labelPosition[0] = 386;
    galaxies[6].labelPosition[1] = 462;
    galaxies[6].color[0] = 0.6F;
    galaxies[6].color[1] = 1.0F;
    galaxies[6].color[2] = 0.7F;
    galaxies[6].bonus = true;
    galaxies[6].boss = true;
    galaxies[6].revealed = true;
    // Galaxy 7 sets bonus but not boss; its missions 55 to 59 follow galaxy 8's block in index
    // order.
    galaxies[7].name = "Sextans A";
    galaxies[7].cost = 200000;
    galaxies[7].status = 0;
    galaxies[7].missionCount = 5;
    galaxies[7].prerequisites = new int[1];
    galaxies[7].prerequisites[0] = -1;
    galaxies[7].unlocks = new int[1];
    galaxies[7].unlocks[0] = 8;
    galaxies[7].unlockLevel = 0;
    galaxies[7].missionIds = new int[galaxies[7].missionCount];
    galaxies[7].missionIds[0] = 55;
    galaxies[7].missionIds[1] = 56;
    galaxies[7].missionIds[2] = 57;
    galaxies[7].missionIds[3] = 58;
    galaxies[7].missionIds[4] = 59;
    galaxies[7].position[0] = 18;
    galaxies[7].position[1] = 318;
    galaxies[7].labelPosition[0] = 10;
    galaxies[7].labelPosition[1] = 324;
    galaxies[7].color[0] = 0.6F;
    galaxies[7].color[1] = 1.0F;
    galaxies[7].color[2] = 0.7F;
    galaxies[7].bonus = true;
    galaxies[7].revealed = true;
    // Galaxy 8 needs galaxies 7 and 9, both of which list 8 in unlocks, and holds missions 47 to
    // 54.
    galaxies[8].name = "Circinus";
    galaxies[8].cost = 300000;
    galaxies[8].status = 0;
    galaxies[8].missionCount = 8;
    galaxies[8].prerequisites = new int[2];
    galaxies[8].prerequisites[0] = 7;
    galaxies[8].prerequisites[1] = 9;
    galaxies[8].unlocks = new int[1];
    galaxies[8].unlocks[0] = 6;
    galaxies[8].unlockLevel = 6;
    galaxies[8].missionIds = new int[galaxies[8].missionCount];
    galaxies[8].missionIds[0] = 47;
    galaxies[8].missionIds[1] = 48;
    galaxies[8].missionIds[2] = 49;
    galaxies[8].missionIds[3] = 50;
    galaxies[8].missionIds[4] = 51;
    galaxies[8].missionIds[5] = 52;
    galaxies[8].missionIds[6] = 53;
    galaxies[8].missionIds[7] = 54;
    galaxies[8].position[0] = 176;
    galaxies[8].position[1] = 292;
    galaxies[8].labelPosition[0] = 182;
    galaxies[8].labelPosition[1] = 356;
    galaxies[8].color[0] = 0.6F;
    galaxies[8].color[1] = 1.0F;
    galaxies[8].color[2] = 0.7F;
    galaxies[8].revealed = true;
    // Galaxy 9 needs 11 and unlocks 8, which lists 9 among its prerequisites; it holds missions 60
    // to 66.
    galaxies[9].name = "Maffei II";
    galaxies[9].cost = 400000;
    galaxies[9].status = 0;
    galaxies[9].missionCount = 7;
    galaxies[9].prerequisites = new int[1];
    galaxies[9].prerequisites[0] = 11;
    galaxies[9].unlocks = new int[1];
    galaxies[9].unlocks[0] = 8;
    galaxies[9].unlockLevel = 7;
    galaxies[9].missionIds = new int[galaxies[9].missionCount];
    galaxies[9].missionIds[0] = 60;
    galaxies[9].missionIds[1] = 61;
    galaxies[9].missionIds[2] = 62;
    galaxies[9].missionIds[3] = 63;
    galaxies[9].missionIds[4] = 64;
    galaxies[9].missionIds[5] = 65;
    galaxies[9].missionIds[6] = 66;
    galaxies[9].position[0] = 334;
    galaxies[9].position[1] = 282;
    galaxies[9].labelPosition[0] = 330;
    galaxies[9].labelPosition[1] = 336;
    galaxies[9].color[0] = 0.6F;
    galaxies[9].color[1] = 1.0F;
    galaxies[9].color[2] = 0.7F;
    galaxies[9].revealed = true;
    // Galaxy 10 needs 12 and 13, which both unlock 10, and shares the largest mission count with
    // galaxy 0: nine entries, 73 to 81.
    galaxies[10].name = "Phoenix";
    galaxies[10].cost = 600000;
    galaxies[10].status = 0;
    galaxies[10].missionCount = 9;
    galaxies[10].prerequisites = new int[2];
    galaxies[10].prerequisites[0] = 12;
    galaxies[10].prerequisites[1] = 13;
    galaxies[10].unlocks = new int[1];
    galaxies[10].unlocks[0] = 11;
    galaxies[10].unlockLevel = 9;
    galaxies[10].missionIds = new int[galaxies[10].missionCount];
    galaxies[10].missionIds[0] = 73;
    galaxies[10].missionIds[1] = 74;
    galaxies[10].missionIds[2] = 75;
    galaxies[10].missionIds[3] = 76;
    galaxies[10].missionIds[4] = 77;
    galaxies[10].missionIds[5] = 78;
    galaxies[10].missionIds[6] = 79;
    galaxies[10].missionIds[7] = 80;
    galaxies[10].missionIds[8] = 81;
    galaxies[10].position[0] = 161;
    galaxies[10].position[1] = 178;
    galaxies[10].labelPosition[0] = 166;
    galaxies[10].labelPosition[1] = 236;
    galaxies[10].color[0] = 1.0F;
    galaxies[10].color[1] = 0.7F;
    galaxies[10].color[2] = 0.6F;
    galaxies[10].revealed = true;
    // Galaxy 11 needs galaxies 10 and 14, both of which unlock 11, and holds missions 67 to 72.
    galaxies[11].name = "Leo Dwarf";
    galaxies[11].cost = 450000;
    galaxies[11].status = 0;
    galaxies[11].missionCount = 6;
    galaxies[11].prerequisites = new int[2];
    galaxies[11].prerequisites[0] = 10;
    galaxies[11].prerequisites[1] = 14;
    galaxies[11].unlocks = new int[1];
    galaxies[11].unlocks[0] = 9;
    galaxies[11].unlockLevel = 8;
    galaxies[11].missionIds = new int[galaxies[11].missionCount];
    galaxies[11].missionIds[0] = 67;
    galaxies[11].missionIds[1] = 68;
    galaxies[11].missionIds[2] = 69;
    galaxies[11].missionIds[3] = 70;
    galaxies[11].missionIds[4] = 71;
    galaxies[11].missionIds[5] = 72;
    galaxies[11].position[0] = 316;
    galaxies[11].position[1] = 200;
    galaxies[11].labelPosition[0] = 326;
    galaxies[11].labelPosition[1] = 250;
    galaxies[11].color[0] = 1.0F;
    galaxies[11].color[1] = 0.7F;
    galaxies[11].color[2] = 0.6F;
    galaxies[11].revealed = true;
    // Galaxies 12 and 13 share cost 700000, prerequisite 15 and unlockLevel 10, the highest
    // unlockLevel in the table.
    galaxies[12].name = "Messier 64";
    galaxies[12].cost = 700000;
    galaxies[12].status = 0;
    galaxies[12].missionCount = 8;
    galaxies[12].prerequisites = new int[1];
    galaxies[12].prerequisites[0] = 15;
    galaxies[12].unlocks = new int[1];
    galaxies[12].unlocks[0] = 10;
    galaxies[12].unlockLevel = 10;
    galaxies[12].missionIds = new int[galaxies[12].missionCount];
    galaxies[12].missionIds[0] = 94;
    galaxies[12].missionIds[1] = 95;
    galaxies[12].missionIds[2] = 96;
    galaxies[12].missionIds[3] = 97;
    galaxies[12].missionIds[4] = 98;
    galaxies[12].missionIds[5] = 99;
    galaxies[12].missionIds[6] = 100;
    galaxies[12].missionIds[7] = 101;
    galaxies[12].position[0] = 28;
    galaxies[12].position[1] = 74;
    galaxies[12].labelPosition[0] = 34;
    galaxies[12].labelPosition[1] = 90;
    galaxies[12].color[0] = 1.0F;
    galaxies[12].color[1] = 0.9F;
    galaxies[12].color[2] = 0.9F;
    galaxies[12].revealed = true;
    // Galaxy 13 holds missions 87 to 93, a block that comes before galaxy 12's 94 to 101 in index
    // order.
    galaxies[13].name = "Virgo";
    galaxies[13].cost = 700000;
    galaxies[13].status = 0;
    galaxies[13].missionCount = 7;
    galaxies[13].prerequisites = new int[1];
    galaxies[13].prerequisites[0] = 15;
    galaxies[13].unlocks = new int[1];
    galaxies[13].unlocks[0] = 10;
    galaxies[13].unlockLevel = 10;
    galaxies[13].missionIds = new int[galaxies[13].missionCount];
    galaxies[13].missionIds[0] = 87;
    galaxies[13].missionIds[1] = 88;
    galaxies[13].missionIds[2] = 89;
    galaxies[13].missionIds[3] = 90;
    galaxies[13].missionIds[4] = 91;
    galaxies[13].missionIds[5] = 92;
    galaxies[13].missionIds[6] = 93;
    galaxies[13].position[0] = 304;
    galaxies[13].position[1] = 114;
    galaxies[13].labelPosition[0] = 320;
    galaxies[13].labelPosition[1] = 118;
    galaxies[13].color[0] = 1.0F;
    galaxies[13].color[1] = 0.7F;
    galaxies[13].color[2] = 0.6F;
    galaxies[13].revealed = true;
    // Galaxy 14 is, like galaxy 6, flagged both bonus and boss; it unlocks 11 and holds missions
    // 82 to 86.
    galaxies[14].name = "Draco";
    galaxies[14].cost = 350000;
    galaxies[14].status = 0;
    galaxies[14].missionCount = 5;
    galaxies[14].prerequisites = new int[1];
    galaxies[14].prerequisites[0] = -1;
    galaxies[14].unlocks = new int[1];
    galaxies[14].unlocks[0] = 11;
    galaxies[14].unlockLevel = 0;
    galaxies[14].missionIds = new int[galaxies[14].missionCount];
    galaxies[14].missionIds[0] = 82;
    galaxies[14].missionIds[1] = 83;
    galaxies[14].missionIds[2] = 84;
    galaxies[14].missionIds[3] = 85;
    galaxies[14].missionIds[4] = 86;
    galaxies[14].position[0] = 396;
    galaxies[14].position[1] = 74;
    galaxies[14].labelPosition[0] = 412;
    galaxies[14].labelPosition[1] = 124;
    galaxies[14].color[0] = 1.0F;
    galaxies[14].color[1] = 0.7F;
    galaxies[14].color[2] = 0.6F;
    galaxies[14].bonus = true;
    galaxies[14].boss = true;
    galaxies[14].revealed = true;
    // Galaxy 15 has the highest cost, 1000000, and is the one boss galaxy without bonus; its
    // unlocks entries 12 and 13 are exactly the galaxies that list 15 as prerequisite.
    galaxies[15].name = "Milky Way";
    galaxies[15].cost = 1000000;
    galaxies[15].status = 0;
    galaxies[15].missionCount = 5;
    galaxies[15].prerequisites = new int[1];
    galaxies[15].prerequisites[0] = -1;
    galaxies[15].unlocks = new int[2];
    galaxies[15].unlocks[0] = 12;
    galaxies[15].unlocks[1] = 13;
    galaxies[15].unlockLevel = 0;
    galaxies[15].missionIds = new int[galaxies[15].missionCount];
    galaxies[15].missionIds[0] = 102;
    galaxies[15].missionIds[1] = 103;
    galaxies[15].missionIds[2] = 104;
    galaxies[15].missionIds[3] = 105;
    galaxies[15].missionIds[4] = 106;
    galaxies[15].position[0] = 200;
    galaxies[15].position[1] = 36;
    galaxies[15].labelPosition[0] = 204;
    galaxies[15].labelPosition[1] = 44;
    galaxies[15].color[0] = 1.0F;
    galaxies[15].color[1] = 0.7F;
    galaxies[15].color[2] = 0.6F;
    galaxies[15].boss = true;
    galaxies[15].revealed = true;
    // The wormhole, star, line and arrow sprite objects are created here, but they only get
    // textures in loadMenu.
    for (int i = 0; i < planetCount; i++)
      wormholes[i] = new Sprite(120, 200);

    for (int i = 0; i < 10; i++)
      shiningStars[i] = new Sprite(64, 64);

    for (int i = 0; i < 8; i++)
      starLines[i] = new Sprite(8, 200);

    for (int i = 0; i < 6; i++)
      pointingArrows[i] = new Sprite(84, 40);

    // Fresh Mission objects on every call, so progress held in the old ones is dropped just as
    // with the galaxies.
    for (int i = 0; i < missionCount; i++)
      missions[i] = new Mission(this);

    // Missions 0 to 7 form galaxy 4's list, the one updateHint scans. position and offset are
    // indexed without being created, so the Mission constructor must provide two-element arrays;
    // offset is 0, 0 for every entry.
    missions[0].name = "Golden Agro Vortex";
    missions[0].description = "Description";
    missions[0].category = 0;
    missions[0].reward = 18000;
    // scriptIndex counts up by one across every non-station entry in index order: 0 to 6 here, 7
    // at mission 8, and so on to 90 at mission 105, with mission 107 taking 91, giving 92 values
    // for the 92 non-station entries.
    missions[0].scriptIndex = 0;
    missions[0].kind = 1;
    missions[0].position[0] = 306;
    missions[0].position[1] = 97;
    missions[0].offset[0] = 0;
    missions[0].offset[1] = 0;
    missions[0].musicTrack = 1;
    missions[1].name = "Romulus Exo Planet";
    missions[1].description = "Description";
    missions[1].category = 1;
    missions[1].reward = 15000;
    missions[1].scriptIndex = 1;
    missions[1].kind = 1;
    missions[1].position[0] = 61;
    missions[1].position[1] = 566;
    missions[1].offset[0] = 0;
    missions[1].offset[1] = 0;
    missions[1].musicTrack = 2;
    missions[1].hasBonus = true;
    missions[2].name = "Taurian Group";
    missions[2].description = "Description";
    missions[2].category = 2;
    missions[2].reward = 20000;
    missions[2].scriptIndex = 2;
    missions[2].kind = 1;
    missions[2].position[0] = 185;
    missions[2].position[1] = 45;
    missions[2].offset[0] = 0;
    missions[2].offset[1] = 0;
    missions[2].musicTrack = 3;
    missions[2].hasBonus = true;
    missions[3].name = "Ceti 3148 Cloud";
    missions[3].description = "Description";
    missions[3].category = 0;
    missions[3].reward = 15000;
    missions[3].scriptIndex = 3;
    missions[3].kind = 1;
    missions[3].position[0] = 316;
    missions[3].position[1] = 301;
    missions[3].offset[0] = 0;
    missions[3].offset[1] = 0;
    missions[3].musicTrack = 4;
    missions[4].name = "Mayall Cluster";
    missions[4].description = "Description";
    missions[4].category = 1;
    missions[4].reward = 20000;
    missions[4].scriptIndex = 4;
    missions[4].kind = 1;
    missions[4].position[0] = 53;
    missions[4].position[1] = 45;
    missions[4].offset[0] = 0;
    missions[4].offset[1] = 0;
    missions[4].musicTrack = 1;
    missions[5].name = "Gemini Belt";
    missions[5].description = "Description";
    missions[5].category = 1;
    missions[5].reward = 22000;
    missions[5].scriptIndex = 5;
    missions[5].kind = 1;
    missions[5].position[0] = 200;
    missions[5].position[1] = 613;
    missions[5].offset[0] = 0;
    missions[5].offset[1] = 0;
    missions[5].musicTrack = 2;
    // isSpecial is set only on missions 5, 15 and 21.
    missions[5].isSpecial = true;
    missions[6].name = "Haale Giant Ice Planet";
    missions[6].description = "Description";
    missions[6].category = 2;
    missions[6].reward = 25000;
    missions[6].scriptIndex = 6;
    missions[6].kind = 1;
    missions[6].position[0] = 114;
    missions[6].position[1] = 350;
    missions[6].offset[0] = 0;
    missions[6].offset[1] = 0;
    missions[6].musicTrack = 3;
    missions[7].name = "Space Station";
    missions[7].description = "Description";
    // Station entries (kind 2) set no category, reward, scriptIndex or musicTrack, so those keep their
    // defaults. isStation differs between them.
    missions[7].kind = 2;
    missions[7].position[0] = 264;
    missions[7].position[1] = 416;
    missions[7].offset[0] = 0;
    missions[7].offset[1] = 0;
    // isStation is true for eight of the sixteen kind-2 entries (34, 41, 46, 54, 66, 81, 93 and
    // 101) and set false on the other eight.
    missions[7].isStation = false;
    // Missions 8 to 16 belong to galaxy 0; their rewards range from 10000 to 35000.
    missions[8].name = "Andorian Planet";
    missions[8].description = "Description";
    missions[8].category = 2;
    missions[8].reward = 30000;
    missions[8].scriptIndex = 7;
    missions[8].kind = 1;
    missions[8].position[0] = 122;
    missions[8].position[1] = 602;
    missions[8].offset[0] = 0;
    missions[8].offset[1] = 0;
    missions[8].musicTrack = 1;
    // hasBonus is set only on missions 1, 2, 8, 14, 19, 20, 33, 35 and 39.
    missions[8].hasBonus = true;
    missions[9].name = "Cyclones  Cloud";
    missions[9].description = "Description";
    missions[9].category = 1;
    missions[9].reward = 10000;
    missions[9].scriptIndex = 8;
    // Mission 9 is the only entry with kind 0; every other non-station entry uses kind 1 and each
    // station uses 2.
    missions[9].kind = 0;
    missions[9].position[0] = 306;
    missions[9].position[1] = 95;
    missions[9].offset[0] = 0;
    missions[9].offset[1] = 0;
    missions[9].musicTrack = 2;
    missions[10].name = "Vega Dwarf Planet";
    missions[10].description = "Description";
    missions[10].category = 1;
    missions[10].reward = 30000;
    missions[10].scriptIndex = 9;
    missions[10].kind = 1;
    missions[10].position[0] = 240;
    missions[10].position[1] = 458;
    missions[10].offset[0] = 0;
    missions[10].offset[1] = 0;
    missions[10].musicTrack = 3;
    missions[11].name = "Apex Vega Stars";
    missions[11].description = "Description";
    missions[11].category = 0;
    missions[11].reward = 25000;
    missions[11].scriptIndex = 10;
    missions[11].kind = 1;
    missions[11].position[0] = 74;
    missions[11].position[1] = 453;
    missions[11].offset[0] = 0;
    missions[11].offset[1] = 0;
    missions[11].musicTrack = 4;
    missions[12].name = "Zephyr Zones";
    missions[12].description = "Description";
    missions[12].category = 1;
    missions[12].reward = 35000;
    missions[12].scriptIndex = 11;
    missions[12].kind = 1;
    missions[12].position[0] = 14;
    missions[12].position[1] = 343;
    missions[12].offset[0] = 0;
    missions[12].offset[1] = 0;
    missions[12].musicTrack = 1;
    missions[13].name = "Red Virgin";
    missions[13].description = "Description";
    missions[13].category = 2;
    missions[13].reward = 25000;
    missions[13].scriptIndex = 12;
    missions[13].kind = 1;
    missions[13].position[0] = 62;
    missions[13].position[1] = 200;
    missions[13].offset[0] = 0;
    missions[13].offset[1] = 0;
    missions[13].musicTrack = 2;
    missions[14].name = "Zabazar Planet";
    missions[14].description = "Description";
    missions[14].category = 1;
    missions[14].reward = 30000;
    missions[14].scriptIndex = 13;
    missions[14].kind = 1;
    missions[14].position[0] = 84;
    missions[14].position[1] = 26;
    missions[14].offset[0] = 0;
    missions[14].offset[1] = 0;
    missions[14].musicTrack = 3;
    missions[14].hasBonus = true;
    missions[15].name = "Deep DeltaX Belt";
    missions[15].description = "Description";
    missions[15].category = 0;
    missions[15].reward = 25000;
    missions[15].scriptIndex = 14;
    missions[15].kind = 1;
    missions[15].position[0] = 368;
    missions[15].position[1] = 210;
    missions[15].offset[0] = 0;
    missions[15].offset[1] = 0;
    missions[15].musicTrack = 4;
    missions[15].isSpecial = true;
    missions[16].name = "Space Station";
    missions[16].description = "Description";
    missions[16].kind = 2;
    missions[16].position[0] = 360;
    missions[16].position[1] = 504;
    missions[16].offset[0] = 0;
    missions[16].offset[1] = 0;
    missions[16].isStation = false;
    // Missions 17 to 23 belong to galaxy 3; the non-station rewards run from 30000 to 40000.
    missions[17].name = "Nerandra II";
    missions[17].description = "Description";
    missions[17].category = 0;
    missions[17].reward = 30000;
    missions[17].scriptIndex = 15;
    missions[17].kind = 1;
    missions[17].position[0] = 328;
    missions[17].position[1] = 566;
    missions[17].offset[0] = 0;
    missions[17].offset[1] = 0;
    missions[17].musicTrack = 4;
    missions[18].name = "Wheeler Vortex";
    missions[18].description = "Description";
    missions[18].category = 1;
    missions[18].reward = 35000;
    missions[18].scriptIndex = 16;
    missions[18].kind = 1;
    missions[18].position[0] = 310;
    missions[18].position[1] = 139;
    missions[18].offset[0] = 0;
    missions[18].offset[1] = 0;
    missions[18].musicTrack = 1;
    missions[19].name = "Jan Dort Group";
    missions[19].description = "Description";
    missions[19].category = 0;
    missions[19].reward = 30000;
    missions[19].scriptIndex = 17;
    missions[19].kind = 1;
    missions[19].position[0] = 47;
    missions[19].position[1] = 323;
    missions[19].offset[0] = 0;
    missions[19].offset[1] = 0;
    missions[19].musicTrack = 2;
    missions[19].hasBonus = true;
    missions[20].name = "Cyrus Trojans";
    missions[20].description = "Description";
    missions[20].category = 2;
    missions[20].reward = 35000;
    missions[20].scriptIndex = 18;
    missions[20].kind = 1;
    missions[20].position[0] = 278;
    missions[20].position[1] = 25;
    missions[20].offset[0] = 0;
    missions[20].offset[1] = 0;
    missions[20].musicTrack = 4;
    missions[20].hasBonus = true;
    missions[21].name = "Jarzer Asteroid Belt";
    missions[21].description = "Description";
    missions[21].category = 1;
    missions[21].reward = 40000;
    missions[21].scriptIndex = 19;
    missions[21].kind = 1;
    missions[21].position[0] = 186;
    missions[21].position[1] = 356;
    missions[21].offset[0] = 0;
    missions[21].offset[1] = 0;
    missions[21].musicTrack = 3;
    missions[21].isSpecial = true;
    missions[22].name = "Cosmic Whirlpool";
    missions[22].description = "Description";
    missions[22].category = 2;
    missions[22].reward = 40000;
    missions[22].scriptIndex = 20;
    missions[22].kind = 1;
    missions[22].position[0] = 115;
    missions[22].position[1] = 71;
    missions[22].offset[0] = 0;
    missions[22].offset[1] = 0;
    missions[22].musicTrack = 1;
    missions[23].name = "Space Station";
    missions[23].description = "Description";
    missions[23].kind = 2;
    missions[23].position[0] = 36;
    missions[23].position[1] = 458;
    missions[23].offset[0] = 0;
    missions[23].offset[1] = 0;
    missions[23].isStation = false;
    // Missions 24 to 28 and 107 belong to galaxy 1; the non-station rewards run from 30000 to
    // 45000.
    missions[24].name = "Coyote VI";
    missions[24].description = "Description";
    missions[24].category = 0;
    missions[24].reward = 30000;
    missions[24].scriptIndex = 21;
    missions[24].kind = 1;
    missions[24].position[0] = 356;
    missions[24].position[1] = 32;
    missions[24].offset[0] = 0;
    missions[24].offset[1] = 0;
    missions[24].musicTrack = 1;
    missions[25].name = "Mira Exo Star";
    missions[25].description = "Description";
    missions[25].category = 2;
    missions[25].reward = 45000;
    missions[25].scriptIndex = 22;
    missions[25].kind = 1;
    missions[25].position[0] = 72;
    missions[25].position[1] = 175;
    missions[25].offset[0] = 0;
    missions[25].offset[1] = 0;
    missions[25].musicTrack = 2;
    missions[26].name = "T-una Cloud";
    missions[26].description = "Description";
    missions[26].category = 0;
    missions[26].reward = 30000;
    missions[26].scriptIndex = 23;
    missions[26].kind = 1;
    missions[26].position[0] = 164;
    missions[26].position[1] = 429;
    missions[26].offset[0] = 0;
    missions[26].offset[1] = 0;
    missions[26].musicTrack = 4;
    missions[27].name = "Dura's Moons";
    missions[27].description = "Description";
    missions[27].category = 2;
    missions[27].reward = 40000;
    missions[27].scriptIndex = 24;
    missions[27].kind = 1;
    missions[27].position[0] = 292;
    missions[27].position[1] = 613;
    missions[27].offset[0] = 0;
    missions[27].offset[1] = 0;
    missions[27].musicTrack = 3;
    // Filled between 27 and 28, matching its place in galaxy 1's missionIds; its scriptIndex 91 is
    // the last in the sequence even though its id lies inside galaxy 1's block.
    missions[107].name = "Tucana Asteroid Field";
    missions[107].description = "Description";
    missions[107].category = 1;
    missions[107].reward = 45000;
    missions[107].scriptIndex = 91;
    missions[107].kind = 1;
    missions[107].position[0] = 365;
    missions[107].position[1] = 502;
    missions[107].offset[0] = 0;
    missions[107].offset[1] = 0;
    missions[107].musicTrack = 1;
    missions[28].name = "Space Station";
    missions[28].description = "Description";
    missions[28].kind = 2;
    missions[28].position[0] = 22;
    missions[28].position[1] = 296;
    missions[28].offset[0] = 0;
    missions[28].offset[1] = 0;
    missions[28].isStation = false;
    // Missions 29 to 34 belong to galaxy 2; the non-station rewards run from 40000 to 55000.
    missions[29].name = "Zapetos Planet";
    missions[29].description = "Description";
    missions[29].category = 1;
    missions[29].reward = 40000;
    missions[29].scriptIndex = 25;
    missions[29].kind = 1;
    missions[29].position[0] = 16;
    missions[29].position[1] = 478;
    missions[29].offset[0] = 0;
    missions[29].offset[1] = 0;
    missions[29].musicTrack = 4;
    missions[30].name = "Sombrero Lens";
    missions[30].description = "Description";
    missions[30].category = 0;
    missions[30].reward = 50000;
    missions[30].scriptIndex = 26;
    missions[30].kind = 1;
    missions[30].position[0] = 311;
    missions[30].position[1] = 456;
    missions[30].offset[0] = 0;
    missions[30].offset[1] = 0;
    missions[30].musicTrack = 2;
    missions[31].name = "Alfa Canum";
    missions[31].description = "Description";
    missions[31].category = 1;
    missions[31].reward = 45000;
    missions[31].scriptIndex = 27;
    missions[31].kind = 1;
    missions[31].position[0] = 238;
    missions[31].position[1] = 321;
    missions[31].offset[0] = 0;
    missions[31].offset[1] = 0;
    missions[31].musicTrack = 3;
    missions[32].name = "Sector Triangulum";
    missions[32].description = "Description";
    missions[32].category = 2;
    missions[32].reward = 55000;
    missions[32].scriptIndex = 28;
    missions[32].kind = 1;
    missions[32].position[0] = 12;
    missions[32].position[1] = 136;
    missions[32].offset[0] = 0;
    missions[32].offset[1] = 0;
    missions[32].musicTrack = 1;
    missions[33].name = "Fornax Giant Star";
    missions[33].description = "Description";
    missions[33].category = 2;
    missions[33].reward = 50000;
    missions[33].scriptIndex = 29;
    missions[33].kind = 1;
    missions[33].position[0] = 97;
    missions[33].position[1] = 254;
    missions[33].offset[0] = 0;
    missions[33].offset[1] = 0;
    missions[33].musicTrack = 4;
    missions[33].hasBonus = true;
    missions[34].name = "Space Station";
    missions[34].description = "Description";
    missions[34].kind = 2;
    missions[34].position[0] = 306;
    missions[34].position[1] = 602;
    missions[34].offset[0] = 0;
    missions[34].offset[1] = 0;
    missions[34].isStation = true;
    // Missions 35 to 41 belong to galaxy 5; the non-station rewards run from 55000 to 70000.
    missions[35].name = "Aubrite Meteorites";
    missions[35].description = "Description";
    missions[35].category = 0;
    missions[35].reward = 55000;
    missions[35].scriptIndex = 30;
    missions[35].kind = 1;
    missions[35].position[0] = 358;
    missions[35].position[1] = 227;
    missions[35].offset[0] = 0;
    missions[35].offset[1] = 0;
    missions[35].musicTrack = 2;
    missions[35].hasBonus = true;
    missions[36].name = "Gaspra Asteroid Belt";
    missions[36].description = "Description";
    missions[36].category = 0;
    missions[36].reward = 65000;
    missions[36].scriptIndex = 31;
    missions[36].kind = 1;
    missions[36].position[0] = 204;
    missions[36].position[1] = 460;
    missions[36].offset[0] = 0;
    missions[36].offset[1] = 0;
    missions[36].musicTrack = 1;
    missions[37].name = "Antis VI";
    missions[37].description = "Description";
    missions[37].category = 1;
    missions[37].reward = 60000;
    missions[37].scriptIndex = 32;
    missions[37].kind = 1;
    missions[37].position[0] = 64;
    missions[37].position[1] = 415;
    missions[37].offset[0] = 0;
    missions[37].offset[1] = 0;
    missions[37].musicTrack = 2;
    missions[38].name = "Antoss Nebula";
    missions[38].description = "Description";
    missions[38].category = 2;
    missions[38].reward = 60000;
    missions[38].scriptIndex = 33;
    missions[38].kind = 1;
    missions[38].position[0] = 8;
    missions[38].position[1] = 248;
    missions[38].offset[0] = 0;
    missions[38].offset[1] = 0;
    missions[38].musicTrack = 4;
    missions[39].name = "Klaxorns Home Planet";
    missions[39].description = "Description";
    missions[39].category = 1;
    missions[39].reward = 70000;
    missions[39].scriptIndex = 34;
    missions[39].kind = 1;
    missions[39].position[0] = 296;
    missions[39].position[1] = 590;
    missions[39].offset[0] = 0;
    missions[39].offset[1] = 0;
    missions[39].musicTrack = 3;
    missions[39].hasBonus = true;
    missions[40].name = "Antanne Black Hole";
    missions[40].description = "Description";
    missions[40].category = 1;
    missions[40].reward = 70000;
    missions[40].scriptIndex = 35;
    missions[40].kind = 1;
    missions[40].position[0] = 54;
    missions[40].position[1] = 571;
    missions[40].offset[0] = 0;
    missions[40].offset[1] = 0;
    missions[40].musicTrack = 2;
    missions[41].name = "Space Station";
    missions[41].description = "Description";
    missions[41].kind = 2;
    missions[41].position[0] = 277;
    missions[41].position[1] = 97;
    missions[41].offset[0] = 0;
    missions[41].offset[1] = 0;
    missions[41].isStation = true;
    // Missions 42 to 46 belong to galaxy 6; the non-station rewards run from 65000 to 75000.
    missions[42].name = "Apollo 6 System";
    missions[42].description = "Description";
    missions[42].category = 0;
    missions[42].reward = 65000;
    missions[42].scriptIndex = 36;
    missions[42].kind = 1;
    missions[42].position[0] = 257;
    missions[42].position[1] = 296;
    missions[42].offset[0] = 0;
    missions[42].offset[1] = 0;
    missions[42].musicTrack = 2;
    missions[43].name = "Anagan Home Planet";
    missions[43].description = "Description";
    // Category 3 appears only on missions 43, 82 and 102, one in each galaxy flagged boss (6, 14
    // and 15); every other non-station entry uses categories 0 to 2.
    missions[43].category = 3;
    missions[43].reward = 75000;
    missions[43].scriptIndex = 37;
    missions[43].kind = 1;
    missions[43].position[0] = 339;
    missions[43].position[1] = 578;
    missions[43].offset[0] = 0;
    missions[43].offset[1] = 0;
    missions[43].musicTrack = 1;
    missions[44].name = "Benzor Cloud";
    missions[44].description = "Description";
    missions[44].category = 2;
    missions[44].reward = 70000;
    missions[44].scriptIndex = 38;
    missions[44].kind = 1;
    missions[44].position[0] = 326;
    missions[44].position[1] = 151;
    missions[44].offset[0] = 0;
    missions[44].offset[1] = 0;
    missions[44].musicTrack = 3;
    missions[45].name = "Eger Mission";
    missions[45].description = "Description";
    missions[45].category = 1;
    missions[45].reward = 65000;
    missions[45].scriptIndex = 39;
    missions[45].kind = 1;
    missions[45].position[0] = 23;
    missions[45].position[1] = 242;
    missions[45].offset[0] = 0;
    missions[45].offset[1] = 0;
    missions[45].musicTrack = 1;
    missions[46].name = "Space Station";
    missions[46].description = "Description";
    missions[46].kind = 2;
    missions[46].position[0] = 46;
    missions[46].position[1] = 416;
    missions[46].offset[0] = 0;
    missions[46].offset[1] = 0;
    missions[46].isStation = true;
    // Missions 47 to 54 belong to galaxy 8; the non-station rewards run from 55000 to 80000.
    missions[47].name = "Ursa Minor Planet";
    missions[47].description = "Description";
    missions[47].category = 1;
    missions[47].reward = 75000;
    missions[47].scriptIndex = 40;
    missions[47].kind = 1;
    missions[47].position[0] = 342;
    missions[47].position[1] = 617;
    missions[47].offset[0] = 0;
    missions[47].offset[1] = 0;
    missions[47].musicTrack = 2;
    missions[48].name = "Green Spiral";
    missions[48].description = "Description";
    missions[48].category = 2;
    missions[48].reward = 75000;
    missions[48].scriptIndex = 41;
    missions[48].kind = 1;
    missions[48].position[0] = 360;
    missions[48].position[1] = 365;
    missions[48].offset[0] = 0;
    missions[48].offset[1] = 0;
    missions[48].musicTrack = 4;
    missions[49].name = "Prophet Nebula";
    missions[49].description = "Description";
    missions[49].category = 2;
    missions[49].reward = 80000;
    missions[49].scriptIndex = 42;
    missions[49].kind = 1;
    missions[49].position[0] = 250;
    missions[49].position[1] = 11;
    missions[49].offset[0] = 0;
    missions[49].offset[1] = 0;
    missions[49].musicTrack = 3;
    missions[50].name = "Norma Arms";
    missions[50].description = "Description";
    missions[50].category = 1;
    missions[50].reward = 75000;
    missions[50].scriptIndex = 43;
    missions[50].kind = 1;
    missions[50].position[0] = 10;
    missions[50].position[1] = 490;
    missions[50].offset[0] = 0;
    missions[50].offset[1] = 0;
    missions[50].musicTrack = 2;
    missions[51].name = "Huchra's Lens";
    missions[51].description = "Description";
    missions[51].category = 1;
    missions[51].reward = 65000;
    missions[51].scriptIndex = 44;
    missions[51].kind = 1;
    missions[51].position[0] = 124;
    missions[51].position[1] = 588;
    missions[51].offset[0] = 0;
    missions[51].offset[1] = 0;
    missions[51].musicTrack = 1;
    missions[52].name = "Cirrus X Cloud";
    missions[52].description = "Description";
    missions[52].category = 0;
    missions[52].reward = 60000;
    missions[52].scriptIndex = 45;
    missions[52].kind = 1;
    missions[52].position[0] = 66;
    missions[52].position[1] = 50;
    missions[52].offset[0] = 0;
    missions[52].offset[1] = 0;
    missions[52].musicTrack = 2;
    missions[53].name = "Vesta Asteroid";
    missions[53].description = "Description";
    missions[53].category = 0;
    missions[53].reward = 55000;
    missions[53].scriptIndex = 46;
    missions[53].kind = 1;
    missions[53].position[0] = 256;
    missions[53].position[1] = 517;
    missions[53].offset[0] = 0;
    missions[53].offset[1] = 0;
    missions[53].musicTrack = 3;
    missions[54].name = "Space Station";
    missions[54].description = "Description";
    missions[54].kind = 2;
    missions[54].position[0] = 124;
    missions[54].position[1] = 288;
    missions[54].offset[0] = 0;
    missions[54].offset[1] = 0;
    missions[54].isStation = true;
    // Missions 55 to 59 belong to galaxy 7; the non-station rewards run from 70000 to 90000.
    missions[55].name = "Darkon Nebula";
    missions[55].description = "Description";
    missions[55].category = 2;
    missions[55].reward = 70000;
    missions[55].scriptIndex = 47;
    missions[55].kind = 1;
    missions[55].position[0] = 262;
    missions[55].position[1] = 620;
    missions[55].offset[0] = 0;
    missions[55].offset[1] = 0;
    missions[55].musicTrack = 4;
    missions[56].name = "Camel 6 Dwarf Planet";
    missions[56].description = "Description";
    missions[56].category = 0;
    missions[56].reward = 80000;
    missions[56].scriptIndex = 48;
    missions[56].kind = 1;
    missions[56].position[0] = 80;
    missions[56].position[1] = 453;
    missions[56].offset[0] = 0;
    missions[56].offset[1] = 0;
    missions[56].musicTrack = 1;
    missions[57].name = "Proxima Z Cluster";
    missions[57].description = "Description";
    missions[57].category = 1;
    missions[57].reward = 90000;
    missions[57].scriptIndex = 49;
    missions[57].kind = 1;
    missions[57].position[0] = 314;
    missions[57].position[1] = 391;
    missions[57].offset[0] = 0;
    missions[57].offset[1] = 0;
    missions[57].musicTrack = 2;
    missions[58].name = "Delta Chronus Planet";
    missions[58].description = "Description";
    missions[58].category = 2;
    missions[58].reward = 75000;
    missions[58].scriptIndex = 50;
    missions[58].kind = 1;
    missions[58].position[0] = 272;
    missions[58].position[1] = 68;
    missions[58].offset[0] = 0;
    missions[58].offset[1] = 0;
    missions[58].musicTrack = 3;
    missions[59].name = "Space Station";
    missions[59].description = "Description";
    missions[59].kind = 2;
    missions[59].position[0] = 48;
    missions[59].position[1] = 162;
    missions[59].offset[0] = 0;
    missions[59].offset[1] = 0;
    missions[59].isStation = false;
    // Missions 60 to 66 belong to galaxy 9; the non-station rewards run from 80000 to 130000.
    missions[60].name = "Goort Cloud";
    missions[60].description = "Description";
    missions[60].category = 1;
    missions[60].reward = 80000;
    missions[60].scriptIndex = 51;
    missions[60].kind = 1;
    missions[60].position[0] = 14;
    missions[60].position[1] = 578;
    missions[60].offset[0] = 0;
    missions[60].offset[1] = 0;
    missions[60].musicTrack = 4;
    missions[61].name = "Maffei Spiral";
    missions[61].description = "Description";
    missions[61].category = 1;
    missions[61].reward = 100000;
    missions[61].scriptIndex = 52;
    missions[61].kind = 1;
    missions[61].position[0] = 359;
    missions[61].position[1] = 295;
    missions[61].offset[0] = 0;
    missions[61].offset[1] = 0;
    missions[61].musicTrack = 4;
    missions[62].name = "Nova Geminorum";
    missions[62].description = "Description";
    missions[62].category = 2;
    missions[62].reward = 130000;
    missions[62].scriptIndex = 53;
    missions[62].kind = 1;
    missions[62].position[0] = 214;
    missions[62].position[1] = 424;
    missions[62].offset[0] = 0;
    missions[62].offset[1] = 0;
    missions[62].musicTrack = 3;
    missions[63].name = "Pallas Moon";
    missions[63].description = "Description";
    missions[63].category = 2;
    missions[63].reward = 125000;
    missions[63].scriptIndex = 54;
    missions[63].kind = 1;
    missions[63].position[0] = 60;
    missions[63].position[1] = 185;
    missions[63].offset[0] = 0;
    missions[63].offset[1] = 0;
    missions[63].musicTrack = 3;
    missions[64].name = "Hungaria Asteroids";
    missions[64].description = "Description";
    missions[64].category = 0;
    missions[64].reward = 90000;
    missions[64].scriptIndex = 55;
    missions[64].kind = 1;
    missions[64].position[0] = 152;
    missions[64].position[1] = 576;
    missions[64].offset[0] = 0;
    missions[64].offset[1] = 0;
    missions[64].musicTrack = 2;
    missions[65].name = "Torus Meteor Wave";
    missions[65].description = "Description";
    missions[65].category = 0;
    missions[65].reward = 85000;
    missions[65].scriptIndex = 56;
    missions[65].kind = 1;
    missions[65].position[0] = 376;
    missions[65].position[1] = 160;
    missions[65].offset[0] = 0;
    missions[65].offset[1] = 0;
    missions[65].musicTrack = 1;
    missions[66].name = "Space Station";
    missions[66].description = "Description";
    missions[66].kind = 2;
    missions[66].position[0] = 224;
    missions[66].position[1] = 283;
    missions[66].offset[0] = 0;
    missions[66].offset[1] = 0;
    missions[66].isStation = true;
    // Missions 67 to 72 belong to galaxy 11; the non-station rewards run from 120000 to 175000.
    missions[67].name = "Corrot Exoplanet";
    missions[67].description = "Description";
    missions[67].category = 2;
    missions[67].reward = 170000;
    missions[67].scriptIndex = 57;
    missions[67].kind = 1;
    missions[67].position[0] = 343;
    missions[67].position[1] = 615;
    missions[67].offset[0] = 0;
    missions[67].offset[1] = 0;
    missions[67].musicTrack = 4;
    missions[68].name = "Turcan Star";
    missions[68].description = "Description";
    missions[68].category = 0;
    missions[68].reward = 120000;
    missions[68].scriptIndex = 58;
    missions[68].kind = 1;
    missions[68].position[0] = 244;
    missions[68].position[1] = 20;
    missions[68].offset[0] = 0;
    missions[68].offset[1] = 0;
    missions[68].musicTrack = 1;
    missions[69].name = "Planet Upsorr";
    missions[69].description = "Description";
    missions[69].category = 1;
    missions[69].reward = 150000;
    missions[69].scriptIndex = 59;
    missions[69].kind = 1;
    missions[69].position[0] = 38;
    missions[69].position[1] = 402;
    missions[69].offset[0] = 0;
    missions[69].offset[1] = 0;
    missions[69].musicTrack = 4;
    missions[70].name = "Gould Sky Belt";
    missions[70].description = "Description";
    missions[70].category = 2;
    missions[70].reward = 175000;
    missions[70].scriptIndex = 60;
    missions[70].kind = 1;
    missions[70].position[0] = 345;
    missions[70].position[1] = 379;
    missions[70].offset[0] = 0;
    missions[70].offset[1] = 0;
    missions[70].musicTrack = 2;
    missions[71].name = "Kalliope Cloud";
    missions[71].description = "Description";
    missions[71].category = 1;
    missions[71].reward = 140000;
    missions[71].scriptIndex = 61;
    missions[71].kind = 1;
    missions[71].position[0] = 46;
    missions[71].position[1] = 590;
    missions[71].offset[0] = 0;
    missions[71].offset[1] = 0;
    missions[71].musicTrack = 3;
    missions[72].name = "Space Station";
    missions[72].description = "Description";
    missions[72].kind = 2;
    missions[72].position[0] = 76;
    missions[72].position[1] = 118;
    missions[72].offset[0] = 0;
    missions[72].offset[1] = 0;
    missions[72].isStation = false;
    // Missions 73 to 81 belong to galaxy 10; the non-station rewards run from 90000 to 160000.
    missions[73].name = "Aphelion Moon";
    missions[73].description = "Description";
    missions[73].category = 2;
    missions[73].reward = 110000;
    missions[73].scriptIndex = 62;
    missions[73].kind = 1;
    missions[73].position[0] = 188;
    missions[73].position[1] = 176;
    missions[73].offset[0] = 0;
    missions[73].offset[1] = 0;
    missions[73].musicTrack = 2;
    missions[74].name = "Palomar 5";
    missions[74].description = "Description";
    missions[74].category = 1;
    missions[74].reward = 150000;
    missions[74].scriptIndex = 63;
    missions[74].kind = 1;
    missions[74].position[0] = 232;
    missions[74].position[1] = 30;
    missions[74].offset[0] = 0;
    missions[74].offset[1] = 0;
    missions[74].musicTrack = 3;
    missions[75].name = "Eagle Nebula";
    missions[75].description = "Description";
    missions[75].category = 1;
    missions[75].reward = 160000;
    missions[75].scriptIndex = 64;
    missions[75].kind = 1;
    missions[75].position[0] = 357;
    missions[75].position[1] = 477;
    missions[75].offset[0] = 0;
    missions[75].offset[1] = 0;
    missions[75].musicTrack = 4;
    missions[76].name = "Vessen IV";
    missions[76].description = "Description";
    missions[76].category = 2;
    missions[76].reward = 140000;
    missions[76].scriptIndex = 65;
    missions[76].kind = 1;
    missions[76].position[0] = 242;
    missions[76].position[1] = 326;
    missions[76].offset[0] = 0;
    missions[76].offset[1] = 0;
    missions[76].musicTrack = 1;
    missions[77].name = "Sefeida Bridge";
    missions[77].description = "Description";
    missions[77].category = 1;
    missions[77].reward = 150000;
    missions[77].scriptIndex = 66;
    missions[77].kind = 1;
    missions[77].position[0] = 66;
    missions[77].position[1] = 576;
    missions[77].offset[0] = 0;
    missions[77].offset[1] = 0;
    missions[77].musicTrack = 4;
    missions[78].name = "Troad Queen Planet";
    missions[78].description = "Description";
    missions[78].category = 2;
    missions[78].reward = 110000;
    missions[78].scriptIndex = 67;
    missions[78].kind = 1;
    missions[78].position[0] = 87;
    missions[78].position[1] = 85;
    missions[78].offset[0] = 0;
    missions[78].offset[1] = 0;
    missions[78].musicTrack = 1;
    missions[79].name = "Thargors Group";
    missions[79].description = "Description";
    missions[79].category = 0;
    missions[79].reward = 120000;
    missions[79].scriptIndex = 68;
    missions[79].kind = 1;
    missions[79].position[0] = 12;
    missions[79].position[1] = 446;
    missions[79].offset[0] = 0;
    missions[79].offset[1] = 0;
    missions[79].musicTrack = 3;
    missions[80].name = "Messier Meteorits";
    missions[80].description = "Description";
    missions[80].category = 1;
    missions[80].reward = 90000;
    missions[80].scriptIndex = 69;
    missions[80].kind = 1;
    missions[80].position[0] = 96;
    missions[80].position[1] = 296;
    missions[80].offset[0] = 0;
    missions[80].offset[1] = 0;
    missions[80].musicTrack = 2;
    missions[81].name = "Space Station";
    missions[81].description = "Description";
    missions[81].kind = 2;
    missions[81].position[0] = 333;
    missions[81].position[1] = 235;
    missions[81].offset[0] = 0;
    missions[81].offset[1] = 0;
    missions[81].isStation = true;
    // Missions 82 to 86 belong to galaxy 14; the non-station rewards run from 100000 to 150000.
    missions[82].name = "Draconis Hole";
    missions[82].description = "Description";
    missions[82].category = 3;
    missions[82].reward = 150000;
    missions[82].scriptIndex = 70;
    missions[82].kind = 1;
    missions[82].position[0] = 257;
    missions[82].position[1] = 354;
    missions[82].offset[0] = 0;
    missions[82].offset[1] = 0;
    missions[82].musicTrack = 1;
    missions[83].name = "Hercules Sphere";
    missions[83].description = "Description";
    missions[83].category = 2;
    missions[83].reward = 100000;
    missions[83].scriptIndex = 71;
    missions[83].kind = 1;
    missions[83].position[0] = 380;
    missions[83].position[1] = 97;
    missions[83].offset[0] = 0;
    missions[83].offset[1] = 0;
    missions[83].musicTrack = 2;
    missions[84].name = "Dyson Swarm";
    missions[84].description = "Description";
    missions[84].category = 1;
    missions[84].reward = 140000;
    missions[84].scriptIndex = 72;
    missions[84].kind = 1;
    missions[84].position[0] = 131;
    missions[84].position[1] = 281;
    missions[84].offset[0] = 0;
    missions[84].offset[1] = 0;
    missions[84].musicTrack = 3;
    missions[85].name = "Dyson Shell";
    missions[85].description = "Description";
    missions[85].category = 1;
    missions[85].reward = 130000;
    missions[85].scriptIndex = 73;
    missions[85].kind = 1;
    missions[85].position[0] = 21;
    missions[85].position[1] = 593;
    missions[85].offset[0] = 0;
    missions[85].offset[1] = 0;
    missions[85].musicTrack = 4;
    missions[86].name = "Space Station";
    missions[86].description = "Description";
    missions[86].kind = 2;
    missions[86].position[0] = 172;
    missions[86].position[1] = 520;
    missions[86].offset[0] = 0;
    missions[86].offset[1] = 0;
    missions[86].isStation = false;
    // Missions 87 to 93 belong to galaxy 13; the non-station rewards run from 130000 to 170000.
    missions[87].name = "Diogenite Meteorites";
    missions[87].description = "Description";
    missions[87].category = 1;
    missions[87].reward = 140000;
    missions[87].scriptIndex = 74;
    missions[87].kind = 1;
    missions[87].position[0] = 265;
    missions[87].position[1] = 525;
    missions[87].offset[0] = 0;
    missions[87].offset[1] = 0;
    missions[87].musicTrack = 2;
    missions[88].name = "Hablo Asteroid Belt";
    missions[88].description = "Description";
    missions[88].category = 2;
    missions[88].reward = 130000;
    missions[88].scriptIndex = 75;
    missions[88].kind = 1;
    missions[88].position[0] = 358;
    missions[88].position[1] = 68;
    missions[88].offset[0] = 0;
    missions[88].offset[1] = 0;
    missions[88].musicTrack = 1;
    missions[89].name = "Spica Mission";
    missions[89].description = "Description";
    missions[89].category = 1;
    missions[89].reward = 160000;
    missions[89].scriptIndex = 76;
    missions[89].kind = 1;
    missions[89].position[0] = 122;
    missions[89].position[1] = 291;
    missions[89].offset[0] = 0;
    missions[89].offset[1] = 0;
    missions[89].musicTrack = 2;
    missions[90].name = "Planet Aquarro";
    missions[90].description = "Description";
    missions[90].category = 0;
    missions[90].reward = 140000;
    missions[90].scriptIndex = 77;
    missions[90].kind = 1;
    missions[90].position[0] = 348;
    missions[90].position[1] = 306;
    missions[90].offset[0] = 0;
    missions[90].offset[1] = 0;
    missions[90].musicTrack = 4;
    missions[91].name = "Bootes Group";
    missions[91].description = "Description";
    missions[91].category = 1;
    missions[91].reward = 170000;
    missions[91].scriptIndex = 78;
    missions[91].kind = 1;
    missions[91].position[0] = 159;
    missions[91].position[1] = 63;
    missions[91].offset[0] = 0;
    missions[91].offset[1] = 0;
    missions[91].musicTrack = 4;
    missions[92].name = "Mensa Star";
    missions[92].description = "Description";
    missions[92].category = 1;
    missions[92].reward = 150000;
    missions[92].scriptIndex = 79;
    missions[92].kind = 1;
    missions[92].position[0] = 52;
    missions[92].position[1] = 413;
    missions[92].offset[0] = 0;
    missions[92].offset[1] = 0;
    missions[92].musicTrack = 1;
    missions[93].name = "Space Station";
    missions[93].description = "Description";
    missions[93].kind = 2;
    missions[93].position[0] = 232;
    missions[93].position[1] = 229;
    missions[93].offset[0] = 0;
    missions[93].offset[1] = 0;
    missions[93].isStation = true;
    // Missions 94 to 101 belong to galaxy 12; the non-station rewards run from 120000 to 170000.
    missions[94].name = "Pandora Asteroid Field";
    missions[94].description = "Description";
    missions[94].category = 2;
    missions[94].reward = 120000;
    missions[94].scriptIndex = 80;
    missions[94].kind = 1;
    missions[94].position[0] = 158;
    missions[94].position[1] = 48;
    missions[94].offset[0] = 0;
    missions[94].offset[1] = 0;
    missions[94].musicTrack = 1;
    missions[95].name = "Centaurs";
    missions[95].description = "Description";
    missions[95].category = 1;
    missions[95].reward = 160000;
    missions[95].scriptIndex = 81;
    missions[95].kind = 1;
    missions[95].position[0] = 194;
    missions[95].position[1] = 337;
    missions[95].offset[0] = 0;
    missions[95].offset[1] = 0;
    missions[95].musicTrack = 3;
    missions[96].name = "Ceres Dwarf Planet";
    missions[96].description = "Description";
    missions[96].category = 0;
    missions[96].reward = 160000;
    missions[96].scriptIndex = 82;
    missions[96].kind = 1;
    missions[96].position[0] = 363;
    missions[96].position[1] = 184;
    missions[96].offset[0] = 0;
    missions[96].offset[1] = 0;
    missions[96].musicTrack = 2;
    missions[97].name = "Magellanic Cloud";
    missions[97].description = "Description";
    missions[97].category = 1;
    missions[97].reward = 150000;
    missions[97].scriptIndex = 83;
    missions[97].kind = 1;
    missions[97].position[0] = 39;
    missions[97].position[1] = 136;
    missions[97].offset[0] = 0;
    missions[97].offset[1] = 0;
    missions[97].musicTrack = 4;
    missions[98].name = "Omega Centauri";
    missions[98].description = "Description";
    missions[98].category = 2;
    missions[98].reward = 170000;
    missions[98].scriptIndex = 84;
    missions[98].kind = 1;
    missions[98].position[0] = 328;
    missions[98].position[1] = 303;
    missions[98].offset[0] = 0;
    missions[98].offset[1] = 0;
    missions[98].musicTrack = 1;
    missions[99].name = "Zentors Moon";
    missions[99].description = "Description";
    missions[99].category = 1;
    missions[99].reward = 130000;
    missions[99].scriptIndex = 85;
    missions[99].kind = 1;
    missions[99].position[0] = 114;
    missions[99].position[1] = 604;
    missions[99].offset[0] = 0;
    missions[99].offset[1] = 0;
    missions[99].musicTrack = 3;
    missions[100].name = "Kuiper Belt";
    missions[100].description = "Description";
    missions[100].category = 0;
    missions[100].reward = 150000;
    missions[100].scriptIndex = 86;
    missions[100].kind = 1;
    missions[100].position[0] = 346;
    missions[100].position[1] = 52;
    missions[100].offset[0] = 0;
    missions[100].offset[1] = 0;
    missions[100].musicTrack = 1;
    missions[101].name = "Space Station";
    missions[101].description = "Description";
    missions[101].kind = 2;
    missions[101].position[0] = 318;
    missions[101].position[1] = 601;
    missions[101].offset[0] = 0;
    missions[101].offset[1] = 0;
    missions[101].isStation = true;
    // Missions 102 to 106 belong to galaxy 15; mission 102 carries the largest reward in the
    // table, 240000.
    missions[102].name = "Planet Earth";
    missions[102].description = "Description";
    missions[102].category = 3;
    missions[102].reward = 240000;
    missions[102].scriptIndex = 87;
    missions[102].kind = 1;
    missions[102].position[0] = 323;
    missions[102].position[1] = 200;
    missions[102].offset[0] = 0;
    missions[102].offset[1] = 0;
    missions[102].musicTrack = 4;
    missions[103].name = "Mars Mission";
    missions[103].description = "Description";
    missions[103].category = 2;
    missions[103].reward = 190000;
    missions[103].scriptIndex = 88;
    missions[103].kind = 1;
    missions[103].position[0] = 192;
    missions[103].position[1] = 112;
    missions[103].offset[0] = 0;
    missions[103].offset[1] = 0;
    missions[103].musicTrack = 1;
    missions[104].name = "Solar Nebula";
    missions[104].description = "Description";
    missions[104].category = 2;
    missions[104].reward = 150000;
    missions[104].scriptIndex = 89;
    missions[104].kind = 1;
    missions[104].position[0] = 50;
    missions[104].position[1] = 74;
    missions[104].offset[0] = 0;
    missions[104].offset[1] = 0;
    missions[104].musicTrack = 3;
    missions[105].name = "Orions Belt";
    missions[105].description = "Description";
    missions[105].category = 1;
    missions[105].reward = 140000;
    missions[105].scriptIndex = 90;
    missions[105].kind = 1;
    missions[105].position[0] = 384;
    missions[105].position[1] = 82;
    missions[105].offset[0] = 0;
    missions[105].offset[1] = 0;
    missions[105].musicTrack = 2;
    missions[106].name = "Space Station";
    missions[106].description = "Description";
    missions[106].kind = 2;
    missions[106].position[0] = 246;
    missions[106].position[1] = 534;
    missions[106].offset[0] = 0;
    missions[106].offset[1] = 0;
    missions[106].isStation = false;
    // Only these eleven popup and tile textures are loaded here. Neither releaseMenu nor
    // releaseBackground releases any of them, so they are outside the loadMenu and releaseMenu
    // pairing.
    blackTile.load(gl10, context, sc.zwo.R.drawable.black128);
    whiteTile.load(gl10, context, sc.zwo.R.drawable.white128);
    titleBanner.load(gl10, context, sc.zwo.R.drawable.missiontextbox);
    bannerBorder.load(gl10, context, sc.zwo.R.drawable.menu_border_400x200);
    quitButton.load(gl10, context, sc.zwo.R.drawable.button_quit);
    resumeButton.load(gl10, context, sc.zwo.R.drawable.button_resume);
    fbLikeButton.load(gl10, context, sc.zwo.R.drawable.fblike);
    fbShareButton.load(gl10, context, sc.zwo.R.drawable.fbshare);
    rateButton.load(gl10, context, sc.zwo.R.drawable.btrate);
    continueButton.load(gl10, context, sc.zwo.R.drawable.btcontinue);
    popupBackground.load(gl10, context, sc.zwo.R.drawable.popupbg);
  }

  /**
   * Needs loadData to have run, since it dereferences every galaxy and mission entry.
   */
  public final void resetProgress()
  {
    // Every galaxy drops to 0 first, then galaxies 4 and 0 get back the statuses loadData gave
    // them; the two overrides must follow the loop or it would wipe them.
    for (int i = 0; i < planetCount; i++)
      galaxies[i].status = 0;

    galaxies[4].status = 2;
    galaxies[0].status = 1;
    // Status and highscore drop to 0 for all 108 missions, so the hint scans below find no started
    // or finished mission.
    for (int i = 0; i < missionCount; i++)
    {
      missions[i].status = 0;
      missions[i].highscore = 0;
    }

    // With that state each overlay gets its first step: missionOverlayState 0, missionHint 2 since
    // nothing has started, and stationHint 3 since no mission counts as finished; -1 matches no
    // acknowledgement value.
    updateHint(-1, 0);
    updateHint(-1, 1);
    updateHint(-1, 2);
  }

  /**
   * Loads shipUpgradeIds[i] into the shared 480 by 800 background sprite; i must lie in 0..5, and
   * the sprite is freed by releaseBackground or by releaseMenu.
   */
  public final void setBackground(GL10 gl10, Context context, int i)
  {
    background.load(gl10, context, shipUpgradeIds[i]);
  }

  public final void releaseBackground(GL10 gl10)
  {
    background.release(gl10);
  }

  /**
   * Loads every menu texture. It must run after loadData, which creates resources.buttonSprites. The
   * flag parameter is not read.
   */
  public final void loadMenu(GL10 gl10, Context context, boolean flag)
  {
    // Logs at warning level on every call.
    Log.w("Space Shooter", "Menusystem LOAD called.");
    // Loads the first buttonCount sprites with the matching buttonImageIds entry.
    for (int i = 0; i < resources.buttonCount; i++)
      resources.buttonSprites[i].load(gl10, context, resources.buttonImageIds[i]);

    // These three sprites belong to the resource cache; releaseMenu releases them as well.
    resources.startChaosButton.load(gl10, context, sc.zwo.R.drawable.button_start_chaos);
    resources.background.load(gl10, context, sc.zwo.R.drawable.mainmenu);
    resources.campaignSelector.load(gl10, context, sc.zwo.R.drawable.campaign_selector);
    cursor.load(gl10, context, sc.zwo.R.drawable.lock);
    galaxyMarker.load(gl10, context, sc.zwo.R.drawable.galaxy_marker_80px);
    enterGalaxyButton.load(gl10, context, sc.zwo.R.drawable.button_entergalaxy);
    unlockGalaxyButton.load(gl10, context, sc.zwo.R.drawable.button_unlockgalaxy);
    activeMissionsIcon.load(gl10, context, sc.zwo.R.drawable.activemissions);
    finishedMissionIcon.load(gl10, context, sc.zwo.R.drawable.finishedmission);
    activeStationIcon.load(gl10, context, sc.zwo.R.drawable.activespacestation);
    launchButton.load(gl10, context, sc.zwo.R.drawable.button_launch);
    cancelButton.load(gl10, context, sc.zwo.R.drawable.button_cancel);
    easyButton.load(gl10, context, sc.zwo.R.drawable.button_easy);
    mediumButton.load(gl10, context, sc.zwo.R.drawable.button_medium);
    hardButton.load(gl10, context, sc.zwo.R.drawable.button_hard);
    downArrow.load(gl10, context, sc.zwo.R.drawable.upgrade_downarrow);
    upArrow.load(gl10, context, sc.zwo.R.drawable.upgrade_uparrow);
    // These loads fill sprites that loadData created, so calling loadMenu before loadData meets
    // null entries here.
    wormholes[0].load(gl10, context, sc.zwo.R.drawable.wormhole_a_01);
    wormholes[1].load(gl10, context, sc.zwo.R.drawable.wormhole_a_02);
    wormholes[2].load(gl10, context, sc.zwo.R.drawable.wormhole_a_03);
    wormholes[3].load(gl10, context, sc.zwo.R.drawable.wormhole_a_04);
    wormholes[4].load(gl10, context, sc.zwo.R.drawable.wormhole_a_05);
    wormholes[5].load(gl10, context, sc.zwo.R.drawable.wormhole_a_06);
    wormholes[6].load(gl10, context, sc.zwo.R.drawable.wormhole_a_07);
    wormholes[7].load(gl10, context, sc.zwo.R.drawable.wormhole_a_08);
    wormholes[8].load(gl10, context, sc.zwo.R.drawable.wormhole_a_09);
    wormholes[9].load(gl10, context, sc.zwo.R.drawable.wormhole_a_10);
    wormholes[10].load(gl10, context, sc.zwo.R.drawable.wormhole_a_11);
    wormholes[11].load(gl10, context, sc.zwo.R.drawable.wormhole_a_12);
    wormholes[12].load(gl10, context, sc.zwo.R.drawable.wormhole_a_13);
    wormholes[13].load(gl10, context, sc.zwo.R.drawable.wormhole_a_14);
    wormholes[14].load(gl10, context, sc.zwo.R.drawable.wormhole_a_15);
    wormholes[15].load(gl10, context, sc.zwo.R.drawable.wormhole_a_16);
    shiningStars[0].load(gl10, context, sc.zwo.R.drawable.shining_star_01);
    shiningStars[1].load(gl10, context, sc.zwo.R.drawable.shining_star_02);
    shiningStars[2].load(gl10, context, sc.zwo.R.drawable.shining_star_03);
    shiningStars[3].load(gl10, context, sc.zwo.R.drawable.shining_star_04);
    shiningStars[4].load(gl10, context, sc.zwo.R.drawable.shining_star_05);
    shiningStars[5].load(gl10, context, sc.zwo.R.drawable.shining_star_06);
    shiningStars[6].load(gl10, context, sc.zwo.R.drawable.shining_star_07);
    shiningStars[7].load(gl10, context, sc.zwo.R.drawable.shining_star_08);
    shiningStars[8].load(gl10, context, sc.zwo.R.drawable.shining_star_09);
    shiningStars[9].load(gl10, context, sc.zwo.R.drawable.shining_star_10);
    starLines[0].load(gl10, context, sc.zwo.R.drawable.starline_1);
    starLines[1].load(gl10, context, sc.zwo.R.drawable.starline_2);
    starLines[2].load(gl10, context, sc.zwo.R.drawable.starline_3);
    starLines[3].load(gl10, context, sc.zwo.R.drawable.starline_4);
    starLines[4].load(gl10, context, sc.zwo.R.drawable.starline_5);
    starLines[5].load(gl10, context, sc.zwo.R.drawable.starline_6);
    starLines[6].load(gl10, context, sc.zwo.R.drawable.starline_7);
    starLines[7].load(gl10, context, sc.zwo.R.drawable.starline_8);
    pointingArrows[0].load(gl10, context, sc.zwo.R.drawable.pointing_arrow_01);
    pointingArrows[1].load(gl10, context, sc.zwo.R.drawable.pointing_arrow_02);
    pointingArrows[2].load(gl10, context, sc.zwo.R.drawable.pointing_arrow_03);
    pointingArrows[3].load(gl10, context, sc.zwo.R.drawable.pointing_arrow_04);
    pointingArrows[4].load(gl10, context, sc.zwo.R.drawable.pointing_arrow_05);
    pointingArrows[5].load(gl10, context, sc.zwo.R.drawable.pointing_arrow_06);
    starLineBase.load(gl10, context, sc.zwo.R.drawable.starline_0);
    backButton.load(gl10, context, sc.zwo.R.drawable.button_back_50x);
    resetProfileButton.load(gl10, context, sc.zwo.R.drawable.button_resetprofile);
    resetProfileConfirmButton.load(gl10, context, sc.zwo.R.drawable.button_resetprofile2);
    chaosButton.load(gl10, context, sc.zwo.R.drawable.button_chaos);
    confirmButton.load(gl10, context, sc.zwo.R.drawable.button_confirm);
    soundOnButton.load(gl10, context, sc.zwo.R.drawable.button_soundon);
    soundOffButton.load(gl10, context, sc.zwo.R.drawable.button_soundoff);
    musicOnButton.load(gl10, context, sc.zwo.R.drawable.button_musicon);
    musicOffButton.load(gl10, context, sc.zwo.R.drawable.button_musicoff);
    gfxOnButton.load(gl10, context, sc.zwo.R.drawable.button_gfxon);
    gfxOffButton.load(gl10, context, sc.zwo.R.drawable.button_gfxoff);
    animationOnButton.load(gl10, context, sc.zwo.R.drawable.button_animationon);
    animationOffButton.load(gl10, context, sc.zwo.R.drawable.button_animationoff);
    vibrationOnButton.load(gl10, context, sc.zwo.R.drawable.button_vibrationon);
    vibrationOffButton.load(gl10, context, sc.zwo.R.drawable.button_vibrationoff);
    keepScreenOnButton.load(gl10, context, sc.zwo.R.drawable.button_keepscreenon);
    keepScreenOffButton.load(gl10, context, sc.zwo.R.drawable.button_keepscreenoff);
    enterCodeButton.load(gl10, context, sc.zwo.R.drawable.button_entercode);
    fullVersionButton.load(gl10, context, sc.zwo.R.drawable.button_fullversion);
    buyNowButton.load(gl10, context, sc.zwo.R.drawable.button_buynow);
    marketButton.load(gl10, context, sc.zwo.R.drawable.button_market);
    // The keypad sprites are created here rather than in loadData, so each call replaces the
    // previous twelve objects; releaseMenu needs this call to have happened, or its keypad loop
    // meets null entries.
    for (int i = 0; i < 12; i++)
      keypadButtons[i] = new Sprite(80, 80);

    keypadButtons[0].load(gl10, context, sc.zwo.R.drawable.button_1);
    keypadButtons[1].load(gl10, context, sc.zwo.R.drawable.button_2);
    keypadButtons[2].load(gl10, context, sc.zwo.R.drawable.button_3);
    keypadButtons[3].load(gl10, context, sc.zwo.R.drawable.button_4);
    keypadButtons[4].load(gl10, context, sc.zwo.R.drawable.button_5);
    keypadButtons[5].load(gl10, context, sc.zwo.R.drawable.button_6);
    keypadButtons[6].load(gl10, context, sc.zwo.R.drawable.button_7);
    keypadButtons[7].load(gl10, context, sc.zwo.R.drawable.button_8);
    keypadButtons[8].load(gl10, context, sc.zwo.R.drawable.button_9);
    // Index 9 takes the zero key and 10 and 11 the clr and bk images, matching keypadBounds, where
    // row 9 is the middle of the bottom line with row 10 to its left and row 11 to its right.
    keypadButtons[9].load(gl10, context, sc.zwo.R.drawable.button_0);
    keypadButtons[10].load(gl10, context, sc.zwo.R.drawable.button_clr);
    keypadButtons[11].load(gl10, context, sc.zwo.R.drawable.button_bk);
    // The border sprites loaded from here on are all released again in releaseMenu.
    borderSmall.load(gl10, context, sc.zwo.R.drawable.menu_border_320x80);
    panelBorder.load(gl10, context, sc.zwo.R.drawable.menu_border_320x480);
    upgradeBorder.load(gl10, context, sc.zwo.R.drawable.menu_border_upgrade2);
    tallBorder.load(gl10, context, sc.zwo.R.drawable.menu_border_400x620);
    borderWide.load(gl10, context, sc.zwo.R.drawable.menu_border_400x160);
    survivalStartButton.load(gl10, context, sc.zwo.R.drawable.button_survival_start);
    survivalExitButton.load(gl10, context, sc.zwo.R.drawable.button_survival_exit);
    starIcon.load(gl10, context, sc.zwo.R.drawable.star45);
  }

  /**
   * Frees what loadMenu loads plus the setBackground sprite, in its own order; it must follow
   * loadMenu, since the keypad sprites only exist after that call.
   */
  public final void releaseMenu(GL10 gl10)
  {
    Log.w("Space Shooter", "Menusystem release called.");
    for (int i = 0; i < resources.buttonCount; i++)
      resources.buttonSprites[i].release(gl10);

    for (int i = 0; i < 10; i++)
      shiningStars[i].release(gl10);

    for (int i = 0; i < 8; i++)
      starLines[i].release(gl10);

    starLineBase.release(gl10);
    for (int i = 0; i < 6; i++)
      pointingArrows[i].release(gl10);

    resources.startChaosButton.release(gl10);
    resources.background.release(gl10);
    resources.campaignSelector.release(gl10);
    galaxyMarker.release(gl10);
    enterGalaxyButton.release(gl10);
    unlockGalaxyButton.release(gl10);
    launchButton.release(gl10);
    cancelButton.release(gl10);
    activeMissionsIcon.release(gl10);
    finishedMissionIcon.release(gl10);
    activeStationIcon.release(gl10);
    easyButton.release(gl10);
    mediumButton.release(gl10);
    hardButton.release(gl10);
    // Also frees the sprite filled by setBackground.
    background.release(gl10);
    upArrow.release(gl10);
    downArrow.release(gl10);
    for (int i = 0; i < planetCount; i++)
      wormholes[i].release(gl10);

    backButton.release(gl10);
    resetProfileButton.release(gl10);
    resetProfileConfirmButton.release(gl10);
    chaosButton.release(gl10);
    confirmButton.release(gl10);
    soundOnButton.release(gl10);
    soundOffButton.release(gl10);
    musicOnButton.release(gl10);
    musicOffButton.release(gl10);
    gfxOnButton.release(gl10);
    gfxOffButton.release(gl10);
    animationOnButton.release(gl10);
    animationOffButton.release(gl10);
    vibrationOnButton.release(gl10);
    vibrationOffButton.release(gl10);
    keepScreenOnButton.release(gl10);
    keepScreenOffButton.release(gl10);
    enterCodeButton.release(gl10);
    fullVersionButton.release(gl10);
    buyNowButton.release(gl10);
    marketButton.release(gl10);
    for (int i = 0; i < 12; i++)
      keypadButtons[i].release(gl10);

    borderSmall.release(gl10);
    panelBorder.release(gl10);
    upgradeBorder.release(gl10);
    tallBorder.release(gl10);
    borderWide.release(gl10);
    cursor.release(gl10);
    survivalStartButton.release(gl10);
    survivalExitButton.release(gl10);
    starIcon.release(gl10);
  }

  /**
   * Built with this object in the constructor; loadData creates its button sprites and loadMenu
   * and releaseMenu load and free them.
   */
  ResourceCache resources;
  Sprite cursor;
  final int galaxyScreenIds[];
  Sprite screenSprite;
  final int shipUpgradeIds[];
  final int planetCount;
  public int selectedIndex;
  public int pendingAction;
  final int slotCount;
  /**
   * Indexed 0..15; the same index is the value used in prerequisites and unlocks and the index
   * into wormholes and galaxyScreenIds.
   */
  Galaxy galaxies[];
  Sprite shiningStars[];
  public float starFrame;
  public long nextStarTime;
  public int galaxyStarSpot;
  public int galaxyStarSpots[][];
  public int missionStarSpot;
  public int missionStarSpots[][];
  Sprite starLines[];
  Sprite starLineBase;
  Sprite pointingArrows[];
  public float arrowFrame;
  public float arrowHintTime;
  public float starLineFrame;
  Sprite galaxyMarker;
  Sprite enterGalaxyButton;
  Sprite unlockGalaxyButton;
  Sprite borderSmall;
  Sprite blackTile;
  Sprite whiteTile;
  final String accomplishedPrefix;
  String ofLabel;
  String missionsLabel;
  final String bestRunLabel;
  final String unlockCostLabel;
  String lightYearsUnit;
  final int lockedBounds[];
  boolean galaxyButtonPressed;
  Sprite wormholes[];
  float wormholeFrame;
  float wormholeAlpha;
  long startTime;
  Sprite backButton;
  public final int closeBounds[];
  public boolean closeHighlighted;
  final int missionCount;
  /**
   * Indexed 0..107; every galaxy's missionIds entries index here.
   */
  Mission missions[];
  Sprite activeMissionsIcon;
  Sprite finishedMissionIcon;
  Sprite activeStationIcon;
  Sprite launchButton;
  Sprite cancelButton;
  Sprite panelBorder;
  final int launchBounds[];
  final int cancelBounds[];
  int selectedMission;
  boolean missionSelected;
  boolean wasTouched;
  final String statusLabel;
  final String rewardLabel;
  final String collectedText;
  final String statusNames[];
  final float statusColors[][];
  Sprite starIcon;
  Sprite easyButton;
  Sprite mediumButton;
  Sprite hardButton;
  int difficulty;
  Sprite background;
  Sprite upArrow;
  Sprite downArrow;
  Sprite upgradeBorder;
  final int upArrowBounds[];
  final int downArrowBounds[];
  final int listLayout[];
  final int shipSlotCoords[];
  final int turretSlotCoords[][];
  final int modifierSlotCoords[][];
  final int specialSlotCoords[][];
  final int upgradeSlotCoords[][];
  final int codeSlotCoords[];
  final int buttonSize;
  boolean slotPressed;
  boolean listOpen;
  int pressedRow;
  int openTurretSlot;
  int openModifierSlot;
  int openSpecialSlot;
  int openUpgradeSlot;
  int openShipSlot;
  int openCodeSlot;
  int listPage;
  int listPageCount;
  int pressedKey;
  int listEntries[];
  Sprite titleBanner;
  final int hintLinePositions[][];
  boolean dialogOpen;
  boolean missionHintShown;
  boolean stationHintShown;
  boolean gameHintShown;
  /**
   * Written only by updateHint among the methods shown, with -1 when no step applies.
   */
  int missionOverlayState;
  int missionHint;
  int stationHint;
  int gameHint;
  final int timeLimit;
  boolean galaxyHintTimed;
  boolean missionHintTimed;
  boolean stationHintTimed;
  boolean gameHintTimed;
  boolean keepScreenOn;
  long pauseStartTime;
  Sprite quitButton;
  Sprite resumeButton;
  final int quitBounds[];
  final int resumeBounds[];
  boolean quitPressed;
  boolean resumePressed;
  Sprite resetProfileButton;
  Sprite resetProfileConfirmButton;
  Sprite chaosButton;
  Sprite confirmButton;
  Sprite borderWide;
  final int profileBounds[];
  final int resetBounds[];
  final int chaosBounds[];
  boolean profilePressed[];
  boolean resetPressed[];
  boolean chaosPressed[];
  boolean settingsDirty;
  boolean ratingDone;
  Sprite soundOnButton;
  Sprite soundOffButton;
  Sprite musicOnButton;
  Sprite musicOffButton;
  Sprite gfxOnButton;
  Sprite gfxOffButton;
  Sprite vibrationOnButton;
  Sprite vibrationOffButton;
  Sprite animationOnButton;
  Sprite animationOffButton;
  Sprite keepScreenOnButton;
  Sprite keepScreenOffButton;
  Sprite tallBorder;
  Sprite bannerBorder;
  final int mission1Bounds[];
  final int mission2Bounds[];
  final int pageRanges[][];
  final int mission3Bounds[];
  final int mission4Bounds[];
  final int mission5Bounds[];
  final int mission6Bounds[];
  boolean soundPressed;
  boolean musicPressed;
  boolean texturePressed;
  boolean vibrationPressed;
  boolean animationPressed;
  boolean keepScreenPressed;
  Sprite enterCodeButton;
  Sprite fullVersionButton;
  Sprite buyNowButton;
  Sprite marketButton;
  final int enterCodeBounds[];
  final int marketBounds[];
  boolean enterCodePressed;
  boolean buyNowPressed;
  final int fullVersionBounds[];
  final int buyNowBounds[];
  boolean rateDialogOpen;
  boolean codeDialogOpen;
  int rateButtonState;
  Sprite survivalStartButton;
  Sprite survivalExitButton;
  public final int survivalStartBounds[];
  public boolean survivalStartPressed;
  public final int survivalExitBounds[];
  public boolean survivalExitPressed;
  /**
   * Null until loadMenu creates the twelve sprites.
   */
  Sprite keypadButtons[];
  boolean keypadPressed[];
  final int keypadBounds[][];
  public final int cancelPopupBounds[];
  Sprite fbLikeButton;
  final int fbLikeBounds[];
  boolean fbLikeDone;
  Sprite fbShareButton;
  final int fbShareBounds[];
  boolean fbShareDone;
  boolean rateDone;
  Sprite rateButton;
  Sprite popupBackground;
  final int popupPosition[];
  Sprite continueButton;
  final int continuePosition[];
}
