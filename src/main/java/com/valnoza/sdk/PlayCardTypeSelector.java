package com.valnoza.sdk;

final class PlayCardTypeSelector implements CommonListDialog.OnItemCheck {

	final PlayCardF playCardFragment;

	PlayCardTypeSelector(PlayCardF playcardf) {
		playCardFragment = playcardf;
	}

	/**
	 * Changing the type resets the amount index to 0. The chosen type's amount list must not be
	 * empty, or get(0) throws.
	 */
	public final void onItem(int index) {
		playCardFragment.bc_tv.setText(playCardFragment.typeResult.get(index));
		playCardFragment.currIndex = index;
		playCardFragment.currIndexNumber = 0;

		// refill the amount dialog with the amounts of the chosen card type; its first amount is chosen
		playCardFragment.dialogNumber.replace(playCardFragment.numberResult.get(
				playCardFragment.currIndex).toArray(
				new String[playCardFragment.numberResult.get(
						playCardFragment.currIndex).size()]));
		playCardFragment.bills_tv
				.setText(playCardFragment.numberResult.get(playCardFragment.currIndex).get(0));
	}

}
