/*
 * Shows album photos from the "album" intent list in a banner, starting at the "position" extra.
 * While the album is locked, pages from the third one on show an unlock button with a configured
 * diamond price. Tapping it fetches the account balance. If the balance covers the price,
 * unlockAlbums is called; otherwise a coin charge dialog opens. A RechargeEvent with code 9001
 * repeats the balance check. After a successful unlock, the adapter switches to unlocked mode and
 * closing the screen returns result code 8989.
 */
package com.cb.upchatmineui.activity;

import android.widget.Toast;
import loading.LoadingUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cb.base.basics.BaseActivity;
import com.cb.router.provider.StoreServiceProvider;
import com.cb.upchatmineui.R;
import com.cb.upchatmineui.adapter.PhotoPreviewAdapter;
import com.cb.upchatmineui.databinding.ActivityPreviewPhotoBinding;
import com.gyf.immersionbar.ImmersionBar;
import com.library.common.http.BaseResponse;
import com.library.common.user.ConfigCenter;
import com.net.httpworker.entity.AccountData;
import com.net.httpworker.entity.AlbumBean;
import com.net.httpworker.repository.UserRepo;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics.Analytics;
import app.analytics.PropertiesProvider;

import event.RechargeEvent;

import common.ToastUtil;

import net.MainThreadObserver;
import net.ResponseObserver;

public class PhotoPreviewActivity extends BaseActivity {

    private ActivityPreviewPhotoBinding viewBinding;

    private List<AlbumBean> album;
    private boolean isUnlock;
    private int anchorId;
    private int mBalanceDiamonds;
    private int albumPrice;
    private PhotoPreviewAdapter previewAdapter;
    /**
     * Set only by a successful unlock. closePage then reports 8989 to the caller.
     */
    private boolean shouldSetResult = false;

    @Override
    public void initViewBinding(View view) {
        viewBinding = ActivityPreviewPhotoBinding.bind(view);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        isNeedEventBus = true;
        album = getIntent().getParcelableArrayListExtra("album");
        isUnlock = getIntent().getBooleanExtra("albums_unlock", false);
        anchorId = getIntent().getIntExtra("anchorId", 0);
        int position = getIntent().getIntExtra("position", 0);

        // A missing or empty list returns here, so previewAdapter stays null and the banner gets
        // no adapter.
        if (album == null || album.size() == 0) return;

        // Sets the button and the indicator for the starting page before any page-change callback
        // runs.
        setUnlockView(position);
        previewAdapter = new PhotoPreviewAdapter(album);
        previewAdapter.setIsUnlock(isUnlock);
        viewBinding.banner.addBannerLifecycleObserver(this)
                .setAdapter(previewAdapter)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        setUnlockView(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setCurrentItem(position, false);
    }

    @Override
    public void initData() {
        // The back button, the system back key and onCloseClick all go through closePage, so the
        // result code is set on every exit.
        viewBinding.btnBack.setOnClickListener(v -> closePage());
        viewBinding.tvUnlock.setOnClickListener(v -> {
            // Each tap checks the balance again and sends the diamond-purchase analytics event.
            getUserAccount();

            PropertiesProvider provider = new PropertiesProvider();
            provider.put2("personalhomepage_albumdetails_diamondpurchase", "event");
            Analytics.track(provider);
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    private void closePage() {
        // 8989 is sent only after an unlock during this visit; otherwise the result is left unset.
        if (shouldSetResult) {
            setResult(8989, new Intent());
        }
        finish();
    }

    private void setUnlockView(int position) {
        if (!isUnlock) {
            // Price is re-read on every page change, default 10. onUserAccountData compares the
            // balance against the last value read here.
            albumPrice = ConfigCenter.Companion.getInstance().store.getInt("lock_album_price", 10);
            viewBinding.tvUnlock.setText(getString(R.string.unlock_photos_tip, String.valueOf(albumPrice)));
            // Indexes 0 and 1 hide the button. Position 2, the third photo, is the first page that
            // shows it.
            if (position < 2) {
                viewBinding.tvUnlock.setVisibility(View.GONE);
            } else {
                viewBinding.tvUnlock.setVisibility(View.VISIBLE);
            }
        } else {
            viewBinding.tvUnlock.setVisibility(View.GONE);
        }
        // The indicator is one-based: position 0 in a five-photo album reads "1/5".
        viewBinding.tvIndicator.setText(String.format("%s/%s", position + 1, album.size()));
    }

    /**
     * The loading dialog is dismissed on failure and on both response branches. A response that is
     * not a success shows the server's error message.
     */
    private void getUserAccount() {
        LoadingUtil.showLoading(this);
        UserRepo.INSTANCE.getUserAccount(this, new MainThreadObserver<>(new ResponseObserver<AccountData>() {
            @Override
            public void onFailure(@Nullable Throwable e) {
                LoadingUtil.dismissLoading();
                ToastUtil.show(R.string.net_error);
            }

            @Override
            public void onResponse(BaseResponse<AccountData> result) {
                if (result.isSuccess()) {
                    onUserAccountData(result.getData());
                } else {
                    ToastUtil.show(Toast.LENGTH_SHORT, result.getErrorMsg());
                }
                LoadingUtil.dismissLoading();
            }
        }));
    }

    private void onUserAccountData(AccountData userAccountData) {
        // Null account data does nothing, and the loading dialog has already been handled by the
        // caller.
        if (userAccountData != null) {
            mBalanceDiamonds = userAccountData.getDiamonds();

            // With a price of 10, a balance of 10 unlocks and a balance of 9 opens the charge
            // dialog.
            if (mBalanceDiamonds >= albumPrice) {
                unlockAlbums();
            } else {
                StoreServiceProvider.INSTANCE.showCoinChargeDialog(this, 8, null);
            }
        }
    }

    private void unlockAlbums() {
        LoadingUtil.showLoading(this);
        // A failure only dismisses loading, so the button stays visible and can be tapped again.
        UserRepo.unlockAlbums(this, anchorId, new MainThreadObserver<>(new ResponseObserver<Object>() {
            @Override
            public void onFailure(@Nullable Throwable e) {
                LoadingUtil.dismissLoading();
            }

            @Override
            public void onResponse(BaseResponse<Object> result) {
                LoadingUtil.dismissLoading();
                if (result.isSuccess()) {
                    shouldSetResult = true;
                    // Once this is true, later page changes in setUnlockView keep the button
                    // hidden.
                    isUnlock = true;
                    viewBinding.tvUnlock.setVisibility(View.GONE);
                    previewAdapter.setIsUnlock(true);
                    // Rebinds the pages so they reflect the unlocked flag.
                    previewAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @Override
    public void setImmersionStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .init();
    }

    /**
     * Runs on the main thread. Only code 9001 triggers another balance check, which then unlocks
     * if the new balance is enough.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(RechargeEvent event) {
        if (event == null) return;
        // charge event
        if (event.code == 9001) {
            getUserAccount();
        }
    }

    /** The outside click routers reach the close button's handler through this. */
    public static void onCloseClick(PhotoPreviewActivity activity, View v) {
        activity.closePage();
    }
}
