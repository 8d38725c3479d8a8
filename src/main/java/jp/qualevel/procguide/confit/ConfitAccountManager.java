package jp.qualevel.procguide.confit;

import android.content.Context;

import jp.qualevel.procguide.util.GlobalPreferences;

/**
 * The signed-in account. Signing in is a sign-in service that is not rebuilt here: the account id
 * that it would store under "account_id" in GlobalPreferences is its plain stand-in, stored by a
 * test or a try.
 */
public class ConfitAccountManager {

    private final GlobalPreferences preferences;

    public ConfitAccountManager(final Context context) {
        preferences = GlobalPreferences.getInstance(context);
    }

    public boolean isLogin() {
        return !getAccountId().isEmpty();
    }

    public String getAccountId() {
        return preferences.getAttribute("account_id", "");
    }
}
