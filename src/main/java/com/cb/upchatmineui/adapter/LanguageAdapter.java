/*
 * Shows languages as a single-choice list in which the selected row gets the checked drawable and
 * every other row the default one. checkedPosition is the shared selection: binding reads it, and
 * a click on a different row moves it, redraws all rows and then reports the click to the
 * listener.
 */
package com.cb.upchatmineui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.base.adapter.BaseRVAdapter;
import com.cb.base.adapter.SuperViewHolder;
import com.cb.upchatmineui.R;
import com.net.httpworker.entity.LanguageBean;

/**
 * 语言适配器
 */

public class LanguageAdapter extends BaseRVAdapter<LanguageBean> {

    /**
     * Public and starts at the first row, so row 0 shows as checked until a click or the caller
     * sets another index.
     */
    public int checkedPosition=0;

    public LanguageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_language_list;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        TextView tvLanguage = holder.getView(R.id.tv_language);
        ImageView iv_status = holder.getView(R.id.iv_status);
        tvLanguage.setText(mList.get(position).getName());
        if(checkedPosition==position){
            iv_status.setBackgroundResource(R.drawable.ic_check_small_sel);
        }else{
            iv_status.setBackgroundResource(R.drawable.ic_check_small_def);
        }
    }

    @Override
    public void onItemViewClick(int position, LanguageBean entity) {
        // A tap on the row already checked does nothing, so the listener only hears real changes;
        // e.g. with 0 checked, tapping 2 sets 2 and calls the listener, and tapping 2 again does
        // not.
        if(checkedPosition != position) {
            checkedPosition = position;
            notifyDataSetChanged();
            // RecycleView 的点击回调
            if (mListener != null) {
                mListener.onItemClick(position, entity);
            }
        }
    }
}
