/*
 * Routes a tap on the home fragment's card list to a payment flow chosen by the tapped card's
 * type. Types 1 and 2 start bank-card setup with the arguments "2" and "1", and types 3 to 7 call
 * HomeF's per-method helpers. Type 8 opens BillPaymentActivity with verifi and closes the current
 * activity.
 */
package com.valnoza.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valnoza.sdk.entities.Card;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
    final HomeF home;

    CardItemClickListener(HomeF home) {
        this.home = home;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes home.cardList directly, so the adapter must show that list in the same
        // order. A type outside 1 to 8 does nothing.
        switch (home.cardList.get(position).getType()) {
            case 1: // 储蓄卡
                home.doBankCardInit("2");
                break;
            case 2: // 信用卡
                home.doBankCardInit("1");
                break;
            case 3://点卡
                home.typePlay();
                break;
            case 4://充值卡
                home.typeRecharge();
                break;
            case 5://微信支付
                home.typeWX();
                break;
            case 6://支付宝支付
                home.typeAli();
                break;
            case 7://积分支付
                home.typeJhp();
                break;
            case 8:
                Intent intent = new Intent(home.getActivity(), BillPaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("verifi", home.verifi);
                intent.putExtras(bundle);
                home.getActivity().startActivity(intent);
                home.getActivity().finish();
                break;
        }

    }
}
