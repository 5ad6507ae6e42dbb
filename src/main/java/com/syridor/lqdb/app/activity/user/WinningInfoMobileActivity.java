package com.syridor.lqdb.app.activity.user;

import com.syridor.lqdb.app.R;

/**
 * @Description: 话费奖品的充值手机号（status 2）：NEW_ADDRESS 为 "2" 新增，为 "1" 编辑 ADDRESS_ID 的一条
 */
public class WinningInfoMobileActivity extends AddressManagerInfoActivity {

	/**
	 * Only supplies the layout, status "2" and page title to AddressManagerInfoActivity.
	 */
	public WinningInfoMobileActivity() {
		super(R.layout.activity_winning_info_mobile, "2", "充值手机号");
	}
}
