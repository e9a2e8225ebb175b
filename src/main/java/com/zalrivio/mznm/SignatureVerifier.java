/*
 * Reads the app's first signing signature, hashes its character form with String.hashCode and,
 * when that differs from a fixed value, schedules a process exit on the main thread after a random
 * 2 to 6 second delay.
 */
package com.zalrivio.mznm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureVerifier {

    public static void verifySignature(Context context) {
        Signature[] signatures = null;
        // Any lookup failure leaves signatures null, so the check is skipped and the app keeps
        // running.
        try {
            signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES)
                    .signatures;
        } catch (Exception e) {
            // 获取签名时可能出现异常，这里简单处理
        }

        if (signatures != null && signatures[0] != null) {
            String signatureChars = signatures[0].toCharsString();

            // 期望的签名哈希值
            String expectedHashCode = "1064545897";

            // A matching hash, or a null character string, schedules nothing.
            if (signatureChars != null && signatureChars.hashCode() != Integer.valueOf(expectedHashCode)) {
                // 签名校验失败，进行处理
                // 这里我们使用 Handler 和 Runnable 来实现延迟退出应用
                Handler handler = new Handler(Looper.getMainLooper());
                final Random random = new Random();
                // nextInt(5) yields 0 to 4, so a draw of 3 gives a 5 second wait, posted as 5000
                // ms.
                int delaySeconds = random.nextInt(5) + 2; // 2 到 6 秒的延迟
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0); // 退出应用
                    }
                }, delaySeconds * 1000);
            }
        }
    }
}
