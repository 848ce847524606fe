/*
 * Holds typed references to every required view of the dialog_gold_exchange_vip layout. The layout
 * has two nested ConstraintLayout panels, success_content and fail_content, each found by id like
 * the text views around them. Both inflate overloads pass the inflated tree to bind. bind checks
 * the 16 ids in a fixed order and throws on the first one not found, so a built instance never
 * holds a null view. The root must be a ConstraintLayout.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class DialogGoldExchangeVipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it by casting its argument, so it is the very view passed to
   * bind or produced by inflate.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class found under back_tip1 is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View backTip1;

  @NonNull
  public final View backTip2;

  @NonNull
  public final TextView confirmExchange;

  @NonNull
  public final TextView exchangeCoin;

  @NonNull
  public final TextView exchangeVipMonth;

  @NonNull
  public final TextView failBtn;

  /**
   * A nested container found by the same search of rootView's children as the text views. Views
   * inside it, such as fail_btn, are still looked up separately from the root.
   */
  @NonNull
  public final ConstraintLayout failContent;

  @NonNull
  public final TextView failTip;

  @NonNull
  public final TextView goldCoin;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView succeedBtn;

  @NonNull
  public final TextView succeedTip;

  /**
   * The second nested panel; bind requires it just as it requires fail_content, so the layout must
   * hold both panels at once.
   */
  @NonNull
  public final ConstraintLayout successContent;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView unMatchCoin;

  /**
   * Like backTip1 and backTip2, held as a plain View with no narrower type required.
   */
  @NonNull
  public final View view7;

  /**
   * Private, so bind is the only way in; it calls this only after all 16 lookups succeed.
   */
  private DialogGoldExchangeVipBinding(@NonNull ConstraintLayout rootView, @NonNull View backTip1,
      @NonNull View backTip2, @NonNull TextView confirmExchange, @NonNull TextView exchangeCoin,
      @NonNull TextView exchangeVipMonth, @NonNull TextView failBtn,
      @NonNull ConstraintLayout failContent, @NonNull TextView failTip, @NonNull TextView goldCoin,
      @NonNull LinearLayout linearLayout3, @NonNull TextView succeedBtn,
      @NonNull TextView succeedTip, @NonNull ConstraintLayout successContent,
      @NonNull TextView tip1, @NonNull TextView unMatchCoin, @NonNull View view7) {
    this.rootView = rootView;
    this.backTip1 = backTip1;
    this.backTip2 = backTip2;
    this.confirmExchange = confirmExchange;
    this.exchangeCoin = exchangeCoin;
    this.exchangeVipMonth = exchangeVipMonth;
    this.failBtn = failBtn;
    this.failContent = failContent;
    this.failTip = failTip;
    this.goldCoin = goldCoin;
    this.linearLayout3 = linearLayout3;
    this.succeedBtn = succeedBtn;
    this.succeedTip = succeedTip;
    this.successContent = successContent;
    this.tip1 = tip1;
    this.unMatchCoin = unMatchCoin;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoldExchangeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from a container are not applied; the caller
    // attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoldExchangeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout params can be generated, but it is not attached here;
    // attaching happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_gold_exchange_vip, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true with a null parent cannot work.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoldExchangeVipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // A break from any failed lookup jumps past the return to the throw below, with id left on the
    // failing lookup.
    missingId: {
      id = R.id.back_tip1;
      View backTip1 = ViewBindings.findChildViewById(rootView, id);
      if (backTip1 == null) {
        break missingId;
      }

      id = R.id.back_tip2;
      View backTip2 = ViewBindings.findChildViewById(rootView, id);
      if (backTip2 == null) {
        break missingId;
      }

      id = R.id.confirm_exchange;
      TextView confirmExchange = ViewBindings.findChildViewById(rootView, id);
      if (confirmExchange == null) {
        break missingId;
      }

      id = R.id.exchange_coin;
      TextView exchangeCoin = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCoin == null) {
        break missingId;
      }

      id = R.id.exchange_vip_month;
      TextView exchangeVipMonth = ViewBindings.findChildViewById(rootView, id);
      if (exchangeVipMonth == null) {
        break missingId;
      }

      id = R.id.fail_btn;
      TextView failBtn = ViewBindings.findChildViewById(rootView, id);
      if (failBtn == null) {
        break missingId;
      }

      id = R.id.fail_content;
      ConstraintLayout failContent = ViewBindings.findChildViewById(rootView, id);
      if (failContent == null) {
        break missingId;
      }

      id = R.id.fail_tip;
      TextView failTip = ViewBindings.findChildViewById(rootView, id);
      if (failTip == null) {
        break missingId;
      }

      id = R.id.gold_coin;
      TextView goldCoin = ViewBindings.findChildViewById(rootView, id);
      if (goldCoin == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.succeed_btn;
      TextView succeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (succeedBtn == null) {
        break missingId;
      }

      id = R.id.succeed_tip;
      TextView succeedTip = ViewBindings.findChildViewById(rootView, id);
      if (succeedTip == null) {
        break missingId;
      }

      id = R.id.success_content;
      ConstraintLayout successContent = ViewBindings.findChildViewById(rootView, id);
      if (successContent == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.un_match_coin;
      TextView unMatchCoin = ViewBindings.findChildViewById(rootView, id);
      if (unMatchCoin == null) {
        break missingId;
      }

      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; this cast throws ClassCastException if the
      // root of the tree is not a ConstraintLayout.
      return new DialogGoldExchangeVipBinding((ConstraintLayout) rootView, backTip1, backTip2,
          confirmExchange, exchangeCoin, exchangeVipMonth, failBtn, failContent, failTip, goldCoin,
          linearLayout3, succeedBtn, succeedTip, successContent, tip1, unMatchCoin, view7);
    }
    // Only the first missing id in lookup order is reported. For example, if fail_tip is absent,
    // id holds R.id.fail_tip and the message ends with id/fail_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
