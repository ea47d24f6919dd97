/* Stand-in for the FancyShowCaseView library, which no registry here serves: the focus shapes. */
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE, ROUNDED_RECTANGLE
}
