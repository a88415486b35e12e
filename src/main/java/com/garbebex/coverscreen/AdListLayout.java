package com.garbebex.coverscreen;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garbebex.coverscreen.image.AdInfo;
import com.garbebex.coverscreen.image.ImageLoader;
import com.garbebex.coverscreen.image.NetworkUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 广告列表布局
class AdListLayout extends LinearLayout{
    Map<String, SoftReference<Bitmap>> bitmapCache;
    SA activity;
    List<AdInfo> items;

    public AdListLayout(SA activity, List<AdInfo> appList) {
        super(activity);
        bitmapCache = new HashMap<>();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        this.activity = activity;
        items = appList;
    }

    /**
     * The dialog cannot be cancelled, so only a button dismisses it. Cancelling leaves the item in
     * the list.
     */
    private void showDownloadConfirm(View view, AdInfo info) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setCancelable(false);
        dialog.setTitle("提示");
        dialog.setMessage("确定下载 " + info.getName() + " ？");
        dialog.setPositiveButton("确定", new DownloadConfirmListener(this, view, info));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }


    protected final void close() {
        activity.finish();
    }

    /**
     * Returns the index to show next, clamped to the new last item. For example, removing index 2
     * of 3 gives 1, and removing the only item gives -1. An item that is not in the list leaves
     * the list unchanged and returns 0 without touching the indicator.
     */
    public int removeItem(View view, AdInfo item){
        int position = items.indexOf(item);
        items.remove(item);
        if(position >= 0){
            if(position >= items.size()){
                position--;
                updateIndicator(position);
            }else{
                updateIndicator(position);
            }
        }else {
            position = 0;
        }
        return position;
    }

    protected final void refresh() {
        onRefreshStart();
        onRefreshEnd();
    }
    /**
     * Rebuilds every bullet on each call. An empty list leaves the container empty and skips
     * onAdSelected. Otherwise index must be a valid position, because items.get(index) is called.
     */
    protected final void updateIndicator(int index){
        getIndicatorContainer().removeAllViews();
        if(items.isEmpty()) return;
        final int itemCount = items.size();
        final int bulletSize = getItemSize();
        // All eight corner radii equal the bullet size, so each square bullet is fully rounded.
        final float bullet[] = {
            bulletSize,bulletSize,bulletSize,
            bulletSize,bulletSize,bulletSize,
            bulletSize,bulletSize
        };
        for(int i = 0; i < itemCount; i++){
            FrameLayout fl = new FrameLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getItemSize(), getItemSize());
            // Bullets after the first are spaced one bullet size apart.
            if(i != 0) lp.leftMargin = getItemSize();

            fl.setLayoutParams(lp);
            ShapeDrawable mDrawable = new ShapeDrawable(new RoundRectShape(bullet, null, null));
            if(i == index){
                mDrawable.getPaint().setColor(Color.parseColor("#90EF0000"));
            }else{
                mDrawable.getPaint().setColor(Color.parseColor("#90000000"));
            }
            fl.setBackgroundDrawable(mDrawable);
            getIndicatorContainer().addView(fl);
        }
        activity.onAdSelected(items.get(index));
    }

    /**
     * The tag records the URL on the view before any load starts. Soft references can be cleared
     * by GC, so a cached entry may still miss and go to ImageLoader.
     */
    protected final void loadImage(ImageView imageView, String imageUrl, boolean center){
        imageView.setTag(imageUrl);
        Bitmap bitmap = null;
        SoftReference<Bitmap> reference = bitmapCache.get(imageUrl);
        if(reference != null)
            bitmap = reference.get();
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else{
            ImageLoader.getInstance().load(getContext(), imageUrl, new ImageLoadCallback(this, imageView, imageUrl, center));
        }
    }

    protected void onRefreshStart()
    {
    }

    /**
     * Only download ads can ask for confirmation. Network type 4 has its own flag. The dialog
     * appears only when that flag is exactly "false"; null or any other value skips it.
     */
    protected final void onItemClick(View view, AdInfo itemInfo) {
        int networkType = NetworkUtil.getNetworkType(getContext());
        if("download".equals(itemInfo.getType())){
            if(networkType == 4){
                if("false".equals(itemInfo.getNoConfirmOnType4())){
                    showDownloadConfirm(view, itemInfo);
                    // Removal and the click report happen in DownloadConfirmListener once the user
                    // confirms.
                    return;
                }
            }else{
                if("false".equals(itemInfo.getNoConfirmOnOtherTypes())){
                    showDownloadConfirm(view, itemInfo);
                    return;
                }
            }
        }
        // The item is removed before the click is reported.
        removeItem(view, itemInfo);
        activity.onAdClick(itemInfo);
    }

    protected void onRefreshEnd()
    {
    }

    protected ViewGroup getIndicatorContainer() {
        return null;
    }

    /**
     * Used as bullet width, height, gap and corner radius.
     */
    protected int getItemSize() {
        return 32;
    }


}
