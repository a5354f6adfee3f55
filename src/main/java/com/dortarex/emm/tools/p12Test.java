package com.dortarex.emm.tools;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Writes an embedded PKCS#12 file into the app's private files directory and checks that it can be
 * opened again as a key store.
 */
public class p12Test {
    static String p12FileName  = "Identity2.p12";
    /**
     * Base64 text of a PKCS#12 file. Only leading and trailing whitespace is trimmed before
     * decoding, so the embedded newlines reach EncDecUtils.decBase64 as they are.
     */
    public  static String p12String ="MIIJJQIBAzCCCO8GCSqGSIb3DQEHAaCCCOAEggjcMIII2DCCA48GCSqGSIb3DQEH\n" +
            "BqCCA4AwggN8AgEAMIIDdQYJKoZIhvcNAQcBMBwGCiqGSIb3DQEMAQYwDgQIK2ur\n" +
            "hf9ziTgCAggAgIIDSMlp7pGdNwbmJELQuhW7VOAIIDYTUk7Up2bNwxnTGC2Mgj45\n" +
            "wrkUbmtAdqzzLsl3mq80uBo/gqDYRiFaRb+wuK1nKeUnyd0GBNnGntbmSWp3+/Ei\n" +
            "WnAaY2atNvMX5k1makKQhWd+N7sM4K6NOzLli6zWSW3wYHA5LtwRGPOwiQmn3rb/\n" +
            "i9muR0HWlfbv4PElWsU1b2ZKyQ/UIF8bRqIN2fUOozjnyuN9hM1zTD/KUgcGDWGn\n" +
            "74k5t2F/Ra2QmXrgq9nHeL1IjcF6Voio/r6nrFE6uhLNTwJCh8nLwe3488gAdQRx\n" +
            "fYB2z5z0Lr6r6R0I1Tk1YBbpUpxikR5ItRHBGpI+USKq/p2y+zhXwtguQ6O6V34u\n" +
            "2Tb2s2+31hMz6kaviX+bynQ4pjd04UFOQVKyzingdH6OPenZy5GD0g2IHPo50XdB\n" +
            "MnHeWDL7xkShGKN239LcBMv04Psr0r3iTcfXJcH9lAPz9jgoOVyzTQneDOJ9WxeN\n" +
            "n9Kff8iaPJ3RmXD9lBIwkCME4GkVEL4noQlS2mEto5jtjqzg2kIFLtT9+pJYA1aY\n" +
            "F31Ejq2oa2kqQufyYUDYVOvZyaerrtlZJ8dEqF4Z5nOB9dHFdmPlxtYkccodLeQU\n" +
            "aFGNTtvOKZ7w4Xrab8IZXtQOeupM9XF92EglvnkLSNnpR5YZLHp/N+BalTUxFAKL\n" +
            "obz9MBmxL5QBjJIaQpF4igFZWHZ75Xz7McWaKVkkTATQxysC4+yLjurX2Mqe9dub\n" +
            "A26kNWGfiqbXVouLV9ZIeOAaG5zYdcfmV9T5Rc9/9BjkB1kVvHmrg2cyHQi4IDsJ\n" +
            "qjPH4PGcNsVyIc5qxZy/IFFpDSRKZUdLOfqefcZyLKkLSrxEOj3S4VZFFD/WIQ1N\n" +
            "fJf6vhQOl7OyKiiE5iUbmKvsPdUecEg/qGyKArGaGa5d3x5tek8BemTBy+L44my3\n" +
            "UJRVNzddcIrvFzuMwnb0EBqkNgx8w/9ioS7tlOEkzgxFsw+EVhbC3cHEQwZLYiZD\n" +
            "e2y3A2b6Twh4p+7c/dUuemEEjqB3XRPbjF+5KqFyTtSqMhovtkgssL3MQ42q9Lvz\n" +
            "y6zebR8/ozY4J0N5w61izu2kQxD3/KTcCkIFf4hIimvX2ER0MzCCBUEGCSqGSIb3\n" +
            "DQEHAaCCBTIEggUuMIIFKjCCBSYGCyqGSIb3DQEMCgECoIIE7jCCBOowHAYKKoZI\n" +
            "hvcNAQwBAzAOBAiombhUilxaEgICCAAEggTICBZIDi6PGKEoQJ7KNeknwlzP+xDn\n" +
            "Z7ByZgkwFO8MdSJWfN+scgsXZhMHN26yAS7QGZuVlsKejMFsEPYfU2jurJdi/mee\n" +
            "DPoWzH2zyppEHQjkj/sxvXWBu0DMWYHTSA5quMZ9VcrH6xikMhLoXV+45aQDC2Tt\n" +
            "69O2V4lQ5GAquUYvUdfpNUtU7+KxU80W7WG/2hRHibxWjkZNPaOgXLVCRtZLa07N\n" +
            "MJ/Wn+0kLyEMRAU4rB6Dd7iN4LuWnlAW77An+u/7H5ZiSYDUqreIKHRRGI/RsM+l\n" +
            "CJK6XBKFaJjMXvAlyDTdD9pqWfEl2rnv4jakxF6GjS4Fs8WBemjmMWe5q0HwWMyr\n" +
            "rL4RTps7+B3o0TDREcNVJ1uJXhPGQaS2i2PGdVt/lROQomKReVzkEmqRz20Xeryi\n" +
            "LD2Hnz/t3yUB7ilwatsuvK9LX1DME2/EvJ8KlbPnntZKru+r1RdKI3phV7ZG5tEt\n" +
            "iAvx2HVCHDjFmeiLvSgtG6QohFRITt3zwNS0NVbN3s0uTKH830ox+i86kDGlC6OR\n" +
            "Hg3MzK48xpOYyHCduJOWeIjUQ4WhiwJ/OwWjGVNKipHE3TpWPLzfwHus4pUAwTcC\n" +
            "fu/RvO6VmIbtCklEZR42Z4kAfBz/KrKY9Oz7w6+HxXBkwTR1RzyPqIcM95jzNTSh\n" +
            "vjVxL0vMrQ3Qt/ENa+B4FSpJUMUTDy7Pw4WxBqH+QPuulsm0mypvBegrpDNHKR0R\n" +
            "4y4ynwZd+VfS5wZNEbUZI5TEeLwlNVMvq6peMDK3iu1nwpGlmhdxtl9Cph57AyDE\n" +
            "wm8WBMwwHc7dAy8C/+obJToI3rmcCHbroKNi5kS/nnmyT0SjlBSueHeKdkKebB35\n" +
            "GBWCErmjWZlyNaUPG/KCaH7W6niVe3u3TVqOjWxnip+KDR8p5u6XE74S+Iul6j3Z\n" +
            "WPDJTP/j+2TcYvu0MDs+GYDbxDRNiLF+dDD3BCprHh/QsZfjhVtE3Ljf1/I4mgxy\n" +
            "FzeKW5Ee5o+LtVFdagsuG2Xs5FxA1TV0kIvN6y75VdPtJdKlEJn7Jy3Fa/1zFm2p\n" +
            "ZRrIP0BIsKLkSp/rqClKzKjLuhFeTdyCnV6XbA8etYB7t+aIGj45C9n6YtCM6XPZ\n" +
            "ReLsGBUc420gk+B1Ui43eTXmKAer5SWsAyjF2Afp8N/PiJBb1lmzSTW2hloUJG0k\n" +
            "oSfD2zf94+nGOAVfFJlRqYht67s6r+tDSGxO1xf6YgpNd74NcWy7Dkr7yZcU0n22\n" +
            "EsABh/vxvMmujVdSC+XwNsV8m7RgqNN4KS5mqas+tg3JK9wpbtLWZ7zn7gKbWV8g\n" +
            "bF+plFTwhmp/YmavNpZ/xbtVzUcJXjFz+bVX2TbWa3nIE47WVuVcbz4fQI38gO+I\n" +
            "QOSAjAmF8bFPlR4pv7RsIN4QswhdYLPjLsYcCwOB+sZOdG6BQ4LL33KPSh+3i1SV\n" +
            "0xC5WHatOxYzOjqOUc7bJQBZduDa6M2su3qQHqm9qMQocljrxZZ9Rw84v/DSvQ7l\n" +
            "n0JXJL7Ofk4St2CE2ICXiq4Nn0DJwJ+7hMamB43ljURBXHeIb52dzsxbWFMsbF1S\n" +
            "RazTDntEh9C1Zz/Jt3DHJosTOMxVN/b3sLEK7KS6XMmp4B6QkJbRjmcd4XMVV0Vb\n" +
            "xLEcMSUwIwYJKoZIhvcNAQkVMRYEFOXJ9yXeoE1/BWx+ppulAiIVcOYoMC0wITAJ\n" +
            "BgUrDgMCGgUABBRRiOR6VuXwZUnfqoTvMO0Kcv3zmAQIoOBV78k1/tA=";

    /**
     * True means that the written file could be opened and parseP12Method returned a certificate.
     * parseP12Method signals its own failures by returning null, which gives false here.
     */
    public static  boolean parseP12Action(Context c){
        byte[] srcByte = EncDecUtils.decBase64(p12String.trim());
        // The write must come before openFileInput. MODE_PRIVATE replaces any earlier file of the
        // same name. A failed write is only logged, so the read that follows either finds an older
        // file or ends in FileNotFoundException and false.
        writeFilesInSandbox(c,p12FileName,srcByte, Context.MODE_PRIVATE);
        try {
            X509Certificate paseCert = parseP12Method(c.openFileInput(p12FileName), "123456");
            return paseCert != null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Errors are logged and swallowed, so callers cannot tell whether the bytes were written. The
     * stream is closed in every case.
     */
    public static void writeFilesInSandbox(Context mContext,String fileName, byte[] srcByte, int mode) {
        FileOutputStream fos = null;
        try {
            fos = mContext.openFileOutput(fileName, mode);
            fos.write(srcByte);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Loads the stream as a PKCS12 key store with the given password and returns the certificate
     * stored under the first alias. Any failure returns null, such as a wrong password, malformed
     * data or a certificate of another type. The stream is always closed here, so callers must not
     * reuse it.
     */
    public static X509Certificate parseP12Method(InputStream is, String password) {
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(is, password.toCharArray());

            Enumeration<String> aliasenum = keyStore.aliases();
            String keyAlias = null;
            // Only the first alias is used, and any further entries are ignored.
            if (aliasenum.hasMoreElements()) {
                keyAlias = aliasenum.nextElement();
            }
            // An empty store falls back to the fixed name "alias". getCertificate returns null for
            // an alias that does not exist, so the method then returns null.
            if (keyAlias == null) {
                keyAlias = "alias";
            }
            Certificate cert = keyStore.getCertificate(keyAlias);
            // A non-X.509 certificate throws ClassCastException here, which the catch below turns
            // into a null result.
            return (X509Certificate) cert;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
