/*
 * Loads the protocol page URL from ServiceProtocolThread's reply into the dialog's web view only
 * when the reply exists and its code is "0000"; otherwise the view is left as it was.
 */
package com.valnoza.sdk;

final class ServiceProtocolResultRunnable implements Runnable {
	final ServiceProtocolThread owner;

	ServiceProtocolResultRunnable(ServiceProtocolThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.owner.result != null) {
			if ("0000".equals(owner.owner.result.getCode())) {
				try {
					owner.owner.loadUrl(owner.owner.mywebview, owner.owner.result.getUrl());
				}
				catch (Exception ex) {
					owner.owner.loadUrl(owner.owner.mywebview, owner.owner.result.getUrl());
				}
			}

		}

	}
}
