/*
 * Business type label with a single constant, LOGIC.
 */
package com.af.v4.system.common.log.enums;

public enum BusinessType {
    LOGIC
}
