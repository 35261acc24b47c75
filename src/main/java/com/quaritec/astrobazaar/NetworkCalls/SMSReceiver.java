/*
 * Turns SMS Retriever broadcasts into calls on the listener set by bindListener. That listener
 * must be bound before a retrieval broadcast arrives, because each status branch calls it
 * directly.
 */
package com.quaritec.astrobazaar.NetworkCalls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.quaritec.astrobazaar.Callbacks.SMSListerner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever's broadcast and hands the 4-digit code of the message, a timeout or
 * an error to the bound listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    /**
     * Matches exactly four digits with no digit on either side: "Code 1234." yields 1234, while
     * "123456" has no match because every four-digit window touches another digit.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
    private SMSListerner smsListerner;

    public void bindListener(SMSListerner listener) {
        smsListerner = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    Matcher matcher = OTP_PATTERN.matcher(message);
                    // Only the first such code is used; a message with none gives the listener no
                    // callback at all.
                    if (matcher.find()) {
                        smsListerner.onSMSReceive(matcher.group());
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    smsListerner.onTimeOut();
                    break;
                // Any status other than success or timeout ends up here with a fixed message.
                default:
                    smsListerner.onError("Could not read the SMS");
                    break;
            }
        }
    }
}
