/*
 * Adapts the Apache HTTP client's SSLSocketFactory so that both socket-creating calls take their
 * sockets from a private TLS SSLContext rather than from the parent's own setup.
 */
package com.valnoza.sdk.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {

	/**
	 * SSLContext.getInstance can throw NoSuchAlgorithmException, which is why the constructor
	 * declares it; this initializer runs after super returns.
	 */
	final SSLContext sslContext = SSLContext.getInstance("TLS");



	public MySSLSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);

		// default platform trust managers verify the server certificate
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over an already connected plain socket; autoClose decides whether closing the
		// TLS socket also closes that underlying one.
		return sslContext.getSocketFactory().createSocket(socket,
				host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

}
