package com.syridor.lqdb.app.activity.user;

import com.syridor.lqdb.app.R;

/**
 * @Description: 游戏奖品的游戏账号（status 3）：NEW_ADDRESS 为 "2" 新增，为 "1" 编辑 ADDRESS_ID 的一条
 */
public class WinningInfoGameActivity extends AddressManagerInfoActivity {

	/**
	 * Only supplies the layout, status "3" and page title to AddressManagerInfoActivity.
	 */
	public WinningInfoGameActivity() {
		super(R.layout.activity_winning_info_game, "3", "游戏账号");
	}
}
