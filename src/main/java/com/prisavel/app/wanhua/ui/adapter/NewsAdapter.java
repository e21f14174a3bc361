/*
 * Binds CMS content to news rows. The title is always shown, and a picture is loaded with Glide
 * from the first URL in the content's picture data.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisavel.app.wanhua.App;
import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.util.JsonUtils;

/**
 * 新闻列表Adapter：标题，有图片时在右侧显示第一张图片
 */
public class NewsAdapter extends BaseRvAdapter<CmsContent, NewsAdapter.ViewHolder> {

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    static class ViewHolder extends BaseViewHolder<CmsContent> {
        TextView tvNewsTitle;
        ImageView ivNewsPicture;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_news);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            ivNewsPicture = itemView.findViewById(R.id.iv_news_picture);
        }

        @Override
        protected void setData(CmsContent data) {
            tvNewsTitle.setText(data.getTitle());
            // Only the first URL of the picture list is used. A null result means the row has no
            // picture.
            String url = JsonUtils.getFirstUrlFromFileInfoList(data.getPicture());
            if (url == null) {
                ivNewsPicture.setVisibility(View.GONE);
                // Clearing is needed because holders are recycled. Without it, a load still
                // pending for an earlier row could fill this hidden view later.
                Glide.with(App.getInstance()).clear(ivNewsPicture);
            } else {
                ivNewsPicture.setVisibility(View.VISIBLE);
                // Glide is bound to the application rather than the screen, so these loads are not
                // paused or cancelled with the activity's lifecycle.
                Glide.with(App.getInstance()).load(url).into(ivNewsPicture);
            }
        }
    }
}
