/*
 * Applies a pick from the amount list: it shows the amount for the current card type and records
 * the index that the payment thread later reads.
 */
package com.valnoza.sdk;

final class PlayCardNumberSelector implements CommonListDialog.OnItemCheck {

	final PlayCardF playCardFragment;

	PlayCardNumberSelector(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	public final void onItem(int index) {
		playCardFragment.bills_tv.setText(playCardFragment.numberResult.get(playCardFragment.currIndex).get(index));
		playCardFragment.currIndexNumber = index;
	}

}
