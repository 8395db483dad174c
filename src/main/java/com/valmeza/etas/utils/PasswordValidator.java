/*
 * Runs three passes over the PIN: null and length, then every character a digit, then the steps
 * between neighbouring digits.
 */
package com.valmeza.etas.utils;

/**
 * The check PinSettingActivity runs on a new PIN: isValid is true when the PIN is refused, i.e. it is not
 * 6 digits, or one digit repeated ("111111"), or a run of consecutive digits up or down ("123456", "654321").
 */
public class PasswordValidator {
    public static boolean isValid(String pin) {
        if (pin == null || pin.length() != 6) {
            return true;
        }
        for (int i = 0; i < pin.length(); i++) {
            if (!Character.isDigit(pin.charAt(i))) {
                return true;
            }
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pin.length(); i++) {
            // This is the difference of neighbouring char codes, and digit codes are contiguous.
            // For "135792" the steps are 2, 2, 2, 2, -7, so all three flags end false and the PIN
            // passes.
            int step = pin.charAt(i) - pin.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }
}
