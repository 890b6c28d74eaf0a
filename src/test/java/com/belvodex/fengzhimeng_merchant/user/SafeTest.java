/*
 * Walks the two account-security flows reached from SafeActivity: changing the password and
 * changing the bound phone, each through the screen its menu item starts. Both put a known
 * password on the shared account, fill the form, wait for the screen to finish, and then check the
 * stored record and that a TO_LOGIN event was recorded. The password flow also checks that
 * MainActivity2 was started.
 */
package com.belvodex.fengzhimeng_merchant.user;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.utils.XStringUtils;
import com.belvodex.fengzhimeng_merchant.merchant.main.MainActivity2;
import com.belvodex.fengzhimeng_merchant.merchant.safe.ChangePassActivity;
import com.belvodex.fengzhimeng_merchant.merchant.safe.ChangePhoneActivity;
import com.belvodex.fengzhimeng_merchant.merchant.safe.SafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SafeActivity's two screens (they start MainActivity2, so they join with the start path). */
public class SafeTest extends UserBase {
    @Test
    public void changePasswordThenLogInAgain() {
        // Stored in XStringUtils.encryption form, so both the value put here and the check at the
        // end compare encrypted strings, not plain text.
        account.put("password", XStringUtils.encryption("123456"));
        SafeActivity safe = Robolectric.setupActivity(SafeActivity.class);
        safe.findViewById(R.id.at_changepass).performClick();
        ChangePassActivity a = next(safe, ChangePassActivity.class);
        type(a, R.id.net_opassword, "111111");
        type(a, R.id.net_npassword, "654321");
        type(a, R.id.net_npassword2, "654321");
        a.findViewById(R.id.stv_ok).performClick();
        // A wrong old password is refused with 原密码错误 and the screen stays open, so the same form
        // is submitted again with only the old password changed.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.net_opassword, "123456");
        a.findViewById(R.id.stv_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals(XStringUtils.encryption("654321"), account.getString("password"));
        assertEquals(MainActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events.contains("TO_LOGIN"));
    }

    @Test
    public void changePhoneWithSmsCodeThenLogInAgain() {
        account.put("password", XStringUtils.encryption("123456"));
        SafeActivity safe = Robolectric.setupActivity(SafeActivity.class);
        safe.findViewById(R.id.at_changephone).performClick();
        ChangePhoneActivity a = next(safe, ChangePhoneActivity.class);
        // The old-phone field is prefilled from the account.
        assertEquals(account.getString("phone"), edit(a.findViewById(R.id.net_ophone)).getText().toString());
        // phone() supplies the new number, which must differ from the account's current one for
        // the final check to mean anything.
        String newPhone = phone();
        type(a, R.id.net_password, "123456");
        type(a, R.id.vet_phone, newPhone);
        a.findViewById(R.id.vet_phone).findViewById(R.id.stv_ver).performClick();
        // The code button inside vet_phone asks for a code for the new number; the test waits
        // until StubServer records that code and then types the same one.
        waitFor(() -> StubServer.lastCode(newPhone) != null);
        type(a, R.id.net_ver, StubServer.lastCode(newPhone));
        a.findViewById(R.id.stv_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals(newPhone, account.getString("phone"));
        assertTrue(events.contains("TO_LOGIN"));
    }
}
