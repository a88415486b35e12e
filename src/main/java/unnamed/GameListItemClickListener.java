/*
 * Opens the store page of the tapped game in the More Games list. It builds a view intent whose
 * data is chosen by the row position and starts it from the saved context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class GameListItemClickListener
        implements AdapterView.OnItemClickListener {
    /**
     * Context
     */
    private final Context context;

    /**
     * Constructor
     */
    GameListItemClickListener(Context context) {
        this.context = context;
    }

    /**
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
     * android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Positions 0 to 7 follow the order of the name, icon and description arrays in
            // showMoreGamesDialog, so reordering or adding a game there needs the same change
            // here. Any other position falls back to the page used for position 0.
            switch (position) {
                case 0:    
                    intent.setData(Uri.parse("market://details?id=com.example.galaxy.shooter"));
                    break;
                case 1:   
                    intent.setData(Uri.parse("market://details?id=cellplanet.apk"));
                    break;
                case 2:    
                    intent.setData(Uri.parse("market://details?id=com.example.finddifference2.hd"));
                    break;
                case 3: 
                    intent.setData(Uri.parse("market://details?id=sc.zwo"));
                    break;
                case 4:     
                    intent.setData(Uri.parse("market://details?id=spotdifference.apk"));
                    break;
                case 5:    
                    intent.setData(Uri.parse("market://details?id=com.example.car.quiz.hd"));
                    break;
                case 6:   
                    intent.setData(Uri.parse("market://details?id=com.example.tamago.hd"));
                    break;
                case 7: 
                    intent.setData(Uri.parse("market://details?id=com.example.finddifference.hd"));
                    break;
                default:
                    intent.setData(Uri.parse("market://details?id=com.example.galaxy.shooter"));      
            }

            // With no app for market: links the exception is printed and the list stays open.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
