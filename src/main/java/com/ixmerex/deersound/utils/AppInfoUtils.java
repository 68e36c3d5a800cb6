/*
 * Computes a hex fingerprint of an installed package's signing certificate. getSingInfo reads the
 * signatures from PackageManager and, when singtype equals "SHA1", hashes one of them with
 * getSignatureString. Any other type, an unknown package or an empty signature array yields null.
 * getSignatureString digests the signature bytes and writes each byte as two lowercase hex digits
 * with no separators.
 */
package com.ixmerex.deersound.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {
    public static final String SHA1 = "SHA1";

    public static String getSingInfo(Context context, String packageName, String singtype) {
        String tmpSign = null;
        // 获取所有的签名信息
        Signature[] sign = getSignatures(context, packageName);
        if (sign == null) {
            return null;
        }
        // 遍历签名数组
        for (Signature signature : sign) {
            // The loop breaks on its first pass, so only the first signature is hashed.
            if (SHA1.equals(singtype)) {
                tmpSign = getSignatureString(signature, SHA1);
                break;
            }
        }
        return tmpSign;
    }

    /**
     * 得到apk的签名
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        Signature[] sign = null;
        try {
            sign = context
                    .getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is only logged, and the null result reaches the caller.
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 通过签名生成指定类型的指纹
     */
    public static String getSignatureString(Signature sig, String hashType) {
        byte[] hexBytes = sig.toByteArray();
        // Returned unchanged when the named digest algorithm is unavailable.
        String fingerprint = "error!";
        try {
            // 创建具有指定算法名称的信息摘要
            MessageDigest digest = MessageDigest.getInstance(hashType);
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            if (digest != null) {
                byte[] digestBytes = digest.digest(hexBytes);
                StringBuilder sb = new StringBuilder();
                for (byte digestByte : digestBytes) {
                    // The mask stops a negative byte from sign-extending, and OR-ing with 0x100
                    // guarantees three hex digits. Example: byte 0x0A becomes 0x10A, then "10a",
                    // and substring keeps "0a", which preserves the leading zero.
                    sb.append(Integer.toHexString((digestByte & 0xFF) | 0x100)
                            .substring(1, 3));
                }
                fingerprint = sb.toString();
            }
        } catch (NoSuchAlgorithmException e) { // 异常处理
            e.printStackTrace();
        }
        return fingerprint;
    }
}
