/*
 * Decides whether to show each of four prompt dialogs (rate, promo codes, end of game, more
 * games), builds it from plain views and wires its buttons to the small listener classes. Each
 * show method opens the "apprater" preferences and checks a stored dontshowagain key. It then
 * creates one editor, passes it to the listeners and commits it itself before returning; a
 * listener later writes its opt-out to that same editor and commits again. The static flags keep
 * the rate, promo and end dialogs to one showing per process, while the stored keys carry opt-outs
 * across runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sc.zwo.R;

public final class AppRater {
   /**
    * Set the first time the matching dialog passes its gate; being static, they clear only when
    * the process reloads the class, so a dialog can return on a later run unless its opt-out key
    * is stored.
    */
   private static boolean rateShown = false;
   private static boolean promoShown = false;
   private static boolean endShown = false;
   private static boolean moreGamesShown = false;


   /**
    * Returns true when the gate passed (not yet shown in this process and not opted out), even if
    * building the dialog threw, and false otherwise. The flag is set before building, so a failure
    * still uses up the one showing.
    */
   public static boolean showRateDialog(Context context, int type) {
      boolean show = false;
      SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
      if (!rateShown && !prefs.getBoolean("dontshowagain_rate", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         rateShown = true;

         try {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Rate Starship Commander");
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView message = new TextView(context);
            message.setText("An outstanding Starship Commander! Your review would be a great help!");
            message.setWidth(240);
            message.setTextColor(-664503);
            message.setPadding(4, 0, 4, 10);
            layout.addView(message);
            Button rateButton = new Button(context);
            rateButton.setText("Rate Starship Commander");
            rateButton.setOnClickListener(new RateNowListener(context, editor, dialog));
            layout.addView(rateButton);
            Button remindButton = new Button(context);
            remindButton.setText("Remind me later");
            remindButton.setOnClickListener(new RateRemindListener(dialog));
            layout.addView(remindButton);
            // Only a positive type adds the No thanks button; with type 0 or below the user can
            // opt out only by rating, since Remind me later just dismisses.
            if (type > 0) {
               Button noThanksButton = new Button(context);
               noThanksButton.setText("No, thanks");
               noThanksButton.setOnClickListener(new RateNoThanksListener(editor, dialog));
               layout.addView(noThanksButton);
            }

            dialog.setContentView(layout);
            dialog.show();
         } catch (Exception e) {
             e.printStackTrace();
         }

         // Runs right after show() returns, before any click, so it writes nothing new; the
         // listeners commit this same editor again when they store an opt-out.
         editor.commit();
         show = true;
      }

      return show;
   }

   /**
    * Counts a launch on every call that passes the gate and offers the promo from the second
    * counted call on. Returns true whenever the gate passed, including calls where no dialog
    * appears.
    */
   public static boolean showPromoDialog(Context context) {
      boolean show = false;
      SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
      if (!promoShown && !prefs.getBoolean("dontshowagain_promo", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         // Example: with no stored count the first call stores 1 and skips the dialog; the next
         // stores 2 and shows it. promoShown is set only when the dialog is offered, so earlier
         // calls keep counting.
         long launchCount = prefs.getLong("launch_count", 0L) + 1L;
         editor.putLong("launch_count", launchCount);
         long firstLaunch = prefs.getLong("date_firstlaunch", 0L);
         if (firstLaunch == 0L) {
            firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", firstLaunch);
         }

         // With an offset of 0 the time test holds once the clock reaches the stored first launch,
         // so the launch count decides unless the clock was set back.
         if (launchCount >= 2L && System.currentTimeMillis() >= firstLaunch + 0L) {
            promoShown = true;

            try {
               Dialog dialog = new Dialog(context);
               dialog.setTitle("Promotional Codes");
               LinearLayout layout = new LinearLayout(context);
               layout.setOrientation(LinearLayout.VERTICAL);
               TextView message = new TextView(context);
               message.setText("Get free promotional codes from Facebook, enter them and unlock additional unique features!");
               message.setWidth(240);
               message.setTextColor(-664503);
               message.setPadding(4, 0, 4, 10);
               layout.addView(message);
               Button bonusButton = new Button(context);
               bonusButton.setText("Get free bonus");
               bonusButton.setOnClickListener(new PromoBonusListener(context, editor, dialog));
               layout.addView(bonusButton);
               Button remindButton = new Button(context);
               remindButton.setText("Remind me later");
               remindButton.setOnClickListener(new PromoRemindListener(dialog));
               layout.addView(remindButton);
               Button noThanksButton = new Button(context);
               noThanksButton.setText("No, thanks");
               noThanksButton.setOnClickListener(new PromoNoThanksListener(editor, dialog));
               layout.addView(noThanksButton);
               dialog.setContentView(layout);
               dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
         }

         // Commits the count and first-launch time on every gated call, whether or not the dialog
         // was offered.
         editor.commit();
         show = true;
      }

      return show;
   }

   /**
    * Same gate pattern as the rate dialog, using endShown and dontshowagain_end; there is no
    * remind button, and either button stores the opt-out.
    */
   public static boolean showEndDialog(Context context) {
      boolean show = false;
      SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
      if (!endShown && !prefs.getBoolean("dontshowagain_end", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         endShown = true;

         try {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Congratulation!");
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView message = new TextView(context);
            message.setText("You have defeated the main boss! You may also test your skills on Hard difficulty or in Survival mode! Also if you have enjoyed playing Starship Commander, share your experience with others!");
            message.setWidth(240);
            message.setTextColor(-664503);
            message.setPadding(4, 0, 4, 10);
            layout.addView(message);
            Button commentButton = new Button(context);
            commentButton.setText("Comment Starship Commander");
            commentButton.setOnClickListener(new CommentEndListener(context, editor, dialog));
            layout.addView(commentButton);
            Button noThanksButton = new Button(context);
            noThanksButton.setText("No, thanks");
            noThanksButton.setOnClickListener(new EndNoThanksListener(editor, dialog));
            layout.addView(noThanksButton);
            dialog.setContentView(layout);
            dialog.show();
         } catch (Exception e) {
             e.printStackTrace();
         }

         editor.commit();
         show = true;
      }

      return show;
   }

   /**
    * Gated only by the stored dontshowagain_moregames key, so unlike the other three it can show
    * on every call within one process. screenwidth and screenheight choose the row layout and the
    * list size.
    */
   public static boolean showMoreGamesDialog(final Context context, final boolean portraitOrientation, int screenwidth, int screenheight) {
      boolean show = false;
      SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
      if (!prefs.getBoolean("dontshowagain_moregames", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         moreGamesShown = true;

         try {
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Try our other games!");
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            ListView gameList=new ListView(context);
            String[] gameNames = {"Galaxy Shooter", "Cell Planet", "Find the Difference World Tour", "Starship Commander", "Spot Differences Hidden Object", "Car IQ Quiz HD", "Golden Tamago HD for Kids", "Find the Difference HD"};
            int[] gameIcons = {R.drawable.feature_galaxy, R.drawable.feature_cellplanet, R.drawable.feature_finddifference2, R.drawable.feature_sc, R.drawable.feature_spotdifference, R.drawable.feature_carquiz, R.drawable.feature_tamago, R.drawable.feature_findpuzzle};
            String[] gameDescriptions = {"Galaxy Shooter is an intensive top-down perspective space shooter game.","In this Tower Defense game, you must defend the cell wall against waves of viruses and bacterias!","Find the differences between two pictures from around the world! Available in HD.","This Space Shooter is a fast-paced top-down perspective shoot'em'up action game.","Spot differences between two pictures, challenge a friend or family in the two-player versus mode! Available in HD.","Car Quiz enables you to learn the type of the cars in an effective way by the form of quiz.","Open the mysterious egg and see what's inside, Unique combos,hours of tapping fun.","This Find the Differences game sharpens your observation skills as you search for the differences."};
            List<Map<String, String>> rows = new ArrayList<>();

            // One map per game; the bound 8 matches the three arrays, and the row order must match
            // the positions handled by GameListItemClickListener.
            for (int i = 0; i < 8; ++i) {
                Map<String, String> map = new HashMap<>();
                map.put("txt", gameNames[i]);
                map.put("cur", gameDescriptions[i]);
                // The drawable id is kept as a string; SimpleAdapter turns a numeric string bound
                // to an ImageView into an image resource.
                map.put("flag", Integer.toString(gameIcons[i]));
                rows.add(map);
            }

            SimpleAdapter adapter = null;
            // Row layout by width: 720 and above uses listitemhd, below 480 listitemlow, and 480
            // to 719 listitem, so a width of 600 gets listitem.
            if (screenwidth>=720){
               adapter = new SimpleAdapter(context, rows, R.layout.listitemhd, new String[]{"flag", "txt", "cur"}, new int[]{R.id.flag, R.id.txt, R.id.cur});
            } else
            if (screenwidth<480){
               adapter = new SimpleAdapter(context, rows, R.layout.listitemlow, new String[]{"flag", "txt", "cur"}, new int[]{R.id.flag, R.id.txt, R.id.cur});
            } else {
               adapter = new SimpleAdapter(context, rows, R.layout.listitem, new String[]{"flag", "txt", "cur"}, new int[]{R.id.flag, R.id.txt, R.id.cur});
            }
            gameList.setAdapter(adapter);
            gameList.setPadding(2, 2, 2, 2);
            gameList.setDividerHeight(1);
            gameList.setCacheColorHint(0);
            gameList.setBackgroundColor(Color.TRANSPARENT);
            gameList.setOnItemClickListener(new GameListItemClickListener(context));
            float widthFraction=0.85f;
            float heightFraction=0.5f;
            // Fractions by width: 960+ gives 0.7/0.6, 800-959 gives 0.8/0.6, 480-799 gives
            // 0.85/0.6, 240-479 gives 0.85/0.5 and below 240 gives 0.85/0.4; one branch always
            // replaces the defaults.
            if (screenwidth>=960){
                widthFraction=0.7f;
                heightFraction=0.6f;
            } else {
                if (screenwidth<960 && screenwidth>=800){
                   widthFraction=0.8f;
                   heightFraction=0.6f;
                }
                if (screenwidth<800 && screenwidth>=720){
                   widthFraction=0.85f;
                   heightFraction=0.6f;
                }
                if (screenwidth<720 && screenwidth>=480){
                   widthFraction=0.85f;
                   heightFraction=0.6f;
                }
                if (screenwidth<480 && screenwidth>=240){
                   widthFraction=0.85f;
                   heightFraction=0.5f;
                }
                if (screenwidth<240){
                   widthFraction=0.85f;
                   heightFraction=0.4f;
                }
            }
            // narrower list when the screen is wider than high
            int listWidth=(int) ((screenwidth>screenheight ? widthFraction*0.8f : widthFraction)*screenwidth);
            // Example: 1280x720 gives 0.7*0.8*1280 = 716 wide (truncated from 716.8) and 432 high;
            // 480x800 gives 0.85*480 = 408 wide and 480 high.
            int listHeight=(int) (screenheight*heightFraction);
            Log.i("SC2","scrh:"+Integer.toString(screenheight));
            Log.i("SC2","dgh:"+Integer.toString(listHeight));
            layout.addView(gameList, listWidth, listHeight);
            CheckBox dontShowAgain = new CheckBox(context);
            dontShowAgain.setText("Don't show this again");
            dontShowAgain.setTextColor(Color.WHITE);
            // The checkbox commits on each toggle, so unchecking before closing clears an opt-out
            // stored earlier.
            dontShowAgain.setOnCheckedChangeListener(new MoreGamesCheckListener(editor));
            layout.addView(dontShowAgain);
            Button closeButton = new Button(context);
            closeButton.setText("Close Window");
            closeButton.setOnClickListener(new CloseDialogListener(dialog));
            layout.addView(closeButton);
            dialog.setContentView(layout);
            dialog.show();
         } catch (Exception e) {
             e.printStackTrace();
         }

         editor.commit();
         show = true;
      }

      return show;
   }
}
