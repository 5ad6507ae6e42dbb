/*
 * Holds one saved receiving entry: shouhuoren, mobile and the region fields for physical prizes,
 * and the game_* fields for game accounts. Only getters exist, so the values come from a
 * deserializer that writes the fields directly, and each field name must match its JSON key.
 */
package com.syridor.lqdb.app.activity.user.bean;

/**
 * @Description: 收货信息（home/site）：实物的收货地址、话费的手机号或游戏账号
 */
public class AddressManagerBean {
	private String id;
	private String shouhuoren;
	private String mobile;
	private String sheng;
	private String shi;
	private String xian;
	private String jiedao;
	private String game_name;
	private String game_zone;
	private String game_number;
	private String game_nickname;

	public String getId() {
		return id;
	}

	public String getShouhuoren() {
		return shouhuoren;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSheng() {
		return sheng;
	}

	public String getShi() {
		return shi;
	}

	public String getXian() {
		return xian;
	}

	public String getJiedao() {
		return jiedao;
	}

	public String getGame_name() {
		return game_name;
	}

	public String getGame_zone() {
		return game_zone;
	}

	public String getGame_number() {
		return game_number;
	}

	public String getGame_nickname() {
		return game_nickname;
	}
}
