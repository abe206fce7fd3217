package com.talvetor.guahao.server.exception;

/**
 * The server answered but refused the operation; the message is the server's own text.
 */
public class OperationFailedException extends Exception {

	private static final long serialVersionUID = 1L;

	public OperationFailedException(String message) {
		super(message);
	}
}
