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

/**
 * Builds the rate, promo, end and more-games dialogs, each limited by a static per-process flag
 * plus a persistent "don't show again" preference.
 */
public final class AppRater {
   private static boolean rateShown = false;
   private static boolean promoShown = false;
   private static boolean endShown = false;
   private static boolean moreGamesShown = false;


   /**
    * At most one rate dialog per process; the "No, thanks" button is added only when type is
    * greater than 0. Returns true whenever the dialog was attempted.
    */
   public static boolean showRateDialog(Context com, int type) {
      boolean show = false;
      SharedPreferences prefs = com.getSharedPreferences("apprater", 0);
      if (!rateShown && !prefs.getBoolean("dontshowagain_rate", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         // The flag is set before the dialog is built, so a failure while building still prevents
         // another attempt in this process.
         rateShown = true;

         try {
            Dialog ex = new Dialog(com);
            ex.setTitle("Rate Starship Commander");
            LinearLayout ll = new LinearLayout(com);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(com);
            tv.setText("An outstanding Starship Commander! Your review would be a great help!");
            tv.setWidth(240);
            tv.setTextColor(-664503);
            tv.setPadding(4, 0, 4, 10);
            ll.addView(tv);
            Button b1 = new Button(com);
            b1.setText("Rate Starship Commander");
            // The listeners share this editor, so a later button click can commit the opt-out key.
            b1.setOnClickListener(new RateNowListener(com, editor, ex));
            ll.addView(b1);
            Button b2 = new Button(com);
            b2.setText("Remind me later");
            b2.setOnClickListener(new RateRemindListener(ex));
            ll.addView(b2);
            if (type > 0) {
               Button b3 = new Button(com);
               b3.setText("No, thanks");
               b3.setOnClickListener(new RateNoThanksListener(editor, ex));
               ll.addView(b3);
            }

            ex.setContentView(ll);
            ex.show();
         } catch (Exception e) {
             e.printStackTrace();
         }

         // Committed even when nothing was put, so this commit is harmless either way.
         editor.commit();
         show = true;
      }

      return show;
   }

   /**
    * Counts launches on every call that passes the gate and records the first launch time; the
    * dialog appears from the second counted call on.
    */
   public static boolean showPromoDialog(Context mContext) {
      boolean show = false;
      SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
      if (!promoShown && !prefs.getBoolean("dontshowagain_promo", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         // Incremented only while promo is not opted out and not yet shown in this process.
         long launch_count = prefs.getLong("launch_count", 0L) + 1L;
         editor.putLong("launch_count", launch_count);
         Long date_firstLaunch = Long.valueOf(prefs.getLong("date_firstlaunch", 0L));
         // Zero means no first launch is stored yet, so the current time is saved.
         if (date_firstLaunch.longValue() == 0L) {
            date_firstLaunch = Long.valueOf(System.currentTimeMillis());
            editor.putLong("date_firstlaunch", date_firstLaunch.longValue());
         }

         // The time check adds a zero delay, so in practice only the launch count limits the
         // dialog.
         if (launch_count >= 2L && System.currentTimeMillis() >= date_firstLaunch.longValue() + 0L) {
            // Set only when the dialog is shown, so earlier calls keep counting launches.
            promoShown = true;

            try {
               Dialog ex = new Dialog(mContext);
               ex.setTitle("Promotional Codes");
               LinearLayout ll = new LinearLayout(mContext);
               ll.setOrientation(LinearLayout.VERTICAL);
               TextView tv = new TextView(mContext);
               tv.setText("Get free promotional codes from Facebook, enter them and unlock additional unique features!");
               tv.setWidth(240);
               tv.setTextColor(-664503);
               tv.setPadding(4, 0, 4, 10);
               ll.addView(tv);
               Button b1 = new Button(mContext);
               b1.setText("Get free bonus");
               b1.setOnClickListener(new PromoBonusListener(mContext, editor, ex));
               ll.addView(b1);
               Button b2 = new Button(mContext);
               b2.setText("Remind me later");
               b2.setOnClickListener(new PromoRemindListener(ex));
               ll.addView(b2);
               Button b3 = new Button(mContext);
               b3.setText("No, thanks");
               b3.setOnClickListener(new PromoNoThanksListener(editor, ex));
               ll.addView(b3);
               ex.setContentView(ll);
               ex.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
         }

         // Saves the launch count and first-launch time even when no dialog was shown.
         editor.commit();
         // True whenever the promo gate passed, even if the launch count was too low to show the
         // dialog.
         show = true;
      }

      return show;
   }

   /**
    * At most one end dialog per process unless "dontshowagain_end" is set; offers only the comment
    * and decline buttons.
    */
   public static boolean showEndDialog(Context com) {
      boolean show = false;
      SharedPreferences prefs = com.getSharedPreferences("apprater", 0);
      if (!endShown && !prefs.getBoolean("dontshowagain_end", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         endShown = true;

         try {
            Dialog ex = new Dialog(com);
            ex.setTitle("Congratulation!");
            LinearLayout ll = new LinearLayout(com);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(com);
            tv.setText("You have defeated the main boss! You may also test your skills on Hard difficulty or in Survival mode! Also if you have enjoyed playing Starship Commander, share your experience with others!");
            tv.setWidth(240);
            tv.setTextColor(-664503);
            tv.setPadding(4, 0, 4, 10);
            ll.addView(tv);
            Button b1 = new Button(com);
            b1.setText("Comment Starship Commander");
            b1.setOnClickListener(new CommentEndListener(com, editor, ex));
            ll.addView(b1);
            Button b3 = new Button(com);
            b3.setText("No, thanks");
            b3.setOnClickListener(new EndNoThanksListener(editor, ex));
            ll.addView(b3);
            ex.setContentView(ll);
            ex.show();
         } catch (Exception e) {
             e.printStackTrace();
         }

         editor.commit();
         show = true;
      }

      return show;
   }

   /**
    * Shows the list of games on every call unless opted out; moreGamesShown is set but never
    * checked here.
    */
   public static boolean showMoreGamesDialog(final Context mContext, final boolean portraitOrientation, int screenwidth, int screenheight) {
      boolean showbd = false;
      SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
      if (!prefs.getBoolean("dontshowagain_moregames", false)) {
         SharedPreferences.Editor editor = prefs.edit();
         moreGamesShown = true;

         try {
            Dialog ex = new Dialog(mContext);
            ex.setTitle("Try our other games!");
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            ListView lv=new ListView(mContext);
            // The names, drawables and descriptions are parallel arrays; index i must match case i
            // in GameListItemClickListener.
            String[] flag = {"Galaxy Shooter", "Cell Planet", "Find the Difference World Tour", "Starship Commander", "Spot Differences Hidden Object", "Car IQ Quiz HD", "Golden Tamago HD for Kids", "Find the Difference HD"};
            int[] txt = {R.drawable.feature_galaxy, R.drawable.feature_cellplanet, R.drawable.feature_finddifference2, R.drawable.feature_sc, R.drawable.feature_spotdifference, R.drawable.feature_carquiz, R.drawable.feature_tamago, R.drawable.feature_findpuzzle};
            String[] cur = {"Galaxy Shooter is an intensive top-down perspective space shooter game.","In this Tower Defense game, you must defend the cell wall against waves of viruses and bacterias!","Find the differences between two pictures from around the world! Available in HD.","This Space Shooter is a fast-paced top-down perspective shoot'em'up action game.","Spot differences between two pictures, challenge a friend or family in the two-player versus mode! Available in HD.","Car Quiz enables you to learn the type of the cars in an effective way by the form of quiz.","Open the mysterious egg and see what's inside, Unique combos,hours of tapping fun.","This Find the Differences game sharpens your observation skills as you search for the differences."};
            List<Map<String, String>> dat = new ArrayList<>();

            // Loop bound 8 must equal the length of every parallel array, or the loop throws and
            // the dialog is not shown.
            for (int mylist = 0; mylist < 8; ++mylist) {
                Map<String, String> map = new HashMap<>();
                map.put("txt", "" + flag[mylist]);
                map.put("cur", "" + cur[mylist]);
                // The drawable id is stored as text so SimpleAdapter can bind it to the image
                // view.
                map.put("flag", Integer.toString(txt[mylist]));
                dat.add(map);
            }

            SimpleAdapter adapter = null;
            // Picks a row layout by width: 720 or more uses the HD layout, below 480 the low
            // layout, otherwise the normal one.
            if (screenwidth>=720){
               adapter = new SimpleAdapter(mContext, dat, R.layout.listitemhd, new String[]{"flag", "txt", "cur"}, new int[]{R.id.flag, R.id.txt, R.id.cur});
            } else
            if (screenwidth<480){
               adapter = new SimpleAdapter(mContext, dat, R.layout.listitemlow, new String[]{"flag", "txt", "cur"}, new int[]{R.id.flag, R.id.txt, R.id.cur});
            } else {
               adapter = new SimpleAdapter(mContext, dat, R.layout.listitem, new String[]{"flag", "txt", "cur"}, new int[]{R.id.flag, R.id.txt, R.id.cur});
            }
            lv.setAdapter(adapter);
            lv.setPadding(2, 2, 2, 2);
            lv.setDividerHeight(1);
            lv.setCacheColorHint(0);
            lv.setBackgroundColor(Color.TRANSPARENT);
            lv.setOnItemClickListener(new GameListItemClickListener(mContext));
            float dgw=0.85f;
            float dgh=0.5f;
            // Fraction of the screen used by the list; for example a width of 800 gives 0.8 of the
            // width and 0.6 of the height.
            if (screenwidth>=960){
                dgw=0.7f;
                dgh=0.6f;
            } else {
                if (screenwidth<960 && screenwidth>=800){
                   dgw=0.8f;
                   dgh=0.6f;
                }
                if (screenwidth<800 && screenwidth>=720){
                   dgw=0.85f;
                   dgh=0.6f;
                }
                if (screenwidth<720 && screenwidth>=480){
                   dgw=0.85f;
                   dgh=0.6f;
                }
                if (screenwidth<480 && screenwidth>=240){
                   dgw=0.85f;
                   dgh=0.5f;
                }
                if (screenwidth<240){
                   dgw=0.85f;
                   dgh=0.4f;
                }
            }
            // narrower list when the screen is wider than high
            int dgwi=(int) ((screenwidth>screenheight ? dgw*0.8f : dgw)*screenwidth);
            int dghi=(int) (screenheight*dgh);
            Log.i("SC2","scrh:"+Integer.toString(screenheight));
            Log.i("SC2","dgh:"+Integer.toString(dghi));
            ll.addView(lv, dgwi, dghi);
            CheckBox cb = new CheckBox(mContext);
            cb.setText("Don't show this again");
            cb.setTextColor(Color.WHITE);
            // The checkbox writes the opt-out key at once, whether checked or unchecked.
            cb.setOnCheckedChangeListener(new MoreGamesCheckListener(editor));
            ll.addView(cb);
            Button b2 = new Button(mContext);
            b2.setText("Close Window");
            b2.setOnClickListener(new CloseDialogListener(ex));
            ll.addView(b2);
            ex.setContentView(ll);
            ex.show();
         } catch (Exception e) {
             e.printStackTrace();
         }

         editor.commit();
         showbd = true;
      }

      return showbd;
   }
}
