/*
 * Tracks the current user in a static UserHold and saves the selection through a pluggable
 * UserStore. setUserStore must be called before holdUser, switchUser or getUser, since each of
 * them dereferences the store. holdUser saves the selected id and then the user under that id. The
 * id comes from UserHold's reflection, not from the caller. getUser loads lazily: with no hold it
 * reads the saved selected id and restores that user from the store.
 */
package com.aldelin.android.lib.kernel.account;

import com.aldelin.android.lib.kernel.account.cache.UserHold;
import com.aldelin.android.lib.kernel.account.cache.UserStore;
import com.aldelin.android.lib.kernel.account.error.AccountNotFoundException;

public class TQAccount {
    private static UserStore userStore;
    private static UserHold userHold;

    private static <T> UserStore<T> getUserStore() {
        return userStore;
    }

    public static void setUserStore(UserStore userStore) {
        TQAccount.userStore = userStore;
    }

    public static <T> void holdUser(T user) {
        userHold = createUserHold(user);
        getUserStore().storeSelectedUserId(userHold.getId());
        getUserStore().storeUser(userHold.getId(), user);
    }

    /**
     * When the id differs, or nothing is held, this drops the in-memory hold and saves the id as
     * selected. The next getUser reloads whatever id
     * the store last saved as selected.
     */
    public static void switchUser(int userId) {
        if (userHold == null || userHold.getId() != userId) {
            userHold = null;
            getUserStore().storeSelectedUserId(userId);

        }
    }

    public static boolean isExistsUser(int userId) {
        return false;
    }

    private static <T> UserHold queryUser(int userId) throws AccountNotFoundException {
        // A null from the store gives a null hold, so getUser returns null and the store is
        // queried again on the next call.
        Object user = getUserStore().restoreUser(userId);
        if (user != null) {
            return createUserHold(user);
        } else {
            return null;
        }
    }

    public static <T> T getUser() {
        return getUserHold() != null ? (T) getUserHold().getUser() : null;
    }

    private static <T> UserHold<T> getUserHold() {
        if (userHold != null) {
            return userHold;
        } else {
            Integer userId = userStore.restoreSelectedUserId();
            // A missing id or an id of 0 or less counts as no selection. An id of 0 is also what
            // UserHold yields when it cannot read an id.
            if (userId != null && userId > 0) {
                userHold = queryUser(userId);
                return userHold;
            } else {
                return null;
            }
        }
    }

    private static <T> UserHold<T> createUserHold(T user) {
        return new UserHold<>(user);
    }

}
