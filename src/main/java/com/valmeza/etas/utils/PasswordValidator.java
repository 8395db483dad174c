package com.valmeza.etas.utils;

/**
 * Rules for a new 6-digit PIN: digits only, not one digit repeated ("111111") and not a run of
 * consecutive digits up or down ("123456", "654321").
 */
public class PasswordValidator {
    public static boolean isValid(String pin) {
        if (pin == null || pin.length() != 6) {
            return false;
        }
        for (int i = 0; i < pin.length(); i++) {
            if (!Character.isDigit(pin.charAt(i))) {
                return false;
            }
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pin.length(); i++) {
            int step = pin.charAt(i) - pin.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return !(same || up || down);
    }
}
