package com.zenrilio.protection.findstolen.lostphone.enum_activity;

/**
 * The PIN keypad's keys, in the order they are laid out: a digit each, and clear.
 */
public enum Active_Keyboard_All_Button_Enums {
    BUTTON_1("1"),
    BUTTON_2("2"),
    BUTTON_3("3"),
    BUTTON_4("4"),
    BUTTON_5("5"),
    BUTTON_6("6"),
    BUTTON_7("7"),
    BUTTON_8("8"),
    BUTTON_9("9"),
    BUTTON_CLEAR("C"),
    BUTTON_0("0");

    private String mValue;

    private Active_Keyboard_All_Button_Enums(String str) {
        this.mValue = str;
    }

    public String getValue() {
        return this.mValue;
    }
}
