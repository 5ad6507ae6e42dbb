/*
 * Requests the protocol page for verifi, paychannel and protocol off the UI thread, stores the
 * reply in WebDialogF.result and posts ServiceProtocolResultRunnable.
 */
package com.valnoza.sdk;

/**
 * 请求加载协议界面的线程
 * 
 */
final class ServiceProtocolThread extends Thread {
	final WebDialogF owner;

	ServiceProtocolThread(WebDialogF owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();

		owner.result = owner.conn.serviceProtocol(owner.verifi, owner.paychannel, owner.protocol);

		owner.mHandler.post(new ServiceProtocolResultRunnable(this));

	}
}
