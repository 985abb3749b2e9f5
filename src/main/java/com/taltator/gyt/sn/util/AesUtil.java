/*
 * Converts strings to and from Base64 text using AES in ECB mode with PKCS5 padding. The key is
 * the UTF-8 bytes of a 16-character key string. The one-argument encrypt and decrypt wrap the
 * two-argument forms with a fixed key and hand null or empty input back unchanged. The
 * two-argument forms return null, not an exception, when the key or content is null or the key is
 * not 16 characters long.
 */
package com.taltator.gyt.sn.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	/**
	 * AES加密
	 * 
	 * @param content
	 *            待加密内容
	 * @return 加密之后的数据
	 */
	public static String encrypt(String content) {

		String retVal = content;
		try {
			if (content != null && !"".equals(content)) {
				retVal = encrypt(content,"");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An encryption failure yields an empty string, so callers cannot tell it apart from
			// empty input.
			retVal = "";
		}

		return retVal;
	}

	/**
	 * @param content 加密的字符串
	 * @param encrypt_key 秘钥
	 * @return	加密后的字符
	 * @throws Exception
	 */
	public static String encrypt(String content,String encrypt_key)throws Exception{
		String base64Val = null;
		if (encrypt_key==null||content==null) {
			System.out.print("");
		}else if(encrypt_key.length()!=16){
			System.out.print("");
		}else {
			// The key string's UTF-8 bytes are used directly as the AES key with no derivation, so
			// 16 ASCII characters give a 128-bit key.
			byte[] raw = encrypt_key.getBytes("utf-8");
			SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");// "算法"
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 算法类别/模式/填充方式   "算法/模式/补码方式"
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			byte[] encrypted = cipher.doFinal(content.getBytes("utf-8"));
			// Base64.DEFAULT wraps long output with line breaks and adds a trailing newline, and
			// decrypt decodes with the same flag.
			base64Val = Base64.encodeToString(encrypted, android.util.Base64.DEFAULT);
		}
		return base64Val;
	}

	/**
	 * AES解密
	 *
	 * @param content
	 *            密文
	 * @return 解密之后的数据
	 */
	public static String decrypt(String content) {
		// The two-argument decrypt catches its own exceptions, so a failed decryption normally
		// comes back here as null rather than the empty string set below.
		String retVal = content;

		try {
			if (content != null && !"".equals(content)) {
				retVal = decrypt(content,"");
			}
		} catch (Exception e) {
			e.printStackTrace();
			retVal = "";
		}

		return retVal;
	}

	/**
	 * 解密方法
	 * @param content 要解密的字符
	 * @param encrypt_key 秘钥
	 * @return 解密后的字符
	 * @throws Exception
	 */
	public static String decrypt(String content,String encrypt_key)throws Exception{
		String plainText = null;
		try {
			if (encrypt_key==null||content==null) {
				System.out.print("");
			}else if(encrypt_key.length()!=16){
				System.out.print("");
			}else {
				byte[] raw = encrypt_key.getBytes("utf-8");
				SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
				Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, keySpec);
				// Malformed Base64 throws IllegalArgumentException here, and the outer catch
				// leaves the result null.
				byte[] encrypted = Base64.decode(content, android.util.Base64.DEFAULT);//注意：content为要解密的字符
				try {
					// A wrong key or damaged ciphertext usually fails the padding check in
					// doFinal; that is caught here, so plainText stays null.
					byte[] decrypted = cipher.doFinal(encrypted);
					plainText=new String(decrypted,"utf-8");//解密后的结果
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return plainText;
	}
}
