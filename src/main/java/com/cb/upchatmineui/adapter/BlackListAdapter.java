/*
 * Shows each blocked user from the adapter's list as a row and lets the user unblock them from
 * that row. Binding fills the avatar and country flag through ImageLoader with a shared
 * placeholder, then the country name, nickname and an age computed from the birthday. The remove
 * button drops the row from the list first, then, when a presenter was given, passes the user's id
 * to it and shows a success toast.
 */
package com.cb.upchatmineui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cb.base.adapter.BaseRVAdapter;
import com.cb.base.adapter.SuperViewHolder;
import com.cb.mine.ugc.BlackListPresenter;
import com.cb.upchatmineui.R;
import com.library.common.tool.AgeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.net.httpworker.entity.AnchorBean;

import common.ToastUtil;

import loader.ImageLoader;

/**
 * 黑名单适配器
 */

public class BlackListAdapter extends BaseRVAdapter<AnchorBean> {

    /**
     * May be null; the remove button then still drops the row locally but makes no presenter call
     * and shows no toast.
     */
    private BlackListPresenter presenter;

    public BlackListAdapter(Context context, BlackListPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_blacklist;
    }

    @Override
    public void onBindItemView(SuperViewHolder holder, int position) {
        RoundedImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_name);
        RoundedImageView countryImg = holder.getView(R.id.country_img);
        TextView tvCountryName = holder.getView(R.id.tv_country_name);
        AppCompatTextView removeBtn = holder.getView(R.id.remove_btn);
        AppCompatTextView tvAge = holder.getView(R.id.tv_age);

        AnchorBean item = mList.get(position);
        ImageLoader.loadWithPlaceholder(mContext, item.getAvatar(), ivAvatar, R.drawable.shape_placeholder);
        ImageLoader.loadWithPlaceholder(mContext, item.getCountry_icon(), countryImg, R.drawable.shape_placeholder);
        // A user without a location shows an empty country name instead of throwing.
        tvCountryName.setText(item.getLocation()==null?"":item.getLocation().getCountry_name());
        tvName.setText(item.getNickname());
        tvAge.setText(AgeUtils.getAge(item.getBirthday()));

        removeBtn.setOnClickListener(v -> {
            // Guards against a click arriving after every row has already been removed.
            if (mList.isEmpty()) {
                return;
            }

            // The position is read at click time because earlier removals shift rows, so the
            // bind-time position could point at another user; the id below still comes from the
            // item captured at bind.
            remove(holder.getBindingAdapterPosition());
            if(presenter!=null) {
                // The numeric id is turned into text by concatenation, e.g. 1024 becomes "1024".
                presenter.removeBlackList(item.getId()+"");
                ToastUtil.show(R.string.remove_blacklist_success);
            }
        });
    }

    @Override
    public void onItemViewClick(int position, AnchorBean entity) {}
}
