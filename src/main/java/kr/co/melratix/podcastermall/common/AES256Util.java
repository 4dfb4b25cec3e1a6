/*
 * Encrypts strings with AES in CBC mode, using a key derived once in the constructor and reused by
 * every aesEncode call.
 */
package kr.co.melratix.podcastermall.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 암호화. 키의 앞 16 byte 가 키이자 IV 이며, 결과는 Base64 문자열.
 */
public class AES256Util {

	private final SecretKeySpec keySpec;
	private final IvParameterSpec ivSpec;

	public AES256Util(String key) {
		byte[] keyBytes = new byte[16];
		byte[] b = key.getBytes(StandardCharsets.UTF_8);
		// Copies at most 16 UTF-8 bytes of the key: a 5-byte key leaves 11 zero bytes, and a
		// 20-byte key keeps only its first 16.
		System.arraycopy(b, 0, keyBytes, 0, Math.min(b.length, keyBytes.length));
		keySpec = new SecretKeySpec(keyBytes, "AES");
		ivSpec = new IvParameterSpec(keyBytes);
	}

	public String aesEncode(String str) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		byte[] encrypted = c.doFinal(str.getBytes(StandardCharsets.UTF_8));
		// NO_WRAP yields a single line with no newline characters.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
