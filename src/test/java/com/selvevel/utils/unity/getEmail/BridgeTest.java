/*
 * Checks the Unity email bridge against accounts seeded into Robolectric's shadow AccountManager.
 * The first test mixes a repeated address, a name without an at sign under another account type,
 * and three distinct addresses, and expects only the first two distinct addresses, each followed
 * by a colon. With no accounts the result is an empty string, not null.
 */
package com.selvevel.utils.unity.getEmail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void unityGetsTheFirstTwoDistinctAddresses() {
    for (String name : new String[] {"ann@mail.test", "player one", "ann@mail.test", "bob@mail.test", "cy@mail.test"}) {
      shadowOf(AccountManager.get(context)).addAccount(new Account(name, name.contains("@") ? "google" : "game"));
    }
    assertEquals("ann@mail.test:bob@mail.test:", Bridge.instance().getEmails(context));
  }

  @Test
  public void noAccountGivesAnEmptyString() {
    assertEquals("", Bridge.instance().getEmails(context));
  }
}
