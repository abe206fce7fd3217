package com.talvetor.security;

import android.app.Application;
import android.util.Base64;

import com.talvetor.palm.shchildren.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs requests with the app's RSA private key (res/raw/rsa_private_key, PKCS#8 DER). The server
 * checks the signature with the public half.
 */
public class Rsa {

	private final PrivateKey privateKey;

	private Rsa(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public static Rsa create(Application application) {
		try (InputStream in = application.getResources().openRawResource(R.raw.rsa_private_key)) {
			ByteArrayOutputStream key = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				key.write(buffer, 0, n);
			}
			return new Rsa(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key.toByteArray())));
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * SHA256withRSA over the UTF-8 bytes of text, in Base64 (with line breaks).
	 */
	public String sign(String text) {
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(privateKey);
			signature.update(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
