/*
 * Keeps an ESIA login session, a PIN code and a count of wrong attempts in private
 * SharedPreferences. The wrong-attempt count lapses: reading it more than three hours after the
 * last recorded failure resets it to zero first. recordWrongAttempt builds on that read, so a
 * stale count restarts at 1. clearEsiaSession empties the token, its date, the count and the PIN,
 * but keeps the access token, the ESIA info and the passport flag.
 */
package app.core;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import app.utils.DateUtils;

public class EsiaSessionStore {

    private final int hourMillis = 60 * 60 * 1000;
    /**
     * 10,800,000 ms, well inside the int range.
     */
    private final int resetWindowMillis = 3 * hourMillis;
    private final Context context;
    private final AccountManager accountManager;
    private SharedPreferences prefs;

    public EsiaSessionStore(Context context) {

        this.context = context;
        this.accountManager = AccountManager.get(context.getApplicationContext());
    }

    private SharedPreferences getPrefs() {

        if (prefs == null)
            prefs = context.getSharedPreferences("EsiaPrefs", Context.MODE_PRIVATE);

        return prefs;
    }

    public void clearEsiaSession() {

        getPrefs()
                .edit()
                .putInt("WrongAttemptsCount", 0)
                .putString("EsiaToken", "")
                .putLong("EsiaTokenDate", 0)
                .apply();

        savePinCode("");
    }

    public void resetWrongAttempts() {

        getPrefs().edit().putInt("WrongAttemptsCount", 0).apply();
    }

    public String getAccessToken() {

        return getPrefs().getString("AccessToken", null);
    }

    public Boolean isPassportAuthorized() {

        return getPrefs().getBoolean("isAuthorizedPassport", false);
    }

    public String getEsiaInfo() {

        return getPrefs().getString("EsiaInfo", null);
    }

    public String getPinCode() {

        return getPrefs().getString("PinCode", "");
    }

    public String getEsiaToken() {

        return getPrefs().getString("EsiaToken", null);
    }

    public long getEsiaTokenDate() {

        return getPrefs().getLong("EsiaTokenDate", 0);
    }

    public int getWrongAttemptsCount() {

        long currentTime = DateUtils.currentTime().getMillis();

        long wrongAttemptDate = getPrefs().getLong("LastWrongAttemptDate", 0);

        // With no failure recorded, the stored date is 0, so the gap exceeds the window and the
        // count is reset.
        if (currentTime - wrongAttemptDate > resetWindowMillis) {

            resetWrongAttempts();
        }

        // apply() updates the in-memory values at once, so this read already sees the reset.
        return getPrefs().getInt("WrongAttemptsCount", 0);
    }

    public void recordWrongAttempt() {

        getPrefs()
                .edit()
                .putInt("WrongAttemptsCount", getWrongAttemptsCount() + 1)
                .putLong("LastWrongAttemptDate", DateUtils.currentTime().getMillis())
                .apply();
    }

    public boolean savePinCode(String code) {

        getPrefs().edit().putString("PinCode", code).apply();

        // Returns true whatever happens; the write itself is asynchronous.
        return true;
    }

    /**
     * Stamps the token with the current time, which getEsiaTokenDate later returns.
     */
    public void saveEsiaSession(String esiaToken, String accessToken, Boolean isPassportAuthorized, String esiaInfo) {

        getPrefs()
                .edit()
                .putString("EsiaToken", esiaToken)
                .putString("AccessToken", accessToken)
                .putLong("EsiaTokenDate", DateUtils.currentTime().getMillis())
                .putBoolean("isAuthorizedPassport", isPassportAuthorized)
                .putString("EsiaInfo", esiaInfo)
                .apply();
    }
}
