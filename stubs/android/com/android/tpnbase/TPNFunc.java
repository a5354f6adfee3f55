/*
 * Stand-in for the native TPN push client library (libtpn_client, com.android.tpnbase), which no
 * registry serves and which can't load on the JVM: a plain stand-in that never connects (every
 * connection call answers -1). Its AES helpers, used to keep downloaded documents encrypted, do
 * the real work: AES/ECB under the key string's bytes; the callers pad (PKCS#7 style) before
 * encrypting, and the decryption of the last block (flag 1) takes the padding off.
 */
package com.android.tpnbase;

public class TPNFunc {
    private static final TPNFunc instance = new TPNFunc();

    public static TPNFunc getInstance() { return instance; }
    public void AlgoInit() { }
    public void LogInit(String path, int level, int size) { }
    public int TpnInit(String cert, int certLen, String host, String port, int tcp, int udp) { return -1; }
    public int HandShake() { return -1; }
    public void DelUdpConnect() { }
    public int NewUdpConnect(int i) { return -1; }
    public int HeartBeat() { return -1; }
    public int RecvUdpCmd(int[] id, int[] flag) { return -1; }
    public int PullMessage(byte[] buf) { return -1; }
    public String GenRandKey(int len) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        java.security.SecureRandom r = new java.security.SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(chars.charAt(r.nextInt(chars.length())));
        return sb.toString();
    }

    public byte[] AesEncryptByte(String key, byte[] data, int len) {
        return aes(javax.crypto.Cipher.ENCRYPT_MODE, key, data);
    }

    public byte[] AesDecryptByte(String key, byte[] data, int last) {
        byte[] plain = aes(javax.crypto.Cipher.DECRYPT_MODE, key, data);
        if (plain == null || last != 1 || plain.length == 0) return plain;
        int pad = plain[plain.length - 1] & 0xff;
        if (pad < 1 || pad > 16 || pad > plain.length) return plain;
        return java.util.Arrays.copyOf(plain, plain.length - pad);
    }

    private static byte[] aes(int mode, String key, byte[] data) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            c.init(mode, new javax.crypto.spec.SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
