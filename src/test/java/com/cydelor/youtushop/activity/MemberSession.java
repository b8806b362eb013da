package com.cydelor.youtushop.activity;

import com.cydelor.youtushop.AppDriver;
import com.cydelor.youtushop.data.SettingSP;

/** Test setup for the screens that read the saved "key" and "login_phone" entries. */
final class MemberSession {

    private MemberSession() {
    }

    /** AppDriver's session, plus the "key" and "login_phone" entries the login saves beside it. */
    static void loginAs(String phone) {
        AppDriver.loginAs(phone);
        SettingSP.getInstance().putString("key", SettingSP.getInstance().loadLoginBean().getKey());
        SettingSP.getInstance().putString("login_phone", phone);
    }
}
