package com.aldelin.android.lib.kernel.account.error;

/**
 * Unchecked exception whose message embeds the user id that could not be found.
 */
public class AccountNotFoundException extends RuntimeException {
    public AccountNotFoundException(int userId) {
        super("userid：" + userId + " not exists");
    }
}
