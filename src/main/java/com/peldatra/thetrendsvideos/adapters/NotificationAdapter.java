/*
 * Binds Notification rows to a RecyclerView from a list it holds by reference, so the list and the
 * adapter must change together. removeItem does both for a swiped row.
 */
package com.peldatra.thetrendsvideos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldatra.thetrendsvideos.R;
import com.peldatra.thetrendsvideos.models.Notification;

import java.util.List;

/**
 * Shows the caller's own list of notifications, a row each with its title and timestamp.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so a change made outside the adapter shows
     * only after a notify call.
     */
    private List<Notification> notifications;
    private Context context;

    public NotificationAdapter(List<Notification> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with false gives the row the parent's layout params and
        // leaves attaching the row to RecyclerView.
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.tvTitle.setText(notifications.get(position).getTitle());
        holder.tvDate.setText(notifications.get(position).getTimestamp());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Takes the row out of the list and the screen.
     */
    public void removeItem(int position) {
        // The list shrinks before the notify, so the count RecyclerView asks for next already
        // matches. A position outside 0 to size minus one throws before any notify happens.
        notifications.remove(position);
        notifyItemRemoved(position);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvDate;

        NotificationViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
