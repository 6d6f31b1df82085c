/*
 * Computes MD5 and SHA digests and HMAC-MD5 codes over byte data. encryptHMAC uses the platform
 * Mac with the key string's default-charset bytes, and its String overload hex-encodes that
 * result. getHmacMd5Bytes builds HMAC-MD5 by hand from the private md5 helper: it pads the key to
 * one 64-byte block and hashes twice.
 */
package com.quanevel.rm.utils;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacMd5 {
  /**
   * MAC算法
   */
  public static final String KEY_MAC = "HmacMD5";

  /**
   * MD5算法<br>
   * MD5 算法是不可逆的，不存在密钥，也不需要密钥，只需要输入内容就可以产生唯一密文
   */
  public static final String KEY_MD5 = "MD5";

  /**
   * SHA算法<br>
   * SHA 算法是不可逆的，不存在密钥，也不需要密钥，只需要输入内容就可以产生唯一密文
   */
  public static final String KEY_SHA = "SHA";

  /**
   * MD5算法实现加密
   *
   * @param data 待加密数据
   * @return byte[] 密文
   * @throws Exception
   */
  public static byte[] encryptMD5(byte[] data) throws Exception {
    // getInstance throws if no provider offers the algorithm; the declared Exception passes that
    // to the caller.
    MessageDigest md5 = MessageDigest.getInstance(KEY_MD5);
    md5.update(data);

    return md5.digest();
  }

  /**
   * SHA算法实现加密
   *
   * @param data 待加密数据
   * @return byte[] 密文
   * @throws Exception
   */
  public static byte[] encryptSHA(byte[] data) throws Exception {
    MessageDigest sha = MessageDigest.getInstance(KEY_SHA);
    sha.update(data);

    return sha.digest();
  }

  /**
   * MAC算法实现加密
   *
   * @param data 待加密数据
   * @return byte[] 密文
   * @throws Exception
   */
  public static byte[] encryptHMAC(byte[] data, String key) throws Exception {
    // 初始化HmacMD5密钥
    SecretKey hmacMD5Key = new SecretKeySpec(key.getBytes(), KEY_MAC);
    // 生成Mac实例
    Mac mac = Mac.getInstance(hmacMD5Key.getAlgorithm());
    // 初始化Mac
    mac.init(hmacMD5Key);

    return mac.doFinal(data);
  }

  public static String encryptHMAC(String inputString, String hmacsha1key) throws Exception {
    StringBuffer sb = new StringBuffer();
    byte[] rawHmac = encryptHMAC(inputString.getBytes(), hmacsha1key);

    for (byte b : rawHmac) {
      // %02x keeps leading zeros, so each byte gives exactly two lowercase characters: a 16-byte
      // MD5 MAC becomes 32 hex characters, and byte -1 prints "ff".
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }

  private final static byte[] md5(byte[] data) throws Exception {
    MessageDigest md5 = MessageDigest.getInstance("MD5");
    md5.update(data);
    return md5.digest();
  }

  public static byte[] getHmacMd5Bytes(byte[] key, byte[] data) throws Exception {
    int blockSize = 64;
    int iProLen = 64;
    byte[] ipad = new byte[iProLen];
    byte[] opad = new byte[iProLen];
    for (int i = 0; i < iProLen; i++) {
      // 0x36 and 0x5C are the HMAC inner and outer pad bytes, which are XORed with the padded key
      // below.
      ipad[i] = 0x36;
      opad[i] = 0x5C;
    }

    // 密钥补齐到一个块长，过长的先做MD5
    byte[] actualKey = new byte[iProLen];
    // A 100-byte key is first hashed down to 16 bytes, then zero-filled to 64. A 64-byte key is
    // used as is.
    if (key.length > blockSize) {
      key = md5(key);
    }
    for (int i = 0; i < key.length; i++) {
      actualKey[i] = key[i];
    }
    if (key.length < blockSize) {
      for (int i = key.length; i < blockSize; i++) {
        actualKey[i] = 0;
      }
    }

    byte[] iPadDest = new byte[actualKey.length];
    for (int i = 0; i < actualKey.length; i++) {
      iPadDest[i] = (byte) (actualKey[i] ^ ipad[i]);
    }

    // The inner message is (key XOR ipad) followed by the data. For 10 data bytes that is 74
    // bytes, hashed to a 16-byte inner digest.
    byte[] temp = new byte[iPadDest.length + data.length];
    for (int i = 0; i < iPadDest.length; i++) {
      temp[i] = iPadDest[i];
    }
    for (int i = 0; i < data.length; i++) {
      temp[i + iPadDest.length] = data[i];
    }

    byte[] pHashKey = md5(temp);

    byte[] oPadDest = new byte[actualKey.length];
    for (int i = 0; i < actualKey.length; i++) {
      oPadDest[i] = (byte) (actualKey[i] ^ opad[i]);
    }

    // The outer message is 64 + 16 = 80 bytes, and its MD5 is the 16-byte result.
    byte[] temp2 = new byte[(oPadDest.length + pHashKey.length)];
    for (int i = 0; i < oPadDest.length; i++) {
      temp2[i] = oPadDest[i];
    }
    for (int i = 0; i < pHashKey.length; i++) {
      temp2[i + oPadDest.length] = pHashKey[i];
    }

    return md5(temp2);
  }
}
