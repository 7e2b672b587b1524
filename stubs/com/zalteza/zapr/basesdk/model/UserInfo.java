/* Stand-in for the Zapr SDK's user info, which can't be had here: it keeps what it is given. */
package com.zalteza.zapr.basesdk.model;

public class UserInfo {
  public int age;
  public String gender;

  public void setAge(int age) {
    this.age = age;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }
}
