/*
 * Holds a mutable list of items and asks the subclass for a layout per view type. On each bind it
 * wires the row's click and long press to the item at the row's current position, and then the
 * subclass binds the row. A click goes to onItemViewClick, which by default passes it on to the
 * listener.
 */
package com.cb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter whose rows are one layout each, bound by the subclass; a row tap reaches the
 * listener, and a long press the subclass.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mListener;

    /**
     * Every row is inflated with this context, so its theme styles the rows.
     */
    public BaseRVAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBindItemView(SuperViewHolder holder, int position);

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new SuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            // Both checks guard against a tap on a row that is being removed, or on a list that
            // shrank before the change was announced.
            if (current != RecyclerView.NO_POSITION && current < mList.size()) {
                onItemViewClick(current, mList.get(current));
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION && current < mList.size()) {
                onItemViewLongClick(current, mList.get(current));
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // Last, so that a row's own listeners, set while binding, take the place of these.
        onBindItemView(holder, position);
    }

    public void onItemViewLongClick(int position, T bean) {
    }

    public void onItemViewClick(int position, T bean) {
        if (mListener != null) {
            mListener.onItemClick(position, bean);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * This is the live list: direct edits show only after a notify call.
     */
    public List<T> getList() {
        return mList;
    }

    public void addAll(Collection<T> items) {
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // List.remove throws for a position outside 0..size-1, and notifyItemRemoved lets the list
        // animate just that row.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void addToPosition(int position, T item) {
        // Valid positions run from 0 to size, and size appends at the end.
        mList.add(position, item);
        notifyItemInserted(position);
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T bean);
    }
}
