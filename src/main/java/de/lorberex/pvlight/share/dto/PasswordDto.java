/*
 * Carries the old password and two entries of a new one as a serializable bean. The class neither
 * compares the two new entries nor checks any value.
 */
package de.lorberex.pvlight.share.dto;

import java.io.Serializable;

/**
 * Eingaben beim Ändern des eigenen Passworts.
 */
public class PasswordDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String oldPassword;
    /**
     * Two fields for the new password let callers compare both entries before they accept a
     * change.
     */
    private String newPassword1;
    private String newPassword2;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword1() {
        return newPassword1;
    }

    public void setNewPassword1(String newPassword1) {
        this.newPassword1 = newPassword1;
    }

    public String getNewPassword2() {
        return newPassword2;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }
}
