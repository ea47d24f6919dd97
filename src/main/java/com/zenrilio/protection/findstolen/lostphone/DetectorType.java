/*
 * Names the kind of sound a detector reported; ClapDetectorThread reports CLAP.
 */
package com.zenrilio.protection.findstolen.lostphone;

public enum DetectorType {
    WHISTLE, CLAP
}
