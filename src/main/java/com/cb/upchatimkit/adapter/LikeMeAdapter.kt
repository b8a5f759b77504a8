/*
 * Shows the people who liked the current user as a header followed by one row per AnchorBean, and
 * hides or blurs details when the viewer is not VIP. The header sits at position 0 and is not in
 * mList, so the item count is mList.size + 1 and row position p reads mList[p - 1]. totalCount and
 * isVip come from setters and are read at bind time; setting them does not refresh rows that are
 * already bound. For non-VIP viewers, taps on a row or its call button go to
 * LikeMeFragment.onLockedItemClick through the listener, while VIP taps open the anchor page or
 * start a call.
 */
package com.cb.upchatimkit.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.library.common.tool.TextStyleBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.upchatimkit.ui.LikeMeFragmentListener
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.router.provider.CallingServiceProvider
import com.cb.upchatimkit.R
import com.cb.upchatimkit.ui.LikeMeFragment
import com.library.common.ext.setDebouncingOnClickListener
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.PayEvent
import com.net.httpworker.entity.payEventValue
import util.log.ProxyDebugUtils
import loader.ImageOptions
import loader.ImageLoader
import jp.wasabeef.glide.transformations.BlurTransformation

class LikeMeAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {

    companion object {
        const val TYPE_HEADER = 0 // This is the header
        const val TYPE_CONTENT = 1 // This is a user
    }

    /**
     * This is an empty marker type: the click handlers cast the stored listener to
     * LikeMeFragmentListener to reach its fragment.
     */
    interface LikeMeListener

    private var listener: LikeMeListener? = null
    /**
     * Total likes shown in the header. A value of 0 or less hides both header texts.
     */
    private var totalCount = 0
    private var isVip = false


    fun setListener(listener: LikeMeListener?) {
        this.listener = listener
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER
        } else
            return TYPE_CONTENT
    }

    /**
     * One more than mList because of the header. With 3 anchors the count is 4, and positions 1 to
     * 3 map to mList[0] to mList[2].
     */
    override fun getItemCount(): Int {
        return mList.size + 1
    }

    override fun getLayoutId(viewType: Int): Int {
        if (viewType == TYPE_HEADER)
            return R.layout.item_like_me_header
        else
            return R.layout.item_like_visitor
    }

    /**
     * Same lookup as the row adapter: the level is capped at 10, so level 12 gives ic_level_10.
     * ic_level_0 is used only when getIdentifier throws.
     */
    @DrawableRes
    private fun getLevelImageRes(level: Int): Int {
        return try {
            mContext.resources.getIdentifier("ic_level_" + Math.min(level, 10), "drawable", mContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val itemType = holder.itemViewType
        if (itemType == TYPE_HEADER) {
            val tvLikeMeNum = holder.getView(R.id.tvLikeMeNum) as TextView
            val tvLikeMeDesc = holder.getView(R.id.tvLikeDesc) as TextView
            // Appends the count and colors it with color_FD2858 through applyLast. It then sets
            // the spacing fields and appends the str_likes label, and create() finishes the text
            // for tvLikeMeNum, the view given to the builder.
            val likeCountText = TextStyleBuilder(tvLikeMeNum)
            likeCountText.append("" + totalCount)
            likeCountText.foregroundColor = ProxyDebugUtils.getColor(mContext, R.color.color_FD2858)
            likeCountText.applyLast()
            likeCountText.segmentType = 2
            likeCountText.spaceSize = 3
            likeCountText.spaceColor = 0
            likeCountText.append(mContext.getString(R.string.str_likes))
            likeCountText.create()

            // With no likes, both header texts are hidden. Otherwise the count shows, and the
            // description shows only for non-VIP viewers; for totalCount 5 and isVip false, both
            // are visible.
            if (totalCount <= 0) {
                tvLikeMeDesc.visibility = View.GONE
                tvLikeMeNum.visibility = View.GONE
            } else {
                if (isVip) {
                    tvLikeMeDesc.visibility = View.GONE
                } else {
                    tvLikeMeDesc.visibility = View.VISIBLE
                }
                tvLikeMeNum.visibility = View.VISIBLE

            }
        } else if (itemType == TYPE_CONTENT) {

            // position 0 is the header
            val index = position - 1
            val bean = mList[index]
            val ivAvatar = holder.getView(R.id.iv_avatar) as RoundedImageView
            val llCountry = holder.getView(R.id.llCountry) as LinearLayoutCompat
            val ivVideoCall = holder.getView(R.id.iv_video_call) as ImageView
            val ivOnlineStatus = holder.getView(R.id.iv_online_status) as ImageView
            val ivLevel = holder.getView(R.id.iv_level) as ImageView
            val tvName = holder.getView(R.id.tv_name) as TextView
            val ivCountryIcon = holder.getView(R.id.iv_country) as ImageView
            val countryName = holder.getView(R.id.tvCountryName) as TextView

            // VIP rows load the avatar unblurred over the head placeholder and show the country
            // row.
            if (isVip) {
                val options = ImageOptions.defaultOptions().placeholder(R.drawable.img_home_head)
                // ImageLoader.options is shared, so each load assigns it just before
                // reading it. The avatar options are overwritten before the flag loads.
                ImageLoader.options = options
                if (mContext != null && ivAvatar != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(mContext).load(bean.avatar).into(ivAvatar)
                        } else {
                            Glide.with(mContext).load(bean.avatar).apply(ImageLoader.options!!).into(ivAvatar)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                llCountry.visibility = View.VISIBLE
                ivVideoCall.setImageResource(R.drawable.btn_like_videocall)
            } else {

                // blurred avatar for non-VIP users
                ImageOptions.defaultOptions()
                // Uses blur radius 50 with sampling 1 over the same head placeholder. The country
                // row is hidden below, so non-VIP viewers see neither a clear face nor the
                // country.
                val options = ImageOptions.placeholderOf(R.drawable.img_home_head).transform(BlurTransformation(50, 1))
                ImageLoader.options = options
                if (mContext != null && ivAvatar != null) {
                    try {
                        if (ImageLoader.options == null) {
                            Glide.with(mContext).load(bean.avatar).into(ivAvatar)
                        } else {
                            Glide.with(mContext).load(bean.avatar).apply(ImageLoader.options!!).into(ivAvatar)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                llCountry.visibility = View.GONE
                ivVideoCall.setImageResource(R.drawable.btn_like_videocall)
            }

            // The flag loads the same way in both branches, with shape_placeholder as both the
            // placeholder and the error image.
            val options = ImageOptions.placeholderOf(R.drawable.shape_placeholder).error(R.drawable.shape_placeholder)
            ImageLoader.options = options
            if (mContext != null && ivCountryIcon != null) {
                try {
                    if (ImageLoader.options == null) {
                        Glide.with(mContext).load(bean.country_icon).into(ivCountryIcon)
                    } else {
                        Glide.with(mContext).load(bean.country_icon).apply(ImageLoader.options!!).into(ivCountryIcon)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            countryName.text = bean.location.country_name


            ivLevel.setImageResource(getLevelImageRes(bean.levels))
            tvName.text = bean.nickname

            when (bean.online) {
                2 //忙碌
                -> ivOnlineStatus.setImageResource(R.drawable.ic_point_busy)

                3 //在线
                -> ivOnlineStatus.setImageResource(R.drawable.ic_point_online)

                else //离线
                -> ivOnlineStatus.setImageResource(R.drawable.ic_point_offline)
            }

            // A VIP tap sets pay source Like_list_call and places a call from i_like_page. A
            // non-VIP tap sets pay source click_like_me and then calls the locked-item handler;
            // with no listener set, only the pay source changes.
            ivVideoCall.setDebouncingOnClickListener(1000) {
                if (isVip) {
                    setPaySource("Like_list_call", bean)
                    CallingServiceProvider.call("i_like_page", "" + bean.id)
                } else {
                    setPaySource("click_like_me", bean)
                    if (listener != null) {
                        // The listener must be a LikeMeFragmentListener; any other
                        // listener fails the cast.
                        LikeMeFragment.onLockedItemClick((listener as LikeMeFragmentListener).fragment)
                    }
                }
            }
            // A new listener is set on each bind so the click uses this row's bean. VIP viewers
            // open the anchor page with source like, and others get the same locked-item handler
            // as the call button.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (isVip) {
                        val userId = bean.id
                        ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", userId).withString("source", "like").withBoolean("isFromChatting",false).navigation()
                    } else {
                        if (listener != null) {
                            LikeMeFragment.onLockedItemClick((listener as LikeMeFragmentListener).fragment)
                        }
                    }
                }
            })
        }
    }

    /**
     * Writes the given order source plus the bean's id and sub_item into the shared payEventValue
     * and assigns it back. The order source differs between the VIP and non-VIP call paths.
     */
    private fun setPaySource(orderSource: String, bean: AnchorBean) {
        val payEvent: PayEvent = payEventValue
        payEvent.order_source = orderSource
        payEvent.anchor_id = "" + bean.id
        payEvent.anchor_type = "" + bean.sub_item
        payEventValue = payEvent
    }

    /**
     * Rows bound before this call keep their old VIP or non-VIP look until they are bound again.
     */
    fun setIsVip(vip: Boolean) {
        isVip = vip
    }
}
