/*
 * Returns, through a shared instance, a colon-separated string of up to two distinct device
 * account names that look like email addresses.
 */
package com.selvevel.utils.unity.getEmail;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;

import java.util.regex.Pattern;

public class Bridge {

	private static final String TAG = "Bridge";
	/**
	 * Every constructor call sets this, so the latest new Bridge() replaces it; instance() creates
	 * one only while it is null.
	 */
	static Bridge INSTANCE = null;
	Context context;

	public Bridge() {

		INSTANCE = this;
	}

	// ---------- return this class instance
	public static Bridge instance() {

		if (INSTANCE == null) {
			INSTANCE = new Bridge();
		}
		return INSTANCE;
	}

	// Returns up to two distinct e-mail account names, each followed by ':'
	public String getEmails(Context con) {
		// Stays empty when no account name matches.
		String tex = "";

		Pattern emailPattern = Patterns.EMAIL_ADDRESS; 
		AccountManager accountManager = AccountManager.get(con);
		Account[] accounts = accountManager.getAccounts();

		int i = 0;

		for (Account account : accounts) {
			Log.i(TAG, "Account ." + account.name + " " + i);

			if (emailPattern.matcher(account.name).matches()){
				if (!(":" + tex).contains(":" + account.name + ":")) {
					tex += account.name + ":";
					i++;
					if (i == 2) {
						break;
					}

				}

			}

		}
		return tex;

	}

}
