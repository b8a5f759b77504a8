/*
 * Dispatches clicks for many owners through one listener class: the constructor stores an owner
 * and an index, and onClick switches on the index, casts the owner to the matching type and calls
 * that type's static handler with the owner and the view. Because only the cast checks the
 * pairing, a wrong index or owner type throws ClassCastException when the view is clicked, not
 * when the listener is created.
 */
package app.click;

import android.view.View;

import com.cb.base.dialog.BaseAlertDialog;
import com.cb.upchatcallkit.ui.VideoFinishActivity;
import com.cb.upchathomeui.activity.AnchorHomeActivity;
import com.cb.upchathomeui.activity.MainActivity;
import com.cb.upchathomeui.fragment.BHotFragment;
import com.cb.upchathomeui.fragment.HotFragment;
import com.cb.upchathomeui.fragment.RankFragment;
import com.cb.upchatimkit.dialog.ClearConversationDialog;
import com.cb.upchatimkit.ui.ConversationFragment;
import com.cb.upchatmatchui.GenderSelectionDialog;
import com.cb.upchatmineui.MineFragment;
import com.cb.upchatmineui.activity.ProfileActivity;
import com.cb.upchatmineui.activity.SettingActivity;
import com.cb.upchatmineui.dialog.BlockTipDialog;
import com.cb.upchatres.SuperLikeDialog;
import com.cb.upchatstoreui.PayResultDialog;
import com.cb.upchatstoreui.coin.CoinWillingnessDialog;
import com.cb.upchatstoreui.coin.VipChargeWillingnessDialog;

// Shared click listener; index selects which owner's handler receives the click.
public final class MainClickRouter implements View.OnClickListener {
    /**
     * Chooses the switch branch; the explicit cases run from 0 to 16, and any other value uses the
     * default branch.
     */
    public final int index;
    /**
     * Owner that onClick casts; its runtime class must match the type that index names.
     */
    public final Object target;

    public MainClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: BaseAlertDialog.onCloseClick((BaseAlertDialog) target, view); break;
            case 1: VideoFinishActivity.onCloseClick((VideoFinishActivity) target, view); break;
            case 2: AnchorHomeActivity.onCallClick((AnchorHomeActivity) target, view); break;
            case 3: MainActivity.onMineTabClick((MainActivity) target, view); break;
            case 4: BHotFragment.onReloadClick((BHotFragment) target, view); break;
            case 5: HotFragment.onReloadClick((HotFragment) target, view); break;
            case 6: RankFragment.onReloadClick((RankFragment) target, view); break;
            case 7: ClearConversationDialog.onCloseClick((ClearConversationDialog) target, view); break;
            case 8: ConversationFragment.onTabClick((ConversationFragment) target, view); break;
            case 9: GenderSelectionDialog.confirmSelection((GenderSelectionDialog) target, view); break;
            case 10: MineFragment.onShareClick((MineFragment) target, view); break;
            case 11: ProfileActivity.onGenderClick((ProfileActivity) target, view); break;
            case 12: SettingActivity.showRateAppOnClick((SettingActivity) target, view); break;
            case 13: BlockTipDialog.onCancelClick((BlockTipDialog) target, view); break;
            // This SuperLikeDialog comes from com.cb.upchatres and is a different class from the
            // com.cb.base.dialog one that ExtraClickRouter casts to at its index 0.
            case 14: SuperLikeDialog.onConfirmClick((SuperLikeDialog) target, view); break;
            case 15: PayResultDialog.handleConfirmClick((PayResultDialog) target, view); break;
            case 16: CoinWillingnessDialog.onCloseClick((CoinWillingnessDialog) target, view); break;
            // Reached by index 17 and by every value outside 0 to 16, including negatives, so
            // target must then be a VipChargeWillingnessDialog.
            default: VipChargeWillingnessDialog.onCloseClick((VipChargeWillingnessDialog) target, view); break;
        }
    }
}
