/*
 * Sends clicks from many screens through one listener class: each instance pairs an owner object
 * with an index, and onClick casts the owner to the type that index selects, then calls that
 * type's static handler with the owner and the clicked view. Nothing checks the pair when it is
 * built, so a mismatch shows up only at click time as a ClassCastException.
 */
package app.click;

import android.view.View;

import com.cb.base.dialog.SuperLikeDialog;
import com.cb.upchatgiftkit.GiftDialog;
import com.cb.upchathomeui.activity.AnchorHomeActivity;
import com.cb.upchathomeui.activity.ImgPreviewActivity;
import com.cb.upchathomeui.dialog.LanguageFilterPopupA;
import com.cb.upchathomeui.fragment.BHotFragment;
import com.cb.upchathomeui.fragment.HotFragment;
import com.cb.upchatimkit.dialog.DoNotDisturbDialog;
import com.cb.upchatimkit.ui.ChattingActivity;
import com.cb.upchatimkit.ui.VideoRecommendActivity;
import com.cb.upchatmatchui.MatchFragment;
import com.cb.upchatmineui.activity.ProfileActivity;
import com.cb.upchatprogramkit.UnlockProDialog;
import com.cb.upchatsignui.LookAdGetCoinDialog;
import com.cb.upchatstoreui.coin.DiamondsActivity;
import com.inmobi.media.j6_2;

// Shared click listener; index selects which owner's handler receives the click.
public final class ExtraClickRouter implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click; it must name the branch whose cast matches
     * the class of target.
     */
    public final int index;
    /**
     * Passed as the first argument to the chosen handler; a null target survives the cast and
     * reaches the handler as null.
     */
    public final Object target;

    public ExtraClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // This numbering is separate from MainClickRouter's. The same index picks a different
        // handler in each router: 2 is onChatClick here but onCallClick there.
        switch (index) {
            case 0: SuperLikeDialog.onCloseClick((SuperLikeDialog) target, view); break;
            case 1: GiftDialog.onSendButtonClick((GiftDialog) target, view); break;
            case 2: AnchorHomeActivity.onChatClick((AnchorHomeActivity) target, view); break;
            case 3: ImgPreviewActivity.onCloseClick((ImgPreviewActivity) target, view); break;
            case 4: LanguageFilterPopupA.onRootClick((LanguageFilterPopupA) target, view); break;
            case 5: BHotFragment.onCountryFilterClick((BHotFragment) target, view); break;
            case 6: HotFragment.onCountryFilterClick((HotFragment) target, view); break;
            case 7: DoNotDisturbDialog.onCloseClick((DoNotDisturbDialog) target, view); break;
            case 8: ChattingActivity.onSendClick((ChattingActivity) target, view); break;
            case 9: VideoRecommendActivity.onCloseClick((VideoRecommendActivity) target, view); break;
            case 10: MatchFragment.onHistoryClick((MatchFragment) target, view); break;
            case 11: ProfileActivity.onIntroductionClick((ProfileActivity) target, view); break;
            case 12: UnlockProDialog.onCloseClick((UnlockProDialog) target, view); break;
            case 13: LookAdGetCoinDialog.onCloseClick((LookAdGetCoinDialog) target, view); break;
            case 14: DiamondsActivity.onBackClick((DiamondsActivity) target, view); break;
            // Catches every index outside 0 to 14, such as 15 or -1, so target must then be a j6_2
            // instance.
            default: j6_2.a((j6_2) target, view); break;
        }
    }
}
