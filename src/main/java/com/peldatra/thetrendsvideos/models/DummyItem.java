/*
 * Adapts one Post to a FastAdapter row. FastAdapter calls getViewHolder on an inflated item_post
 * view, bindView then puts in the post's rendered title and date, and unbindView clears them when
 * the row is recycled.
 */
package com.peldatra.thetrendsvideos.models;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.peldatra.thetrendsvideos.R;
import com.peldatra.thetrendsvideos.models.post.Post;

import java.util.List;

/**
 * FastAdapter row for one post: its featured image view, title and date. type is the row's view
 * type.
 */
public class DummyItem extends AbstractItem<DummyItem, DummyItem.ViewHolder> {

    private Post post;
    private Context context;
    private int type;

    public DummyItem(Post post, Context context, int type) {
        this.post = post;
        this.context = context;
        this.type = type;
    }

    /**
     * FastAdapter groups items by this value, so items with different layouts need different
     * types.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_post;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<DummyItem> {

        TextView tvTitle;
        TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDate = view.findViewById(R.id.tvDate);
        }

        @Override
        public void bindView(DummyItem item, List<Object> payloads) {
            // Needs a non-null title; otherwise this throws a NullPointerException.
            tvTitle.setText(item.post.getTitle().getRendered());
            tvDate.setText(item.post.getDate());
        }

        @Override
        public void unbindView(DummyItem item) {
            // Clearing here keeps a recycled holder from showing the previous post's text before
            // it is bound again.
            tvTitle.setText(null);
            tvDate.setText(null);
        }
    }
}
