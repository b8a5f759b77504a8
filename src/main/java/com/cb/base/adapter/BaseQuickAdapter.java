/*
 * Keeps its own copy of the items and inflates the one row layout into a BaseViewHolder for each
 * row. On each bind it sets the row's click listener and then hands the holder and its item to
 * convert.
 */
package com.cb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: the subclass fills each row in convert, and a row tap
 * reaches the item click listener with the row's position. The holders are plain BaseViewHolders.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    /** The list's context, known once the first row is made. */
    protected Context mContext;
    private List<T> data = new ArrayList<>();
    @Nullable
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        // Positions out of range, NO_POSITION (-1) among them, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Shows these items in place of the old ones; null shows none. */
    public void setNewData(@Nullable List<T> newData) {
        // Because of the copy, later changes to the caller's list don't reach the adapter. getData
        // returns this copy live, so edits made through it need a notify call.
        data = newData == null ? new ArrayList<>() : new ArrayList<>(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // K must be BaseViewHolder itself, since every holder made here is of that class.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, not captured at bind, because rows can
            // shift after binding without being bound again. A row that is being removed reports
            // NO_POSITION, and its tap is dropped.
            int current = holder.getAdapterPosition();
            if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, current);
            }
        });
        // The listener is set first, so a convert that puts its own click listener on the row view
        // replaces it.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }
}
