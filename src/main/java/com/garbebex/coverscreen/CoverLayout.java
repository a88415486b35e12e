package com.garbebex.coverscreen;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garbebex.coverscreen.image.AdInfo;

import java.util.List;

/** The cover screen's AdListLayout: a gallery of the ad images, a row of page dots and a close button. */
final class CoverLayout extends AdListLayout implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
    private final LinearLayout indicators;
    private final Gallery gallery;
    private final ImageView closeButton;
    private int shown = -1;

    private final BaseAdapter adapter = new BaseAdapter() {
        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loadImage(view, items.get(position).getImage(), true);
            return view;
        }
    };

    CoverLayout(SA activity, List<AdInfo> ads) {
        super(activity, ads);
        setOrientation(VERTICAL);
        setBackgroundColor(0xA0000000);
        FrameLayout frame = new FrameLayout(activity);
        gallery = new Gallery(activity);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        gallery.setOnItemClickListener(this);
        frame.addView(gallery, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeButton = new ImageView(activity);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new CloseClickListener(this));
        closeButton.setVisibility(INVISIBLE);
        frame.addView(closeButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        addView(frame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        indicators = new LinearLayout(activity);
        indicators.setGravity(Gravity.CENTER);
        addView(indicators, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getItemSize() * 2));
    }

    protected void onRefreshEnd() {
        adapter.notifyDataSetChanged();
        shown = 0;
        updateIndicator(0);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(500);
        fadeIn.setAnimationListener(new ShowViewAnimationListener(this, closeButton));
        gallery.startAnimation(fadeIn);
    }

    protected ViewGroup getIndicatorContainer() {
        return indicators;
    }

    public int removeItem(View view, AdInfo item) {
        shown = super.removeItem(view, item);
        adapter.notifyDataSetChanged();
        if (items.isEmpty())
            activity.handler.post(new ActivityCloseTask(activity));
        return shown;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != shown) {
            shown = position;
            updateIndicator(position);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(view, items.get(position));
    }
}
