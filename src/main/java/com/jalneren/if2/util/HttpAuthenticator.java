package com.jalneren.if2.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers an HTTP authentication request with the camera's user and password.
 */
public class HttpAuthenticator extends Authenticator {
	private String user, pwd;

	public HttpAuthenticator(String user, String pwd) {
		this.user = user;
		this.pwd = pwd;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// Both values are fixed at construction; pwd must not be null, or every authentication
		// request throws here.
		return new PasswordAuthentication(user, pwd.toCharArray());
	}
}
