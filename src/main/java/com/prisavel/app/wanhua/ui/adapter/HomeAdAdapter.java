/*
 * Supplies the home-page ad carousel with its pages. Each picture string becomes a rounded, raised
 * card filled with a center-cropped image, which Glide loads from the first URL the string yields.
 * Paging loops only when there are at least two pictures, and page positions are folded back onto
 * the list.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BasePagerAdapter;
import com.prisavel.app.wanhua.util.DimensionUtils;
import com.prisavel.app.wanhua.util.JsonUtils;

import java.util.List;

/**
 * 首页广告Adapter
 */
public class HomeAdAdapter extends BasePagerAdapter<String> {

    public HomeAdAdapter(List<String> dataList,
                         OnItemClickListener listener) {
        super(dataList, listener);
    }

    @Override
    public boolean isCyclic() {
        // One picture has nothing to loop to, so cycling starts at two; an empty list is not
        // cyclic either.
        return getDataSize() > 1;
    }

    @Override
    protected View onCreateItem(ViewGroup container, int position) {
        CardView cardView = new CardView(container.getContext());
        cardView.setCardBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.image_bg_color));
        // Radius and elevation are both 5 dp, converted to pixels for the device's density.
        cardView.setRadius(DimensionUtils.dip2px(container.getContext(), 5));
        cardView.setCardElevation(DimensionUtils.dip2px(container.getContext(), 5));

        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The modulo maps any page position onto the list, e.g. with 3 pictures position 7 reads
        // index 1.
        String picture = getDataList().get(position % getDataSize());
        // The request is tied to the container's screen, so it is cancelled with it.
        Glide.with(container)
                .load(JsonUtils.getFirstUrlFromFileInfoList(picture))
                .into(imageView);
        cardView.addView(imageView);
        return cardView;
    }
}
