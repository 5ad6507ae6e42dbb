package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

/** Stand-in for ShareSDK's QQ platform, with the stand-in's one QQ account. */
public class QQ extends Platform {
	public static final String NAME = "QQ";

	public QQ() {
		super(new PlatformDb("QQ10001", "QQ用户", "http://m.shop.example/img/12b7f5.png"));
	}
}
