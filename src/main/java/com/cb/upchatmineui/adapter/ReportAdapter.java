/*
 * Shows report reasons as a single-choice list, each row with an icon and a description, and keeps
 * the chosen row in clickPosition so getContent can hand back that row's text.
 */
package com.cb.upchatmineui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cb.base.adapter.BaseRVAdapter;
import com.cb.base.adapter.SuperViewHolder;
import com.cb.upchatmineui.R;
import com.net.httpworker.entity.ReportEntity;

/**
 * 举报适配器
 */

public class ReportAdapter extends BaseRVAdapter<ReportEntity> {

    /**
     * Starts at 0, so the first reason is preselected and getContent has an answer before any tap.
     */
    private int clickPosition = 0;

    public ReportAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_report_list;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        TextView report_text = holder.getView(R.id.report_text);
        ImageView iv_checked = holder.getView(R.id.iv_checked);
        ImageView iv_emoji = holder.getView(R.id.ivEmoji);

        ReportEntity reportEntity = mList.get(position);
        iv_emoji.setImageResource(reportEntity.getResId());
        report_text.setText(reportEntity.getDesc());
        iv_checked.setSelected(clickPosition == position);
    }

    @Override
    public void onItemViewClick(int position, ReportEntity entity) {
        // Unlike a guarded toggle, every tap redraws all rows, even a tap on the row already
        // chosen.
        clickPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Reads the chosen entry straight from the list, so the list must hold at least clickPosition
     * + 1 items when this is called.
     */
    public String getContent() {
        return mList.get(clickPosition).getDesc();
    }
}
