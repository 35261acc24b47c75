/*
 * Builds a signaling token string. getToken joins the key, channel name, account and timestamp,
 * hashes the result with MD5, and appends the digest as lowercase hex from hexlify after a
 * "1:channel:ts:" prefix.
 */
package com.quaritec.astrobazaar.Activity.VideoAgoraToken.signal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignalingToken {

    public static String getToken(String channelName, String account, String signalingKey, int ts) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        String source = signalingKey + channelName + account + ts;
        md.update(source.getBytes());

        return "1:" + channelName + ":" + ts + ":" + hexlify(md.digest());
    }

    public static String hexlify(byte[] data) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        };

        int dataLength = data.length;
        // Each byte needs two hex characters, so the output is twice the input length; an empty
        // array gives an empty string.
        int outLength = dataLength << 1;
        char[] out = new char[outLength];
        int i = 0;
        int k = 0;

        while (i < dataLength) {
            // Writes the high nibble first. Masking with 255 keeps a negative byte from
            // sign-extending, so byte 0xAB writes 'a' then 'b'.
            out[k++] = hexDigits[(data[i] & 255 & 240) >>> 4];
            out[k++] = hexDigits[data[i] & 255 & 15];
            ++i;
        }

        return String.valueOf(out);
    }

}
